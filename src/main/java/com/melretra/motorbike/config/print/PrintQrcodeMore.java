/*
 * Shows a Base64 QR image in a print layout, renders that layout to a bitmap 384 pixels wide,
 * prints it through SunmiPrintHelper and then feeds paper. The constructor binds the views and
 * asks SunmiPrintHelper to set up its printer service with the context. printTicket relies on that
 * setup and on the layout having been measured. Exceptions during printing are shown as a long
 * Toast.
 */
package com.melretra.motorbike.config.print;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melretra.motorbike.R;
import com.melretra.motorbike.utils.StringUtils;

//In
public class PrintQrcodeMore {

    ImageView qrCode;
    Activity activity;
    RelativeLayout loprints;
    View viewPrint;
    Context mContext;

    public PrintQrcodeMore(Context context, View view, Activity activity) {
        this.mContext = context;
        this.viewPrint = view;
        this.activity = activity;
        mapper();
        initPrint();
    }

    private void mapper() {
        qrCode = viewPrint.findViewById(R.id.img_qrcode_print_more);
        loprints = viewPrint.findViewById(R.id.layout_qr_print);
    }

    private void initPrint() {
        SunmiPrintHelper.getInstance().initSunmiPrinterService(mContext);

    }

    public void printTicket(String strQrCode) {
        try {
            // A null or empty code leaves the image view unchanged, so whatever it last showed is
            // printed.
            if (!StringUtils.isNullOrEmpty(strQrCode)) {
                Bitmap decodedBitmap = decodeBase64(strQrCode);
                qrCode.setImageBitmap(decodedBitmap);
            }

            Bitmap bm = getBitmapFromView(loprints);
            SunmiPrintHelper.getInstance().printBitmap(bm, 0);
            SunmiPrintHelper.getInstance().feedPaper();
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private Bitmap decodeBase64(String encodedImage) {
        // Base64.decode throws IllegalArgumentException on malformed input, which printTicket's
        // catch reports. decodeByteArray returns null when the bytes are not an image.
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    private Bitmap getBitmapFromView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        // The height is divided by the same factor as the width, so a 768×1200 render becomes
        // 384×600. Unlike the Bluetooth path, this scaling is filtered.
        return getResizedBitmap(returnedBitmap, 384, (int) ((returnedBitmap.getHeight() * 1f) / ((returnedBitmap.getWidth() * 1f) / 384f)));
    }

    private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }
}
