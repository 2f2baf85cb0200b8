/*
 * Tests the transactions tab (index 1), a list of tickets loaded page by page with 10 rows per
 * page, from a ParkingServer seeded with twelve extra tickets. Each test starts from the first
 * page, which is loaded in @Before. row() scrolls a position into view and settles so that its
 * holder is bound before it is read. The tests cover plate search, refresh called through
 * reflection, a page request that fails while the server is stopped, and the QR dialog that a row
 * opens.
 */
package com.melretra.motorbike.gui.tab;

import static com.melretra.motorbike.AppHost.home;
import static com.melretra.motorbike.AppHost.settle;
import static com.melretra.motorbike.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.melretra.motorbike.AppHost;
import com.melretra.motorbike.R;
import com.melretra.motorbike.customview.DialogQrCode;
import com.melretra.motorbike.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.function.UnaryOperator;

import server.ParkingServer;

@RunWith(RobolectricTestRunner.class)
public class TransFragmentTest {
    private ParkingServer server;
    private Activity home;
    private RecyclerView list;
    /**
     * Kept so that a test can restart the server on the same port with the same twelve tickets.
     */
    private UnaryOperator<String> moreTickets;

    /** Twelve more tickets of lot BX-HG, checked in a minute apart on 10/12/2026. */
    @Before
    public void openTransactions() throws Exception {
        StringBuilder tickets = new StringBuilder();
        // For i from 10 to 21 the loop builds code VE-0000i and check-in 2026-12-10 08:00:i, so
        // the tickets are one second apart. Even i gives a paid 29A1000i, odd i an unpaid
        // 51F2000i, and only i = 21 gets type 4. So i = 21 is the unpaid block ticket VE-000021
        // with plate 51F200021, the newest one.
        for (int i = 10; i < 22; i++) {
            tickets.append(String.format("{\"motorbikeId\": \"MB-%d\", \"ticketCode\": \"VE-0000%d\", \"lotCode\": \"BX-HG\", "
                    + "\"plateNumber\": \"%s\", \"checkInTime\": 202612100800%d, \"ticketType\": %d, \"amount\": 10000, "
                    + "\"blockNumber\": 5, \"paid\": %b},", i, i, i % 2 == 0 ? "29A1000" + i : "51F2000" + i, i, i == 21 ? 4 : 1, i % 2 == 0));
        }
        // The tickets are inserted right after the opening bracket of the tickets array, ahead of
        // the server's own tickets.
        moreTickets = data -> data.replace("\"tickets\": [", "\"tickets\": [" + tickets);
        server = AppHost.startServer(moreTickets);
        home = home(1);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        settle();
        list = home.findViewById(R.id.recyclerView);
        // Tests start only once the first page of 10 rows is in the adapter.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why the
     * scroll and settle come first.
     */
    private View row(int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheNewestTicketsPageByPage() {
        View newest = row(0);
        assertEquals("VE-000021", text(newest, R.id.tv_ma_ve));
        assertEquals("10/12/2026 08:00:21", text(newest, R.id.tv_tg_vao));
        assertEquals("Chưa thanh toán", text(newest, R.id.tv_trang_thai_tt));
        // The unpaid row shows red and the paid VE-000020 in row 1 shows blue; that type-1 row
        // hides layout_ds_block.
        assertEquals(Color.RED, ((TextView) newest.findViewById(R.id.tv_trang_thai_tt)).getCurrentTextColor());
        assertEquals("Block", text(newest, R.id.tv_loai_ve));
        assertEquals("51F200021", text(newest, R.id.tv_bsx));
        assertEquals("10.000 đ", text(newest, R.id.tv_gia_ve));
        assertEquals("5 block", text(newest, R.id.tv_so_block));
        assertEquals(Color.BLUE, ((TextView) row(1).findViewById(R.id.tv_trang_thai_tt)).getCurrentTextColor());
        assertEquals(View.GONE, row(1).findViewById(R.id.layout_ds_block).getVisibility());

        // Reaching row 9, the last row of the page, loads the next page: twelve added tickets plus
        // two of the server's own make 14, with the oldest, VE-000001, at the end.
        row(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("VE-000001", text(row(13), R.id.tv_ma_ve));
    }

    @Test
    public void searchFiltersByPlateAndRefreshStartsAgain() {
        TextView plate = home.findViewById(R.id.edt_bsx);
        // The search runs from the TextInputLayout's end icon, found by Material's
        // text_input_end_icon id.
        View searchIcon = home.findViewById(R.id.btn_bsx_search).findViewById(com.google.android.material.R.id.text_input_end_icon);
        plate.setText("51F");
        searchIcon.performClick();
        // 51F matches the six odd-i tickets 11, 13, 15, 17, 19 and 21.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);

        plate.setText("99Z");
        searchIcon.performClick();
        // 99Z matches nothing, so the list empties and txt_no_record shows. Clearing the plate and
        // refreshing brings back the 10-row first page and hides that text.
        waitUntil(() -> home.findViewById(R.id.txt_no_record).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        plate.setText("");
        refresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, home.findViewById(R.id.txt_no_record).getVisibility());
    }

    /**
     * Calls the listener stored in the SwipeRefreshLayout's private mListener field directly, as a
     * swipe would.
     */
    private void refresh() {
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    @Test
    public void searchDropsAPageStillComingAndAFailedPageLoadsOnTheNextScroll() throws Exception {
        // Scrolling far past the end asks for page two, and the search starts before that page
        // answers. After 500 ms and a settle the list must still hold only the six search results,
        // so the late page was dropped.
        list.scrollBy(0, 100_000);
        TextView plate = home.findViewById(R.id.edt_bsx);
        plate.setText("51F");
        home.findViewById(R.id.btn_bsx_search).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() >= 6);
        Thread.sleep(500);
        settle();
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("51F200021", text(row(0), R.id.tv_bsx));

        plate.setText("");
        refresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // With the server stopped, reaching row 9 makes the page request fail, and the test waits
        // until the latest dialog is no longer showing. Restarting on the same port and scrolling
        // to row 0 and back to row 9 retries the request and loads all 14 rows.
        int port = server.getPort();
        server.stop();
        row(9);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        server = AppHost.startServer(port, moreTickets);
        row(0);
        row(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("VE-000001", text(row(13), R.id.tv_ma_ve));
    }

    @Test
    public void rowQrButtonShowsThePaymentQrThatPrints() throws Exception {
        row(0).findViewById(R.id.btn_item_show_qr).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.qrcode_show) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("10.000 đ", ((TextView) dialog.findViewById(R.id.dialog_qr_amount)).getText().toString());
        ImageView qr = dialog.findViewById(R.id.qrcode_show);
        // The QR of row 0 must hold the text THANHTOAN|VE-000021|10000, built from that row's
        // ticket code and amount.
        assertEquals("THANHTOAN|VE-000021|10000", CheckInOutTest.readQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        dialog.findViewById(R.id.btn_print_qr).performClick();
        // Printing from the dialog must write exactly one PNG, holding the same code as the shown
        // image.
        File[] printed = new File(System.getProperty("sunmi.printer.dir")).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, printed.length);
        assertEquals("THANHTOAN|VE-000021|10000", CheckInOutTest.readQr(CheckInOutTest.decode(printed[0])));

        dialog.findViewById(R.id.img_close_dialog).performClick();
        assertFalse(dialog.isShowing());

        // one dialog shown again for another ticket shows and prints that ticket's code
        DialogQrCode reused = new DialogQrCode();
        // Showing one DialogQrCode twice must replace both the amount and the image. After sorting
        // by name, printed[1] is the second print, the one for VE-B.
        reused.show(home, CommonUtils.genQrCode("VE-A"), "1.000 đ");
        reused.show(home, CommonUtils.genQrCode("VE-B"), "2.000 đ");
        settle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("2.000 đ", ((TextView) again.findViewById(R.id.dialog_qr_amount)).getText().toString());
        assertEquals("VE-B", CheckInOutTest.readQr(((BitmapDrawable) ((ImageView) again.findViewById(R.id.qrcode_show)).getDrawable()).getBitmap()));
        again.findViewById(R.id.btn_print_qr).performClick();
        printed = new File(System.getProperty("sunmi.printer.dir")).listFiles((dir, name) -> name.endsWith(".png"));
        Arrays.sort(printed);
        assertEquals("VE-B", CheckInOutTest.readQr(CheckInOutTest.decode(printed[1])));
    }
}
