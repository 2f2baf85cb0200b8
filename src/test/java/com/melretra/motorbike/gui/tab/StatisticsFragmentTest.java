/*
 * Opens the statistics tab (index 2) of the home activity against a ParkingServer that has one
 * extra ticket checked in now, and checks today's figures. It then picks a date range through the
 * two date dialogs and checks the new totals and the pie chart's pixels. The colours helper
 * renders a view into a bitmap and counts each colour, which works because the chart draws itself
 * on a Canvas.
 */
package com.melretra.motorbike.gui.tab;

import static com.melretra.motorbike.AppHost.home;
import static com.melretra.motorbike.AppHost.settle;
import static com.melretra.motorbike.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.melretra.motorbike.AppHost;
import com.melretra.motorbike.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import server.ParkingServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
    private ParkingServer server;
    private Activity home;

    @After
    public void stopServer() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the date field, sets the picker in the latest dialog and presses tvOk. The month is
     * zero-based as in DatePicker.updateDate, so 11 means December.
     */
    private void pickDate(int field, int year, int month, int day) {
        home.findViewById(field).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        ((DatePicker) calendar.findViewById(R.id.date_picker)).updateDate(year, month, day);
        calendar.findViewById(R.id.tvOk).performClick();
    }

    /** How many pixels of each colour a picture of the view holds. */
    private static Map<Integer, Integer> colours(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        Map<Integer, Integer> count = new HashMap<>();
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                // merge adds 1 for each pixel, keyed by its ARGB int.
                count.merge(picture.getPixel(x, y), 1, Integer::sum);
            }
        }
        return count;
    }

    @Test
    public void statisticsDrawTheTicketKindsAndTodaysTotals() throws Exception {
        // The ticket's time is now, so today's figures include this one unpaid 3.000 ticket:
        // "0/1", a 3.000 revenue and 1 new ticket.
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        server = AppHost.startServer(data -> data.replace("\"tickets\": [", "\"tickets\": [{\"motorbikeId\": \"MB-9\", "
                + "\"ticketCode\": \"VE-000009\", \"lotCode\": \"BX-HG\", \"plateNumber\": \"29A100009\", \"checkInTime\": "
                + now + ", \"ticketType\": 1, \"amount\": 3000, \"blockNumber\": 1, \"paid\": false},"));
        home = home(1);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        waitUntil(() -> text(R.id.now_total_trans).equals("0/1"));
        waitUntil(() -> text(R.id.tv_tong_doanh_thu).equals("3.000 đ"));
        assertEquals(today, text(R.id.edt_start_time));
        assertEquals(today, text(R.id.edt_end_time));
        assertEquals("3.000 đ", text(R.id.now_total));
        assertEquals("1", text(R.id.new_total_ticket));

        // Month 11 is December. The range 01/12/2026 to 02/12/2026 totals 8.000, of which 5.000 is
        // unpaid, all from the server's own data.
        pickDate(R.id.edt_start_time, 2026, 11, 1);
        assertEquals("01/12/2026", text(R.id.edt_start_time));
        pickDate(R.id.edt_end_time, 2026, 11, 2);
        home.findViewById(R.id.btn_statistic).performClick();
        waitUntil(() -> text(R.id.tv_tong_doanh_thu).equals("8.000 đ"));
        assertEquals("5.000 đ", text(R.id.tv_tien_chua_thanh_toan));
        // settle lets the chart receive its data and layout before it is drawn.
        settle();

        // one paid day ticket and one unpaid night ticket: two equal slices in the first two colours
        Map<Integer, Integer> pie = colours(home.findViewById(R.id.piechart));
        int day = pie.getOrDefault(Color.parseColor("#FFA726"), 0);
        int night = pie.getOrDefault(Color.parseColor("#66BB6A"), 0);
        // Each slice must cover more than 1000 pixels and differ from the other by less than
        // day/20. For example, 20000 day pixels allow a gap of up to 999. The third colour must
        // not appear at all.
        assertTrue(day > 1000 && Math.abs(day - night) < day / 20);
        assertEquals(0, (int) pie.getOrDefault(Color.parseColor("#EF5350"), 0));

    }
}
