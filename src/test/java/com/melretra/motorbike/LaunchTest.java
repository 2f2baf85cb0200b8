/*
 * Checks start-up routing and the view bindings under Robolectric with no server. The splash test
 * runs the launcher twice, first with empty preferences and then after storing a token, so the
 * route follows whatever TokenModel is saved when the splash runs. The binding test loads each
 * generated binding by name and checks that bind on an inflated root returns that same root, which
 * RoadAdapter relies on when it rebinds a recycled row.
 */
package com.melretra.motorbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import com.melretra.motorbike.config.prefs.AppPreferencesHelper;
import com.melretra.motorbike.gui.HomeActivity;
import com.melretra.motorbike.gui.LoginActivity;
import com.melretra.motorbike.gui.SplashScreenActivity;
import com.melretra.motorbike.model.TokenModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private String routeAfterSplash() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // One second of looper time lets the splash timer fire. With less, getNextStartedActivity
        // would return null and the chained call would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWithoutTokenAndHomeWithOne() {
        assertEquals(LoginActivity.class.getName(), routeAfterSplash());

        TokenModel token = new TokenModel();
        // Only access_token is set: a saved token with an access_token is enough to route to Home,
        // with no claims or expiry needed.
        token.access_token = "saved";
        new AppPreferencesHelper(RuntimeEnvironment.getApplication()).setTokenModel(token);
        assertEquals(HomeActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void everyViewBindingBindsItsInflatedLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(LoginActivity.class).setup().get());
        String[] bindings = {"FragmentCheckInOut", "FragmentStatistics", "FragmentTrans", "ItemChooseRoad",
                "LayoutCheckin", "LayoutQrcodePrint", "LayoutTicket", "LayoutTicketPrint"};
        for (String name : bindings) {
            Class<?> type = Class.forName("com.melretra.motorbike.databinding." + name + "Binding");
            // inflate and bind are static, so they are invoked reflectively with a null receiver.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = binding.getRoot();
            assertNotNull(name, root);
            // bind on the inflated root must give back that very view, not a copy or a child.
            assertEquals(name, root, ((ViewBinding) type.getMethod("bind", View.class).invoke(null, root)).getRoot());
        }
    }
}
