/*
 * Turns a ticket into a printed receipt. The constructor finds the ticket layout's views once and
 * starts the printer service. Each printTicket call then writes the ticket's values into those
 * views, draws the layout container to a bitmap scaled to 384 pixels wide, and sends it to
 * SunmiPrintHelper followed by a paper feed. The same views are reused on every call, so each
 * field is either written or cleared every time. Any exception on that path is shown as a long
 * toast rather than thrown to the caller.
 */
package com.melretra.motorbike.config.print;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.Base64;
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

/**
 * Fills the ticket layout in viewPrint from a TicketDetailModel, renders it to a bitmap and sends
 * it to the Sunmi printer. Fields whose value is empty are cleared, so nothing of the previous
 * print is left in them.
 */
public class PrintTicket {
    /**
     * The layout drawn to the bitmap in printTicket; only what it draws ends up in the printed
     * image.
     */
    RelativeLayout loprints;
    TextView txtTongTienPrint;
    TextView txtDiemDoPrint;
    TextView txtBsxPrint;
    TextView txtInvoiceUrl;
    TextView txtCompanyName;
    TextView txtInvoiceCode;
    TextView txtTgVaoPrint;
    ImageView qrCode;
    ImageView qrCodeInvoice;
    Context mContext;
    View viewPrint;
    Activity activity;
    /**
     * mapper must run before any printTicket call, since printTicket only uses the views found
     * there; each new instance also calls initSunmiPrinterService again.
     */
    public PrintTicket(Context context, View view, Activity activity) {
        mContext = context;
        viewPrint = view;
        this.activity = activity;
        mapper();
        initPrint();
    }

    private void mapper(){
        txtTongTienPrint = viewPrint.findViewById(R.id.tv_tong_tien_print);
        txtDiemDoPrint = viewPrint.findViewById(R.id.tv_diem_do_print);
        txtBsxPrint = viewPrint.findViewById(R.id.tv_bsx_print);
        txtTgVaoPrint = viewPrint.findViewById(R.id.tv_tg_xe_vao_print);
        qrCode = viewPrint.findViewById(R.id.img_print_qrcode);
        loprints = viewPrint.findViewById(R.id.layout_ticket_print);
        txtInvoiceUrl = viewPrint.findViewById(R.id.tv_invoice_url_print);
        qrCodeInvoice = viewPrint.findViewById(R.id.img_print_qrcode_invoice);
        txtCompanyName = viewPrint.findViewById(R.id.tv_company_name_print);
        txtInvoiceCode = viewPrint.findViewById(R.id.tv_invoice_code_print);
    }

    private void initPrint(){
        SunmiPrintHelper.getInstance().initSunmiPrinterService(mContext);
    }

    public void printTicket(TicketDetailModel ticket){
        try {
            // The code is put into HTML so it prints bold after its label; an empty code clears
            // text left over from an earlier ticket.
            if (!StringUtils.isNullOrEmpty(ticket.getInvoiceCode())){
                String invoiceCode = ticket.getInvoiceCode();
                txtInvoiceCode.setText(Html.fromHtml("Mã tra cứu: <b>"+invoiceCode+"<b>"));
            } else {
                txtInvoiceCode.setText("");
            }

            // Only a URL containing "vinvoice" hides the code line; a null URL, or any other URL,
            // keeps it visible.
            if (ticket.getInvoiceUrl() != null && ticket.getInvoiceUrl().contains("vinvoice")){
                txtInvoiceCode.setVisibility(TextView.GONE);
            }
            else {
                txtInvoiceCode.setVisibility(TextView.VISIBLE);
            }

            txtCompanyName.setText(ticket.getCompanyName());
            String amount = ticket.getAmount();
            // The amount is inserted into the HTML as it is, and &nbsp; stops a line break from
            // falling between the amount and the tax note.
            txtTongTienPrint.setText(Html.fromHtml("<b>" +amount+ "/lượt</b>&nbsp;(Vé đã bao gồm thuế GTGT)"));

            if (!StringUtils.isNullOrEmpty(ticket.getLotName())){
                StringBuilder strDiemDo = new StringBuilder("Bãi đỗ xe: ")
                        .append("<b>Xe máy - ")
                        .append(ticket.getLotName())
                        .append("<b>");
                // The flags argument of Html.fromHtml exists only from API 24; earlier versions
                // have only the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    txtDiemDoPrint.setText(Html.fromHtml(strDiemDo.toString(), Html.FROM_HTML_MODE_LEGACY));
                }
                else {
                    txtDiemDoPrint.setText(Html.fromHtml(strDiemDo.toString()));
                }
                txtDiemDoPrint.requestLayout();
            } else {
                txtDiemDoPrint.setText("");
            }

            txtBsxPrint.setText(ticket.getPlateNumber());
            String checkInTime = ticket.getCheckInTime();
            // The ticket type is looked up in CParking.LOAI_VE, and its label follows "Vé:" on the
            // check-in line.
            String ticketTypeName = CParking.LOAI_VE.get(ticket.getTicketType());

            txtTgVaoPrint.setText(Html.fromHtml("<b>" +checkInTime+ "</b>&nbsp;- Vé: "+ ticketTypeName));


                // The invoice QR is generated from the URL text, while the ticket QR below already
                // arrives as a base64 image; each image is cleared when its source is empty, so an
                // earlier ticket's code is not printed.
                if (!StringUtils.isNullOrEmpty(ticket.getInvoiceUrl())){
                    txtInvoiceUrl.setText("Tra cứu HĐĐT: "+ ticket.getInvoiceUrl());
                    String base64QRCode = CommonUtils.genQrCode(ticket.getInvoiceUrl());
                    Bitmap bitmapInvoice = CommonUtils.base64ToBitmap(base64QRCode);
                    qrCodeInvoice.setImageBitmap(bitmapInvoice);
                } else {
                    txtInvoiceUrl.setText("");
                    qrCodeInvoice.setImageBitmap(null);
                }
                if (!StringUtils.isNullOrEmpty(ticket.getQrCode())){
                    Bitmap decodedBitmap = decodeBase64(ticket.getQrCode());
                    qrCode.setImageBitmap(decodedBitmap);
                } else {
                    qrCode.setImageBitmap(null);
                }

            // Uses the container's last measured size; for example, 576x900 becomes
            // 384x(900/(576/384)) = 384x600.
            Bitmap bm = getBitmapFromView(loprints);

            SunmiPrintHelper.getInstance().printBitmap(bm, 0);
            SunmiPrintHelper.getInstance().feedPaper();
        } catch (Exception ex) {
            // A null ticket, bad base64 and printer errors all end here; only the exception's
            // message is shown.
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and bytes that are not an
     * image make decodeByteArray return null, which leaves the view blank.
     */
    private Bitmap decodeBase64(String encodedImage) {
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * A view that has not been measured yet has width or height 0, and createBitmap then throws
     * IllegalArgumentException, which printTicket turns into a toast.
     */
    private Bitmap getBitmapFromView(View view) {
        // Define the bitmap with the same size as the view.
        // CAUTION: This can cause an OutOfMemoryError if the you use a very large view.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // Get the view's background.
        Drawable bgDrawable = view.getBackground();
        // Filling the canvas first means pixels the view leaves transparent come out as its
        // background, or white, in the bitmap.
        if (bgDrawable != null) {
            // Has background drawable, then draw it on the canvas.
            bgDrawable.draw(canvas);
        } else {
            // Does not has background drawable, then draw white background on the canvas.
            canvas.drawColor(Color.WHITE);
        }
        // Draw the view on the canvas.
        view.draw(canvas);
        // Return the created bitmap.
        return getResizedBitmap(returnedBitmap, 384, (int)(returnedBitmap.getHeight() * 1.0f / (returnedBitmap.getWidth() * 1.0f / 384f)));
    }

    /**
     * Filtering smooths the downscale; the caller's (int) cast truncates the height, so 383.9
     * becomes 383.
     */
    private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(
                bm, newWidth, newHeight, true);
    }

}
