/*
 * Walks the account screens end to end against a fresh local parking server in each test: login,
 * lot choice, Home, logout and renewal of an expired token. Tests that need a short token lifetime
 * edit the seed data, and the @After hook stops the server. Preferences read through
 * AppPreferencesHelper show what the app saved. In lot choice, entry 0 is not a lot: confirming
 * with it selected is refused, and a user without lots still sees one entry.
 */
package com.melretra.motorbike.gui;

import static com.melretra.motorbike.AppHost.chooseLot;
import static com.melretra.motorbike.AppHost.home;
import static com.melretra.motorbike.AppHost.logIn;
import static com.melretra.motorbike.AppHost.next;
import static com.melretra.motorbike.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melretra.motorbike.AppHost;
import com.melretra.motorbike.R;
import com.melretra.motorbike.config.prefs.AppPreferencesHelper;
import com.melretra.motorbike.model.TokenModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ParkingServer;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    private ParkingServer server;
    /**
     * Built on the same application context the app uses, so it reads the same saved preferences.
     */
    private final AppPreferencesHelper prefs = new AppPreferencesHelper(RuntimeEnvironment.getApplication());

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginSavesDecodedTokenAndAccountThenOpensLotChoice() throws Exception {
        server = AppHost.startServer(data -> data);
        Activity road = next(logIn("baove01", "matkhau123"));

        assertTrue(road instanceof RoadActivity);
        TokenModel token = prefs.getTokenModel();
        // The claims decoded from the token are saved alongside it.
        assertEquals("Nguyễn Văn An", token.accessTokenModel.name);
        assertEquals("NV001", token.accessTokenModel.staff_id);
        // Account and password are kept for logging in again later, which the expiry tests rely
        // on.
        assertEquals("baove01", prefs.getOldAccount());
        assertEquals("matkhau123", prefs.getOldPassword());
    }

    @Test
    public void loginRefusalsEachShowTheirToast() throws Exception {
        server = AppHost.startServer(data -> data);
        LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the login is refused before any request, so the toast is checked
        // without waiting.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Tên đăng nhập hoặc mật khẩu không được để trống", ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.edt_login_account)).setText("baove01");
        ((TextView) login.findViewById(R.id.edt_login_password)).setText("sai");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password is refused by the server, so the toast arrives only after the reply and
        // nothing is saved.
        waitUntil(() -> "Tên đăng nhập hoặc mật khẩu không chính xác".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs.getTokenModel());

        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network NetworkUtils reports offline, and the toast appears at once with
        // no request made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Kiểm tra kết nối mạng", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lotChoiceListsTheUsersLotsAndSavesTheChosenOne() throws Exception {
        server = AppHost.startServer(data -> data);
        Activity road = next(logIn("baove02", "matkhau456"));
        Spinner spinner = road.findViewById(R.id.roadSpinner);
        // This user has one lot, so the adapter ends up with two entries.
        waitUntil(() -> spinner.getAdapter().getCount() == 2);
        // A null convertView makes getView inflate a fresh row, whose text1 shows the lot's name.
        TextView shown = (TextView) spinner.getAdapter().getView(1, null, spinner).findViewById(android.R.id.text1);
        assertEquals("Bãi xe Cầu Giấy", shown.getText().toString());

        // Nothing has been selected yet, so entry 0 is still selected and the confirmation is
        // refused.
        road.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Chưa chọn tuyến đường", ShadowToast.getTextOfLatestToast());

        assertTrue(next(chooseLot(road, 1)) instanceof HomeActivity);
        // The confirmed lot is saved to preferences.
        assertEquals("BX-CG", prefs.getRoadModel().getLotCode());
    }

    @Test
    public void userWithoutLotsIsTold() throws Exception {
        server = AppHost.startServer(data -> data);
        Activity road = next(logIn("baove03", "matkhau789"));
        // The toast comes from the reply, and afterwards only the non-lot entry remains.
        waitUntil(() -> "Không có dữ liệu tuyến đường theo tài khoản".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((Spinner) road.findViewById(R.id.roadSpinner)).getAdapter().getCount());
    }

    @Test
    public void backFromLotChoiceClearsTheTokenAndOpensLogin() throws Exception {
        server = AppHost.startServer(data -> data);
        Activity road = next(logIn("baove01", "matkhau123"));
        // Going back from lot choice clears the saved token before it opens login.
        road.findViewById(R.id.btnBack).performClick();

        assertNull(prefs.getTokenModel());
        assertTrue(next(road) instanceof LoginActivity);
    }

    @Test
    public void homeShowsUserAndLotKeepsTabsWithPagerAndLogsOut() throws Exception {
        server = AppHost.startServer(data -> data);
        // Opens Home on the entry at position 1, the first real lot of the first seeded user.
        Activity home = home(1);
        assertEquals("Nguyễn Văn An", ((TextView) home.findViewById(R.id.profile_user_name)).getText().toString());
        assertEquals("Bãi xe Hồ Gươm", ((TextView) home.findViewById(R.id.road_name)).getText().toString());

        TabLayout tabs = home.findViewById(R.id.tab_layout);
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        // Selecting a tab moves the pager, and moving the pager selects the tab, so both
        // directions are checked.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        // Without smooth scrolling the page changes at once, and settle lets the page callback
        // update the tab.
        pager.setCurrentItem(1, false);
        AppHost.settle();
        assertEquals(1, tabs.getSelectedTabPosition());

        // Logout clears the token and lot to null but leaves the saved account as an empty string.
        home.findViewById(R.id.btn_logout).performClick();
        assertNull(prefs.getTokenModel());
        assertEquals("", prefs.getOldAccount());
        assertNull(prefs.getRoadModel());
        assertTrue(next(home) instanceof LoginActivity);
    }

    @Test
    public void expiredTokenLogsInAgainAndResendsTheCall() throws Exception {
        // A three-second lifetime lets a token expire inside the test.
        server = AppHost.startServer(data -> data.replace("\"tokenLifetimeSeconds\": 1800", "\"tokenLifetimeSeconds\": 3"));
        Activity login = logIn("baove01", "matkhau123");
        String expired = prefs.getTokenModel().access_token;
        // Tokens end on whole seconds: the first is surely past its end, the fresh one lives 2 s more.
        Thread.sleep(3100);

        // Lot choice opens only after the token has expired, so its first request is refused. The
        // app logs in again with the saved account and resends the call, and three entries appear
        // only once the resent call succeeds.
        Activity road = AppHost.open(shadowOf(login).getNextStartedActivity());
        Spinner spinner = road.findViewById(R.id.roadSpinner);
        waitUntil(() -> spinner.getAdapter().getCount() == 3);
        // A fresh token was saved in place of the expired one.
        assertNotEquals(expired, prefs.getTokenModel().access_token);
    }

    @Test
    public void loginAgainThatIsRefusedOrStillGets401EndsInTheError() throws Exception {
        // A zero lifetime makes every token, even a renewed one, already expired when it is used.
        server = AppHost.startServer(data -> data.replace("\"tokenLifetimeSeconds\": 1800", "\"tokenLifetimeSeconds\": 0"));
        Intent lots = shadowOf(logIn("baove01", "matkhau123")).getNextStartedActivity();
        // With a wrong saved password the new login is refused and the lot request ends in the
        // error toast.
        prefs.setOldPassword("sai");
        AppHost.open(lots);
        waitUntil(() -> "Có lỗi khi lấy dữ liệu".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the toasts keeps the second wait from matching the first error.
        ShadowToast.reset();
        // Now the new login succeeds, but its token has also expired, so the resent call is
        // refused again and ends in the same error instead of trying once more.
        prefs.setOldPassword("matkhau123");
        AppHost.open(lots);
        waitUntil(() -> "Có lỗi khi lấy dữ liệu".equals(ShadowToast.getTextOfLatestToast()));
    }
}
