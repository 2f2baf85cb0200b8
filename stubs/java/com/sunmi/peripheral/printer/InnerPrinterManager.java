// Stand-in for the Sunmi printer SDK (com.sunmi:printerlibrary, not served here) and for the
// printer itself (a device). bindService connects a stand-in printer that writes each printed
// bitmap as a PNG file into the folder that the system property sunmi.printer.dir names
// (target/printer by default) and records alignments and paper feeds in printer.log there.
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class InnerPrinterManager {
    private static final InnerPrinterManager instance = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return instance;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) {
        callback.onConnected(new FilePrinter(new File(System.getProperty("sunmi.printer.dir", "target/printer"))));
        return true;
    }

    /** The stand-in printer: paper is a folder. */
    static class FilePrinter implements SunmiPrinterService {
        private final File folder;

        FilePrinter(File folder) {
            this.folder = folder;
        }

        @Override
        public void setAlignment(int alignment, InnerResultCallback callback) throws RemoteException {
            log("align " + alignment, callback);
        }

        @Override
        public void printBitmap(Bitmap bitmap, InnerResultCallback callback) throws RemoteException {
            folder.mkdirs();
            File file = new File(folder, String.format("print-%d-%03d.png", System.currentTimeMillis(), folder.list().length));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new RemoteException(e.getMessage());
            }
            log("bitmap " + file.getName(), callback);
        }

        @Override
        public void lineWrap(int lines, InnerResultCallback callback) throws RemoteException {
            log("feed " + lines, callback);
        }

        private void log(String line, InnerResultCallback callback) throws RemoteException {
            folder.mkdirs();
            try (FileWriter writer = new FileWriter(new File(folder, "printer.log"), true)) {
                writer.write(line + "\n");
            } catch (IOException e) {
                throw new RemoteException(e.getMessage());
            }
            if (callback != null) {
                callback.onRunResult(true);
            }
        }
    }
}
