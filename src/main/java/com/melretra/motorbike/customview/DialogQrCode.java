/*
 * Shows a base64 QR image with an amount in one AlertDialog that is kept across calls. Each show
 * call first dismisses any open dialog and records the code in qrCodeShown. On the first call it
 * builds the dialog and wires the close and print buttons; later calls only refresh the image and
 * amount and show the dialog again. The print button reads qrCodeShown when clicked, so it always
 * prints the most recently shown code, not the code from the first build.
 */
package com.melretra.motorbike.customview;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.melretra.motorbike.R;
import com.melretra.motorbike.config.print.PrintQrcodeMore;
import com.melretra.motorbike.utils.StringUtils;

import java.util.Objects;

public class DialogQrCode {
    /**
     * Stays null until the first show; after that its non-null value selects the reuse path.
     */
    public AlertDialog alertDialog = null;
    ImageView qrShow;
    ImageView btnClose;
    TextViewCustomGradient dialogAmount;
    LinearLayout btnPrintQr;
    /** The QR code shown now, which the print button prints. */
    String qrCodeShown;

    /**
     * Exceptions from dismiss are swallowed, so closing a dialog whose window is already gone does
     * not crash.
     */
    private void dismissAlertDialog() {
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * The dialog is built on the first call. Later calls put the new qrCode and amount in its
     * views and show it again.
     */
    public void show(Activity context, String qrCode, String amount) {
        dismissAlertDialog();
        // Set before the branch so the print listener, created only once, prints the latest code.
        qrCodeShown = qrCode;
        if (alertDialog != null) {
            dialogAmount.setText(amount);
            // An empty code clears the image here; otherwise the previous QR would stay visible.
            qrShow.setImageBitmap(StringUtils.isNullOrEmpty(qrCode) ? null : decodeBase64(qrCode));
            alertDialog.show();

        } else {
            LayoutInflater inflater = context.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_qrcode, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogNoBG);
            dialogBuilder.setView(dialogView);
            qrShow = dialogView.findViewById(R.id.qrcode_show);
            btnClose = dialogView.findViewById(R.id.img_close_dialog);
            dialogAmount = dialogView.findViewById(R.id.dialog_qr_amount);
            btnPrintQr = dialogView.findViewById(R.id.btn_print_qr);


            dialogAmount.setText(amount);

            if (!StringUtils.isNullOrEmpty(qrCode)){
                Bitmap decodedBitmap = decodeBase64(qrCode);
                qrShow.setImageBitmap(decodedBitmap);
            }

            // Created once with the dialog's view, and with the activity passed as both the
            // context and the activity.
            PrintQrcodeMore printTicket = new PrintQrcodeMore(context, dialogView, context);

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAlertDialog();
                }
            });

            btnPrintQr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    printTicket.printTicket(qrCodeShown);
                }
            });

            alertDialog = dialogBuilder.create();

            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            // requireNonNull throws NullPointerException if the dialog has no window.
            Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
            // Tapping outside only dismisses the dialog; the object is kept for the next show.
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
    }

    private Bitmap decodeBase64(String encodedImage) {
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }
}
