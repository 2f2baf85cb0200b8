/*
 * Drives the check-in tab of the home activity under Robolectric against a local ParkingServer
 * that is started in each test. Each test may edit the server's JSON data text through the lambda
 * it passes to AppHost.startServer. Tests pick a ticket type by clicking a radio button and then
 * wait for the shown text to change. Printing is checked by reading back the PNG files in the
 * directory named by the sunmi.printer.dir property. Camera and scanner requests are answered by
 * handing a result Intent to the activity. Every test must assign server, because the @After
 * method calls stop on it without a null check.
 */
package com.melretra.motorbike.gui.tab;

import static com.melretra.motorbike.AppHost.home;
import static com.melretra.motorbike.AppHost.settle;
import static com.melretra.motorbike.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melretra.motorbike.AppHost;
import com.melretra.motorbike.R;
import com.melretra.motorbike.model.scanTicket.ScanTicketResModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import server.ParkingServer;

@RunWith(RobolectricTestRunner.class)
public class CheckInOutTest {
    private ParkingServer server;
    private Activity home;

    /**
     * Both permissions are granted before each test so that the app's permission checks pass; in
     * Robolectric a permission that was not granted reads as denied.
     */
    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads a TextView of the activity by id; a view of another type makes the cast throw
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Starts the server with its data unchanged and opens home(1), then waits until tv_gia_ve
     * holds text, so every test begins after the first price request has answered.
     */
    private void openCheckIn() throws Exception {
        server = AppHost.startServer(data -> data);
        home = home(1);
        waitUntil(() -> text(R.id.tv_gia_ve).length() > 0);
    }

    /**
     * After the click, this waits until tv_gia_ve shows exactly the expected text, which means the
     * price request for that type has come back.
     */
    private void choose(int radio, String price) {
        home.findViewById(radio).performClick();
        waitUntil(() -> text(R.id.tv_gia_ve).equals(price));
    }

    private File[] printed() {
        // listFiles gives null when the directory does not exist yet; that case becomes an empty
        // array, so the count starts at 0.
        File[] files = new File(System.getProperty("sunmi.printer.dir")).listFiles((dir, name) -> name.endsWith(".png"));
        return files == null ? new File[0] : files;
    }

    /**
     * Waits for exactly count PNG files, sorts them by path name and decodes the last one, which
     * is the newest only if the printer names its files so that they sort in print order.
     */
    private Bitmap lastPrint(int count) {
        waitUntil(() -> printed().length == count);
        File[] files = printed();
        Arrays.sort(files);
        return decode(files[count - 1]);
    }

    /**
     * IOException is wrapped in AssertionError so that callers, including lambdas, need not
     * declare it; try-with-resources closes the stream.
     */
    static Bitmap decode(File png) {
        try (FileInputStream in = new FileInputStream(png)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Copies the ARGB pixels row by row (stride = width) into a ZXing luminance source, binarizes
     * them and decodes; QRCodeReader throws when it finds no code, which fails the test.
     */
    static String readQr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void priceFollowsTheTicketTypeAndCount() throws Exception {
        openCheckIn();
        // 10.000 per day times a count of 3 gives 30.000. After switching to block the total is
        // 2.000, the price of a single unit, so the count of 3 is not carried over.
        choose(R.id.radio_ngay_dem, "10.000 đ/ngày");
        ((TextView) home.findViewById(R.id.edt_so_luong)).setText("3");
        assertEquals("30.000 đ", text(R.id.tv_tong_tien));
        choose(R.id.radio_block, "2.000 đ/giờ");
        assertEquals("2.000 đ", text(R.id.tv_tong_tien));
        // A per-entry ticket hides the count field, edt_so_luong.
        choose(R.id.radio_ngay, "3.000 đ/lượt");
        assertEquals(View.GONE, home.findViewById(R.id.edt_so_luong).getVisibility());
    }

    @Test
    public void failedPriceRequestPutsTheLastTypeBack() throws Exception {
        // Removing the entry "3": 10000 from the price data leaves ticket type 3 without a price,
        // so the request sent when radio_ngay_dem is clicked fails with the type-3 toast.
        server = AppHost.startServer(data -> data.replace("\"3\": 10000, ", ""));
        home = home(1);
        waitUntil(() -> text(R.id.tv_gia_ve).length() > 0);
        choose(R.id.radio_ngay, "3.000 đ/lượt");
        home.findViewById(R.id.radio_ngay_dem).performClick();
        waitUntil(() -> "Chưa có giá vé cho loại vé 3".equals(ShadowToast.getTextOfLatestToast()));
        // settle lets the failure finish its handling before the test checks that the previous
        // choice, radio_ngay, is selected again.
        settle();
        assertTrue(((RadioButton) home.findViewById(R.id.radio_ngay)).isChecked());
    }

    @Test
    public void firstPriceRequestFailingLeavesTheTabWorking() throws Exception {
        // Cutting the type 1 and type 2 prices of lot BX-HG makes the price request sent when the
        // tab opens fail; the print button and a later type change must still work afterwards.
        server = AppHost.startServer(data -> data.replace("\"BX-HG\": {\"1\": 3000, \"2\": 5000, ", "\"BX-HG\": {"));
        home = home(1);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Chưa có giá vé cho loại vé"));
        home.findViewById(R.id.btn_print_ticket).performClick();
        choose(R.id.radio_block, "2.000 đ/giờ");
    }

    @Test
    public void checkInPrintsTheTicketWithItsQrCode() throws Exception {
        openCheckIn();
        choose(R.id.radio_ngay, "3.000 đ/lượt");
        ((TextView) home.findViewById(R.id.edt_bsx)).setText("29G112345");
        home.findViewById(R.id.btn_print_ticket).performClick();

        // One printed PNG, 384 pixels wide, is expected. VE-000004 is the next code after the
        // tickets the server starts with; the extra-ticket test seeds one more ticket and gets
        // VE-000005.
        Bitmap ticket = lastPrint(1);
        assertEquals(384, ticket.getWidth());
        assertEquals("VE-000004", readQr(ticket));
        assertEquals("29G112345", text(R.id.tv_bsx_print));
        assertEquals("Bãi đỗ xe: Xe máy - Bãi xe Hồ Gươm", text(R.id.tv_diem_do_print));
        assertTrue(text(R.id.tv_tg_xe_vao_print).endsWith("- Vé: Ngày"));
        assertEquals("3.000 đ/lượt\u00a0(Vé đã bao gồm thuế GTGT)", text(R.id.tv_tong_tien_print));
    }

    @Test
    public void blockOrDayTicketsNeedACountAboveZero() throws Exception {
        openCheckIn();
        choose(R.id.radio_block, "2.000 đ/giờ");
        TextView count = home.findViewById(R.id.edt_so_luong);
        // An empty count and a count of 0 are rejected with different toasts for block and day
        // tickets, and after settle no PNG has been written.
        count.setText("");
        home.findViewById(R.id.btn_print_ticket).performClick();
        assertEquals("Số block không được để trống", ShadowToast.getTextOfLatestToast());
        choose(R.id.radio_ngay_dem, "10.000 đ/ngày");
        count.setText("0");
        home.findViewById(R.id.btn_print_ticket).performClick();
        assertEquals("Số ngày phải lớn hơn 0", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, printed().length);
    }

    /** A photo as the camera app returns it without EXTRA_OUTPUT: a Bitmap in "data". */
    private static Intent photo(String plate) {
        return new Intent().putExtra("data", plateBitmap(plate));
    }

    /**
     * Draws plate in the default black paint at size 72 with its baseline at (40, 130) on a white
     * 640×200 bitmap, so plate recognition gets dark text on a plain background.
     */
    public static Bitmap plateBitmap(String plate) {
        Bitmap bitmap = Bitmap.createBitmap(640, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        canvas.drawText(plate, 40, 130, paint);
        return bitmap;
    }

    /** The scanner app's answer: a list of maps with TYPE and VALUE. */
    private static Intent scanned(String value) {
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        result.add(new HashMap<>(Map.of("TYPE", "QR_CODE", "VALUE", value)));
        return new Intent().putExtra("data", result);
    }

    /**
     * Takes the next activity that home started for a result, checks its action and delivers
     * RESULT_OK with result to it. If no request is pending, getNextStartedActivityForResult gives
     * null and the test fails here.
     */
    private Intent answer(String expectedAction, Intent result) {
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(expectedAction, request.getAction());
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, result);
        return request;
    }

    @Test
    public void plateIsReadFromTheCameraPhoto() throws Exception {
        openCheckIn();
        home.findViewById(R.id.btn_camera).performClick();
        // The photo text 29-G1 123.45 is expected back as 29G112345, with the dash, the space and
        // the dot dropped.
        answer(MediaStore.ACTION_IMAGE_CAPTURE, photo("29-G1 123.45"));
        waitUntil(() -> text(R.id.edt_bsx).equals("29G112345"));
        assertEquals("Nhận diện biển số xe thành công", ShadowToast.getTextOfLatestToast());

        // Volume up opens the camera again without the button, and a photo with no readable plate
        // clears edt_bsx.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        answer(MediaStore.ACTION_IMAGE_CAPTURE, photo("xin chao"));
        waitUntil(() -> text(R.id.edt_bsx).isEmpty());
        assertEquals("Ảnh không nhận diện được biển số xe. Vui lòng thử lại.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedTicketShowsItsDetailsAndUnknownCodesGoBack() throws Exception {
        openCheckIn();
        home.findViewById(R.id.btn_qrcode).performClick();
        // The scanner request carries the action com.summi.scan. VE-000002 is a ticket in the
        // server's data, and its details fill layout_ticket_detail.
        answer("com.summi.scan", scanned("VE-000002"));
        waitUntil(() -> text(R.id.tv_ct_ma_ve).equals("VE-000002"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_ticket_detail).getVisibility());
        assertEquals("02/12/2026 20:00:00", text(R.id.tv_ct_tg_vao));
        assertEquals("Chưa thanh toán", text(R.id.tv_ct_trang_thai_tt));
        assertEquals("Đêm", text(R.id.tv_ct_loai_ve));
        assertEquals("30E167890", text(R.id.tv_ct_bsx));
        assertEquals("5.000 đ", text(R.id.tv_ct_amount));
        assertEquals("Xe 30E167890 có 1 giao dịch chưa thanh toán", ShadowToast.getTextOfLatestToast());

        // Volume down starts another scan, and scanning the same ticket a second time gives a
        // different toast for the same plate.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        answer("com.summi.scan", scanned("VE-000002"));
        waitUntil(() -> "Xe 30E167890 đã ra khỏi bãi gửi trước đó".equals(ShadowToast.getTextOfLatestToast()));

        home.findViewById(R.id.btn_qrcode).performClick();
        // An empty value is rejected at once, with no wait, so no server answer is involved; an
        // unknown code brings back layout_check_in and hides the detail.
        answer("com.summi.scan", scanned(""));
        assertEquals("Không có dữ liệu trong QRCode", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.btn_qrcode).performClick();
        answer("com.summi.scan", scanned("VE-999999"));
        waitUntil(() -> "Không tìm thấy thông tin vé theo QRCode".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_check_in).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_ticket_detail).getVisibility());
    }

    @Test
    public void scannedTicketWithoutStatusesOrTypeStillShows() throws Exception {
        openCheckIn();
        // Builds a reply that has no ticket type and no status fields and passes it straight to
        // onSuccess of the fragment, read from the activity's private checkInOutFragment field.
        // The type text stays empty instead of failing.
        ScanTicketResModel reply = new ScanTicketResModel();
        reply.setTicketCode("VE-000007");
        reply.setPlateNumber("29A112345");
        reply.setIsOutBefore(false);
        reply.setIsPrintMore(false);
        reply.setUnPaidNumber(1L);
        CheckInOutFragment tab = ReflectionHelpers.getField(home, "checkInOutFragment");
        tab.onSuccess("SCAN_TICKET", reply);
        assertEquals("VE-000007", text(R.id.tv_ct_ma_ve));
        assertEquals("", text(R.id.tv_ct_loai_ve));
        assertEquals("Số tiền chưa TT", text(R.id.tv_ct_title_amount));
        assertEquals("Xe 29A112345 có 1 giao dịch chưa thanh toán", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockTicketKeptTooLongPrintsAnExtraTicket() throws Exception {
        // A check-in time 3 h 10 min ago, written as a bare yyyyMMddHHmmss number as the data
        // uses, makes this paid two-block ticket overdue.
        String threeHoursAgo = LocalDateTime.now().minusHours(3).minusMinutes(10)
                .format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        server = AppHost.startServer(data -> data.replace("\"tickets\": [", "\"tickets\": [{\"motorbikeId\": \"MB-0\", "
                + "\"ticketCode\": \"VE-000000\", \"lotCode\": \"BX-HG\", \"plateNumber\": \"29X155555\", \"checkInTime\": "
                + threeHoursAgo + ", \"ticketType\": 4, \"amount\": 4000, \"blockNumber\": 2, \"paid\": true},"));
        home = home(1);
        home.findViewById(R.id.btn_qrcode).performClick();
        answer("com.summi.scan", scanned("VE-000000"));
        waitUntil(() -> text(R.id.tv_ct_ma_ve).equals("VE-000000"));
        // 4.000 already paid plus 4.000 extra gives the 8.000 total, and the extra-print button
        // becomes visible.
        assertEquals("4.000 đ", text(R.id.tv_ct_tien_thu_them));
        assertEquals("8.000 đ", text(R.id.tv_ct_tong_tien));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_print_more_ticket).getVisibility());

        home.findViewById(R.id.btn_print_more_ticket).performClick();
        Bitmap ticket = lastPrint(1);
        // The extra ticket gets the next code, VE-000005, one later than in the plain check-in
        // test because one ticket was added to the data.
        assertEquals("VE-000005", readQr(ticket));
        assertTrue(text(R.id.tv_tg_xe_vao_print).endsWith("- Vé: Bổ sung"));
        assertEquals("4.000 đ/lượt\u00a0(Vé đã bao gồm thuế GTGT)", text(R.id.tv_tong_tien_print));
    }

    @Test
    public void newerAppVersionOffersTheDownload() throws Exception {
        openCheckIn();
        // The update dialog appears without any click once the tab opens; also waiting for
        // btn_confirm makes sure the latest dialog is that one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();

        // Confirming queues a DownloadManager request for the apk, which the shadow records as
        // request 0.
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://localhost:8089/download/motorbike-1.1.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // Android hands a receiver that an activity registered that activity as its context.
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Every receiver registered for ACTION_DOWNLOAD_COMPLETE is called by hand with home as
        // its context, after which the app must start the VIEW_DOWNLOADS screen.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(complete)) {
            receiver.onReceive(home, complete);
        }
        assertEquals("android.intent.action.VIEW_DOWNLOADS", shadowOf(home).getNextStartedActivity().getAction());
    }
}
