/*
 * Exercises public helpers one at a time under Robolectric. The tests print a ticket over a
 * Bluetooth socket and decode the ESC/POS raster back to its QR text, and print with no known
 * printer paired. They also read a plate through HomeService against the local server and check
 * the time dialog, date and money formatting, and the QR scan screen. Before each test the app
 * gets camera and Bluetooth-connect permissions and a bare Activity to act as context.
 */
package com.melretra.motorbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melretra.motorbike.config.print.PrintBluetoothUtils;
import com.melretra.motorbike.gui.PortraitCaptureActivity;
import com.melretra.motorbike.gui.tab.CheckInOutTest;
import com.melretra.motorbike.model.TicketDetailModel;
import com.melretra.motorbike.model.checkin.OcrPlaceNumberModel;
import com.melretra.motorbike.model.checkin.OcrPlaceNumberReqModel;
import com.melretra.motorbike.service.HomeService;
import com.melretra.motorbike.service.callback.HomeCallback;
import com.melretra.motorbike.utils.AppUtils;
import com.melretra.motorbike.utils.CommonUtils;
import com.melretra.motorbike.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import server.ParkingServer;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private Activity activity;

    @Before
    public void grant() {
        // Granted up front, so code that checks these permissions goes ahead instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View ticketLayout() {
        // Inflated without a parent, measured at exactly 384 px wide with unbounded height, and
        // laid out, since a view needs a size before it can be drawn into a bitmap. 384 is the
        // width that qrOfRaster asserts.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_ticket_print, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(384, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /**
     * The QR code comes from genQrCode on a known text, so decoding the printed raster can be
     * compared with that text.
     */
    private static TicketDetailModel ticket() {
        TicketDetailModel ticket = new TicketDetailModel();
        ticket.setLotName("Bãi xe Hồ Gươm");
        ticket.setPlateNumber("29G112345");
        ticket.setCheckInTime("16/12/2026 08:00:00");
        ticket.setAmount("3.000 đ");
        ticket.setTicketType(1L);
        ticket.setQrCode(CommonUtils.genQrCode("VE-000123"));
        return ticket;
    }

    /** Reads the ESC/POS 24-dot bit-image rows back into a picture. */
    private static String qrOfRaster(byte[] bytes) throws Exception {
        // Expected layout: the ESC @ bytes, then from offset 5 one band per 24 dot rows. Each band
        // is a 5-byte ESC * header whose nL nH fall at offsets 8 and 9 for the first band, then
        // width times three column bytes, then one trailing byte.
        assertEquals(0x1B, bytes[0]);
        assertEquals(0x40, bytes[1]);
        // Little-endian: 384 is 0x0180, so bytes[8] is 0x80 and bytes[9] is 0x01.
        int width = (bytes[8] & 0xFF) | (bytes[9] & 0xFF) << 8;
        assertEquals(384, width);
        int rows = 0;
        // Counts bands until a band start no longer holds ESC *. With width 384 each band spans 5
        // + 1152 + 1 = 1158 bytes.
        for (int at = 5; bytes[at] == 0x1B && bytes[at + 1] == 0x2A; at += 5 + width * 3 + 1) {
            rows++;
        }
        int[] pixels = new int[width * rows * 24];
        for (int row = 0; row < rows; row++) {
            // Column data of a band: the 5 leading bytes, plus row times 1158, plus that band's
            // 5-byte header.
            int at = 5 + row * (5 + width * 3 + 1) + 5;
            for (int x = 0; x < width; x++) {
                for (int dot = 0; dot < 24; dot++) {
                    // Each column has three bytes of eight dots, most significant bit first. Dot
                    // 10, for example, is in byte 10/8 = 1 under mask 0x80 >> 2 = 0x20.
                    boolean black = (bytes[at + x * 3 + dot / 8] & (0x80 >> (dot % 8))) != 0;
                    // Dot d of band r becomes pixel row r*24 + d, so the bands stack into rows*24
                    // lines.
                    pixels[(row * 24 + dot) * width + x] = black ? Color.BLACK : Color.WHITE;
                }
            }
        }
        RGBLuminanceSource source = new RGBLuminanceSource(width, rows * 24, pixels);
        // decode throws when it finds no QR code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void bluetoothPrintSendsTheTicketAsEscPosRasterToThePairedPrinter() throws Exception {
        // The printer lookup matches on the paired device's name. The next test shows that a
        // device without a recognised name is not used.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("RPP02N-A 0042");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(printer));
        // The sink yields whatever the app writes to the device's RFCOMM socket.
        InputStream sent = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Drains the socket on its own thread while printing runs, until the stream ends or fails;
        // a failure just ends the copy.
        Thread reader = new Thread(() -> {
            try {
                sent.transferTo(received);
            } catch (Exception ignored) {
            }
        });
        reader.start();

        new PrintBluetoothUtils(activity, ticketLayout(), activity).printTicket(ticket());
        // Waits up to ten seconds for the copy to end. If printing has not finished by then, the
        // partial bytes make qrOfRaster fail.
        reader.join(10_000);
        assertEquals("VE-000123", qrOfRaster(received.toByteArray()));
    }

    @Test
    public void bluetoothPrintWithoutThePrinterSendsNothingAndKeepsNoEarlierTicket() {
        // Bluetooth is on and one device is paired, so the only thing missing is a printer the
        // lookup knows.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // a paired device whose name is not known
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(ShadowBluetoothDevice.newInstance("00:11:22:33:44:66")));
        View layout = ticketLayout();
        PrintBluetoothUtils printer = new PrintBluetoothUtils(activity, layout, activity);
        TicketDetailModel withInvoice = ticket();
        // Only the first ticket has an invoice URL. The empty text after the second print shows
        // that fields are reset each time, not kept from an earlier ticket.
        withInvoice.setInvoiceUrl("https://hoadon.example.vn/tra-cuu");
        printer.printTicket(withInvoice);
        TicketDetailModel bare = ticket();
        bare.setLotName(null);
        bare.setQrCode(null);
        printer.printTicket(bare);
        assertEquals("", ((TextView) layout.findViewById(R.id.tv_invoice_url_print)).getText().toString());
        assertEquals("", ((TextView) layout.findViewById(R.id.tv_diem_do_print)).getText().toString());
        assertNull(((BitmapDrawable) ((ImageView) layout.findViewById(R.id.img_print_qrcode_invoice)).getDrawable()).getBitmap());
        assertNull(((BitmapDrawable) ((ImageView) layout.findViewById(R.id.img_print_qrcode)).getDrawable()).getBitmap());
        // With no known printer, the only sign of the failed print is this log line under the
        // BluetoothPrint tag.
        assertTrue(ShadowLog.getLogsForTag("BluetoothPrint").stream().anyMatch(log -> log.msg.equals("Printer not found")));
    }

    @Test
    public void serverReadsThePlateFromAPhoto() throws Exception {
        // The identity edit keeps the seed data as it is.
        ParkingServer server = AppHost.startServer(data -> data);
        // Logging in first saves the token that later calls send.
        AppHost.logIn("baove01", "matkhau123");
        // A one-element array lets the anonymous callback hand its answer back to the test.
        OcrPlaceNumberModel[] answer = new OcrPlaceNumberModel[1];
        HomeService service = new HomeService(new HomeCallback<Object>() {
            @Override
            public void onSuccess(String code, Object data) {
                assertEquals("OCR_BSX", code);
                answer[0] = (OcrPlaceNumberModel) data;
            }

            @Override
            public void onError(String code, String message) {
                throw new AssertionError(message);
            }
        }, activity);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        CheckInOutTest.plateBitmap("29-G1 123.45").compress(Bitmap.CompressFormat.PNG, 100, png);

        // NO_WRAP keeps the image's Base64 on one line. The plate drawn as text with a dash, a
        // space and a dot comes back as 29G112345, with those marks removed.
        service.ocrPlaceNumber(new OcrPlaceNumberReqModel(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
        AppHost.waitUntil(() -> answer[0] != null);
        assertEquals("29G112345", answer[0].getNumber());
        server.stop();
    }

    @Test
    public void timeDialogGivesTwentyFourHourTime() {
        String[] chosen = new String[1];
        // The hour is set twelve hours away from now, so the picker showing it proves it took the
        // given time and not the clock. At 09, for example, the test uses 21, which also needs
        // 24-hour mode.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        AppUtils.showCalendarTimeDialog(activity, String.format("%02d:30", hour), (dialog, time) -> chosen[0] = time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        assertTrue(picker.is24HourView());
        assertEquals(hour, picker.getHour());
        assertEquals(30, picker.getMinute());
        picker.setMinute(45);
        dialog.findViewById(R.id.tvOk).performClick();
        assertEquals(String.format("%02d:45", hour), chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dateAndMoneyHelpersGiveWhatTheySay() {
        // Thousands are grouped with dots and the currency sign follows after a space.
        assertEquals("16.777.217 đ", StringUtils.formatCurrency(16_777_217L));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday is yyyy/MM/dd, the default date is dd/MM/yyyy, and the default time is 24-hour
        // HH:mm, all taken from today's clock.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(yesterday.getTime()), AppUtils.getTMinus1DateString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), AppUtils.getDefaultDateString(false));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), AppUtils.getDefaultTimeString());
        // Swapping FORMAT_3 to FORMAT_4 reorders day/month/year into year/month/day.
        assertEquals("2026/12/16", AppUtils.swapDateStringFormat("16/12/2026", AppUtils.FORMAT_3, AppUtils.FORMAT_4));

        // Exactly two days apart is not ahead, while two days and one second is, so the comparison
        // is strictly greater than X days.
        Date first = new Date(1_797_000_000_000L);
        long twoDays = 2 * 24 * 3600_000L;
        assertFalse(AppUtils.isXDaysAhead(first, new Date(first.getTime() + twoDays), 2));
        assertTrue(AppUtils.isXDaysAhead(first, new Date(first.getTime() + twoDays + 1000), 2));
    }

    @Test
    public void cameraQrScreenOpensItsScannerView() {
        Activity capture = Robolectric.buildActivity(PortraitCaptureActivity.class).setup().get();
        // The scanner view's id comes from the ZXing Android library's resources, not from the
        // app's R.
        assertNotNull(capture.findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner));
    }
}
