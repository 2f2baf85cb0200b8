/*
 * Drives the app under Robolectric for the end-to-end tests. It starts the parking server on a
 * temporary copy of its seed data and sets the server URL and printer directory properties. It
 * then walks the screens by clicking and opening the intents each screen starts. Server replies
 * come back on OkHttp threads and are posted to the paused main looper, so waitUntil polls a
 * condition while settle advances that looper. Calls go in order: startServer first, then logIn,
 * next and chooseLot, each needing the screen the one before it opened.
 */
package com.melretra.motorbike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.melretra.motorbike.gui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import server.ParkingServer;

/** What Android does for the app here: opens the screens it asks for and runs its main thread. */
public final class AppHost {

    private AppHost() {
    }

    /** Opens the activity that the intent names and brings it to the front. */
    public static Activity open(Intent intent) {
        try {
            // The class is loaded by the name in the intent's component. A name that is not on the
            // test classpath becomes an AssertionError, which fails the test.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume. settle then runs the work
            // those callbacks posted, such as first layouts and requests.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that the activity started last. */
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call to next opens a
        // different started screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return open(intent);
    }

    /**
     * Starts the server stand-in on a free port with its seed data (edited as given) and points
     * the app and the printer stand-in at this run's own places.
     */
    public static ParkingServer startServer(UnaryOperator<String> editData) throws IOException {
        return startServer(0, editData);
    }

    /** The same on that port, 0 for a free one. */
    public static ParkingServer startServer(int port, UnaryOperator<String> editData) throws IOException {
        // Frames at a display's pace, so that a spinning progress dialog lets the main thread idle.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        // A fresh temporary file per run, so edits never reach the seed file and separate runs
        // share no data.
        Path data = Files.createTempFile("parking", ".json");
        // editData receives the raw JSON text, so tests change settings by text replacement. A
        // replacement whose text does not match leaves the data unchanged without any error.
        Files.writeString(data, editData.apply(Files.readString(Path.of("stubs/java/server/data.json"))));
        ParkingServer server = new ParkingServer(port, data);
        // getPort gives the port actually bound, so with port 0 the URL names the port the system
        // picked. RetrofitClient reads this property whenever it builds a URL, so it takes effect
        // for the app's next requests.
        System.setProperty("parking.server.url", "http://localhost:" + server.getPort() + "/");
        System.setProperty("sunmi.printer.dir", Files.createTempDirectory("printer").toString());
        return server;
    }

    /** Logs in on the login screen and waits for the screen that it opens. */
    public static Activity logIn(String user, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_account)).setText(user);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity leaves the intent queued, so the caller's next can still open
        // it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** Waits for the lot list and confirms the lot at that place of the spinner. */
    public static Activity chooseLot(Activity road, int position) {
        Spinner spinner = road.findViewById(R.id.roadSpinner);
        // Waits until the adapter has an entry at position; position 1, for example, needs a count
        // of at least two.
        waitUntil(() -> spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        // Lets the selection reach the screen's listeners before the confirm click reads it.
        settle();
        road.findViewById(R.id.btn_confirm).performClick();
        return road;
    }

    /** Logs in as the first seeded attendant and opens Home on the lot at that place. */
    public static Activity home(int lotPosition) {
        // Login opens lot choice, chooseLot confirms the lot, and the last next opens the screen
        // the confirmation started.
        return next(chooseLot(next(logIn("baove01", "matkhau123")), lotPosition));
    }

    /** Runs the main thread until the condition holds, as replies come in from other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // A 30 second wall-clock deadline, since replies come from real threads and not from the
        // looper's clock.
        long end = System.currentTimeMillis() + 30_000;
        settle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The sleep gives OkHttp threads time to deliver. Their callbacks then wait on the
                // paused main looper until the next settle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            settle();
        }
    }

    /** Lets a few frames pass on the main thread: layouts, clicks' results, replies that came in. */
    public static void settle() {
        // Five steps of 16 ms move the looper clock 80 ms in total, each step at the frame delay
        // that startServer sets.
        for (int frame = 0; frame < 5; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
