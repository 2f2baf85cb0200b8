/*
 * Fills a ticket layout with a TicketDetailModel's amount, lot, plate, check-in time, type and QR
 * codes, then renders that layout to a bitmap. The bitmap is sent over Bluetooth RFCOMM to a
 * paired printer as ESC/POS raster bytes. The constructor must run first: mapper binds the views
 * from the given layout, and initPrint picks the printer once. printTicket then opens a new socket
 * for each print and closes it afterwards. Failures other than IO errors are shown as a long
 * Toast.
 */
package com.melretra.motorbike.config.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melretra.motorbike.R;
import com.melretra.motorbike.constants.CParking;
import com.melretra.motorbike.model.TicketDetailModel;
import com.melretra.motorbike.utils.CommonUtils;
import com.melretra.motorbike.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

//In
public class PrintBluetoothUtils {

    private static final String TAG = "BluetoothPrint";
    TextView txtTongTienPrint, txtDiemDoPrint, txtBsxPrint, txtTgVaoPrint,txtInvoiceUrl;
    ImageView qrCode, qrCodeInvoice;
    Activity activity;
    RelativeLayout loprints;
    View viewPrint;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Chosen once in initPrint. It stays null if Bluetooth is missing or off, or if no matching
     * device is paired, and it is not looked up again later.
     */
    BluetoothDevice printerDevice;
    BluetoothSocket socket;
    OutputStream outputStream;
    Context mContext;

    public PrintBluetoothUtils(Context context, View view, Activity activity) {
        this.mContext = context;
        this.viewPrint = view;
        this.activity = activity;
        mapper();
        initPrint();
    }

    public void printTicket(TicketDetailModel paymentModel) {
        try {
            String amount = paymentModel.getAmount();
            txtTongTienPrint.setText(
                    Html.fromHtml("<b>" + amount + "/lượt</b>&nbsp;(Vé đã bao gồm thuế GTGT)")
            );

            // Each optional field is cleared when absent, so values left from a previous ticket do
            // not reach the paper.
            if (!StringUtils.isNullOrEmpty(paymentModel.getLotName())) {
                String lotName = paymentModel.getLotName();
                txtDiemDoPrint.setText(Html.fromHtml("Bãi đỗ xe: <b>" + "Xe máy" + " - " + lotName + "<b>"));
            } else {
                txtDiemDoPrint.setText("");
            }

            txtBsxPrint.setText(paymentModel.getPlateNumber());
            String checkInTime = paymentModel.getCheckInTime();
            String ticketTypeName = CParking.LOAI_VE.get(paymentModel.getTicketType());
            txtTgVaoPrint.setText(Html.fromHtml("<b>" + checkInTime + "</b>&nbsp;- Vé: " + ticketTypeName));

            // The invoice QR is generated from the URL text. The ticket QR below already arrives
            // as Base64 in the model and is only decoded.
            if (!StringUtils.isNullOrEmpty(paymentModel.getInvoiceUrl())) {
                txtInvoiceUrl.setText("Tra cứu HĐĐT: " + paymentModel.getInvoiceUrl());
                String base64QRCode = CommonUtils.genQrCode(paymentModel.getInvoiceUrl());
                Bitmap bitmapInvoice = CommonUtils.base64ToBitmap(base64QRCode);
                qrCodeInvoice.setImageBitmap(bitmapInvoice);
            } else {
                txtInvoiceUrl.setText("");
                qrCodeInvoice.setImageBitmap(null);
            }


            if (!StringUtils.isNullOrEmpty(paymentModel.getQrCode())) {
                Bitmap decodedBitmap = CommonUtils.base64ToBitmap(paymentModel.getQrCode());
                qrCode.setImageBitmap(decodedBitmap);
            } else {
                qrCode.setImageBitmap(null);
            }

            if (printerDevice != null) {
                try {
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); // SPP UUID
                    socket = printerDevice.createRfcommSocketToServiceRecord(uuid);
                    // connect and the write below both block, so the whole print runs on whichever
                    // thread calls printTicket.
                    socket.connect();
                    outputStream = socket.getOutputStream();

                    // The layout must already be measured, because its measured size sizes the
                    // bitmap. A zero size makes createBitmap throw, and the outer catch shows that
                    // error as a Toast.
                    Bitmap bitmap = getBitmapFromView(loprints);
                    if (bitmap != null) {
                        // Scaled to 384 pixels wide while keeping the aspect ratio. Scaling uses
                        // no filtering, so edges stay hard before the black/white threshold.
                        bitmap = scaleBitmap(bitmap, 384);
                        byte[] command = bitmapToPrinterBytes(bitmap);
                        outputStream.write(command);
                        outputStream.flush();
                    }

                    outputStream.close();
                    socket.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error while printing", e);
                    // Closing the socket closes its stream too, so later prints can connect again.
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            } else {
                Log.e(TAG, "Printer not found");
            }
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void mapper() {
        txtTongTienPrint = viewPrint.findViewById(R.id.tv_tong_tien_print);
        txtDiemDoPrint = viewPrint.findViewById(R.id.tv_diem_do_print);
        txtBsxPrint = viewPrint.findViewById(R.id.tv_bsx_print);
        txtTgVaoPrint = viewPrint.findViewById(R.id.tv_tg_xe_vao_print);
        qrCode = viewPrint.findViewById(R.id.img_print_qrcode);
        loprints = viewPrint.findViewById(R.id.layout_ticket_print);
        txtInvoiceUrl = viewPrint.findViewById(R.id.tv_invoice_url_print);
        qrCodeInvoice = viewPrint.findViewById(R.id.img_print_qrcode_invoice);
    }


    private void initPrint() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            // Bluetooth is not enabled
            return;
        }
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // Takes the first bonded device whose name contains "RPP02N-A" and skips devices with a
        // null name.
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if (device.getName() != null && device.getName().contains("RPP02N-A")) {
                    printerDevice = device;
                    break;
                }
            }
        }
    }


    /**
     * Paints the background, or white when there is none, before drawing the view. Transparent
     * pixels would otherwise read as colour 0, which has grey 0 and would print black.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int dstWidth) {
        // Height follows the source ratio, so a 768×1200 render becomes 384×600.
        float aspectRatio = bitmap.getHeight() / (float) bitmap.getWidth();
        int dstHeight = Math.round(dstWidth * aspectRatio);
        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
    }

    /**
     * Encodes the image in bands of 24 rows. Each band is one ESC * 33 command covering width
     * columns, and each column is three bytes of eight vertically stacked dots, with the top dot
     * in the high bit. Line spacing is set to 24 dots first so consecutive bands meet without
     * gaps. Width is sent as a low byte then a high byte, so 384 becomes 0x80, 0x01.
     */
    private byte[] bitmapToPrinterBytes(Bitmap bitmap) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        ByteArrayOutputStream printBytes = new ByteArrayOutputStream();

        // Initialize printer
        printBytes.write(new byte[]{0x1B, 0x40}); // ESC @ (initialize printer)

        // Set line spacing to 24 dots
        printBytes.write(new byte[]{0x1B, 0x33, 0x18}); // ESC 3 24 (set line spacing to 24 dots)

        // Print the bitmap in ESC/POS format
        for (int y = 0; y < height; y += 24) {
            // Use 24-dot double-density mode (ESC * m nL nH)
            printBytes.write(new byte[]{0x1B, 0x2A, 0x21, (byte) (width & 0xFF), (byte) ((width >> 8) & 0xFF)}); // ESC * 33 nL nH

            for (int x = 0; x < width; x++) {
                for (int k = 0; k < 3; k++) { // 24 dots (3 bytes)
                    byte slice = 0;
                    for (int b = 0; b < 8; b++) {
                        // Rows past the bottom stay 0, which means unprinted. For a height of 590,
                        // the last band starts at 576, holds 14 real rows, and its remaining 10
                        // bits stay clear.
                        int dotY = y + k * 8 + b;
                        if (dotY < height) {
                            int color = bitmap.getPixel(x, dotY);
                            int red = (color >> 16) & 0xFF;
                            int green = (color >> 8) & 0xFF;
                            int blue = color & 0xFF;

                            // Convert to grayscale
                            int gray = (int) (red * 0.299 + green * 0.587 + blue * 0.114);

                            // Add a threshold for monochrome output
                            int threshold = 128;
                            if (gray < threshold) { // Dark pixel, print it
                                slice |= (1 << (7 - b));
                            }
                        }
                    }
                    printBytes.write(slice);
                }
            }
            printBytes.write(0x0A); // Line feed
        }

        // Reset line spacing to default
        printBytes.write(new byte[]{0x1B, 0x32}); // ESC 2 (set default line spacing)
        printBytes.write(new byte[]{0x0A, 0x0A, 0x0A}); // Additional line feeds
        return printBytes.toByteArray();
    }
}
