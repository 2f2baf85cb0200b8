/*
 * Static helpers used by screens and services: a progress dialog the user cannot cancel, reading a
 * JWT's claims into AccessTokenModel, and turning text into a QR code PNG carried as Base64 and
 * back into a Bitmap. genQrCode and base64ToBitmap form one round trip, since both use the DEFAULT
 * Base64 flavour.
 */
package com.melretra.motorbike.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.melretra.motorbike.model.AccessTokenModel;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CommonUtils {

    /**
     * The user cannot dismiss this dialog, so the caller must keep the returned dialog and dismiss
     * it when the work ends.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Đang xử lý...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Reads the claims of a JWT: its middle part is Base64url JSON.
     */
    public static AccessTokenModel decodeJWT(String jwt) {
        // A string with no dot splits into one element, so parts[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = jwt.split("\\.");
        // URL_SAFE reads the - and _ alphabet that JWT segments use, and NO_PADDING accepts
        // segments with no trailing = signs.
        byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        // Gson skips claims that have no matching field in AccessTokenModel and leaves missing
        // claims at their defaults.
        return new Gson().fromJson(new String(payload, StandardCharsets.UTF_8), AccessTokenModel.class);
    }

    /**
     * Returns the QR code for strData as a Base64 PNG, or null if ZXing cannot encode it. Low
     * error correction gives larger modules at the same size.
     */
    public static String genQrCode(String strData){
        try {
            Map<EncodeHintType, Object> hintMap = new HashMap<EncodeHintType, Object>();
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);


            // Create the writer object
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix byteMatrix = qrCodeWriter.encode(strData,
                    BarcodeFormat.QR_CODE, 300, 300, hintMap);

            // Get the byte matrix width & height
            int width = byteMatrix.getWidth();
            // ZXing scales the matrix up to the requested size and adds a quiet zone, so the real
            // size is read back here rather than assumed to be 300.
            int height = byteMatrix.getHeight();

            // Generate the bitmap
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            // Every module pixel is set one by one, about 90,000 calls for a 300 by 300 matrix.
            // RGB_565 is enough because only black and white are written.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y,
                            byteMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            // Convert the bitmap to Base64
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // DEFAULT inserts a line break every 76 characters, and base64ToBitmap's DEFAULT
            // decoding skips them.
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (WriterException e) {
            System.err.println("Error occurred while generating QR Code: " + e.getMessage());
            // Callers get null instead of an exception, so a ticket may carry no QR string at all.
            return null;
        }
    }

    public static Bitmap base64ToBitmap(String base64Str) throws IOException {
        byte[] decodedBytes = Base64.decode(base64Str, Base64.DEFAULT);
        // decodeByteArray returns null, not an exception, when the bytes are not an image.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
