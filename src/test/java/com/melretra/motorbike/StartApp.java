/*
 * Unlike the other tests it starts no server and asserts nothing. It prints the simple name of
 * whichever screen the splash routes to, and passes as long as some screen is started.
 */
package com.melretra.motorbike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melretra.motorbike.gui.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start under Robolectric, its host here: launches the launcher activity, lets its
 * one-second timer run and opens the screen that it chooses. The server stand-in is expected at
 * the address that the system property parking.server.url names (this machine by default).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // AppHost.next fails the run with an AssertionError if the splash has started nothing once
        // this second has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity screen = AppHost.next(splash);
        System.out.println("The app shows " + screen.getClass().getSimpleName());
    }
}
