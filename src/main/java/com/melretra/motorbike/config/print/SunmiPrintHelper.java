/*
 * One shared helper binds to the printer service and keeps the service that its callback delivers.
 * printBitmap and feedPaper use that service and return early while it is absent.
 * initSunmiPrinterService must therefore be called before printing. Prints made before the
 * connection arrives, or after a disconnect, are dropped with only a log line.
 */
package com.melretra.motorbike.config.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

/**
 * The Sunmi terminal's built-in printer, bound through the Sunmi printer SDK. Prints do nothing
 * until the printer service is connected.
 */
public class SunmiPrintHelper {
    private static final String TAG = "SunmiPrintHelper";
    private static final SunmiPrintHelper helper = new SunmiPrintHelper();

    /**
     * Written by the binder callback and read by the print methods: null until onConnected and
     * again after onDisconnected.
     */
    private SunmiPrinterService sunmiPrinterService;

    private final InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
        @Override
        protected void onConnected(SunmiPrinterService service) {
            sunmiPrinterService = service;
        }

        @Override
        protected void onDisconnected() {
            sunmiPrinterService = null;
        }
    };

    private SunmiPrintHelper() {
    }

    public static SunmiPrintHelper getInstance() {
        return helper;
    }

    public void initSunmiPrinterService(Context context) {
        if (!InnerPrinterManager.getInstance().bindService(context, innerPrinterCallback)) {
            Log.e(TAG, "No Sunmi printer service on this device");
        }
    }

    /**
     * alignment as the printer takes it: 0 left, 1 centre, 2 right.
     */
    public void printBitmap(Bitmap bitmap, int alignment) {
        if (sunmiPrinterService == null) {
            Log.e(TAG, "Printer not connected");
            return;
        }
        try {
            // Alignment is sent before the bitmap so that it applies to it; a null callback asks
            // for no result report. A RemoteException from either call is only logged, and the
            // print is lost.
            sunmiPrinterService.setAlignment(alignment, null);
            sunmiPrinterService.printBitmap(bitmap, null);
        } catch (RemoteException e) {
            Log.e(TAG, "Error while printing", e);
        }
    }

    public void feedPaper() {
        if (sunmiPrinterService == null) {
            return;
        }
        try {
            // Advances the paper by three lines; when no service is connected it does nothing and
            // logs nothing.
            sunmiPrinterService.lineWrap(3, null);
        } catch (RemoteException e) {
            Log.e(TAG, "Error while feeding paper", e);
        }
    }
}
