/*
 * Plays one run of the app under Robolectric. A boot broadcast makes the receiver start
 * MainActivity, whose intent builds the main screen. Each ConfigActivity the main screen starts is
 * filled in and confirmed in Android's lifecycle order. runLooper then drives the main looper
 * while background threads work in real time. toastsShown carries over between runLooper calls, so
 * each toast is printed only once.
 */
package com.fenrevio.touchsmartpanel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.commonsware.android.pdfium.R;
import com.fenrevio.touchsmartpanel.util.UtilGson;
import com.fenrevio.touchsmartpanel.util.UtilPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Runs Touch Smart Panel in its host here, Robolectric, doing the device's part and the user's taps:
 * mvn -q test -Dtest=PanelLauncher [-Dhost=H -Dporta=P -Dserial=S | -Dauto=true] [-Ddebug=true] [-Dseconds=N]
 * Boots the app, fills in ConfigActivity while it is unconfigured, runs the main looper for the
 * seconds given with the app's log on the console and writes the page on screen to target/panel.png.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelLauncher {

    /**
     * Toast count already printed; when several toasts appear within one 50 ms step, only the
     * latest of them is printed.
     */
    private int toastsShown;

    @Test
    public void run() throws Exception {
        // Sends every Log call made by the app to the console.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // normal permissions are granted when the app is installed
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.RECEIVE_BOOT_COMPLETED);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the broadcast, and the receiver then queues the MainActivity intent read on the
        // next line.
        runLooper(Duration.ZERO);
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        Intent next;
        // Each resume of an unconfigured main screen can start ConfigActivity again; the loop ends
        // once a resume starts nothing, or throws when configure is refused.
        while ((next = shadowOf(main.get()).getNextStartedActivity()) != null) {
            // Order as on a device: the caller pauses, the new screen starts and resumes, and then
            // the caller stops. On return the finished screen pauses, the caller restarts and
            // resumes, reading the saved settings, and then the finished screen stops and is
            // destroyed.
            main.pause();
            ActivityController<ConfigActivity> config = Robolectric.buildActivity(ConfigActivity.class, next).setup();
            main.stop();
            configure(config.get());
            config.pause();
            main.restart().resume();
            config.stop().destroy();
        }

        // Runs for 60 seconds unless -Dseconds gives another value.
        runLooper(Duration.ofSeconds(Long.getLong("seconds", 60)));
        Drawable page = ((ImageView) main.get().findViewById(R.id.imgPagina)).getDrawable();
        if (page instanceof BitmapDrawable) {
            // The path is relative to the working directory, which is the project root when the
            // launcher is run through mvn.
            File png = new File("target/panel.png");
            try (OutputStream out = new FileOutputStream(png)) {
                ((BitmapDrawable) page).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[launcher] page on screen written to " + png.getAbsolutePath());
        } else {
            System.out.println("[launcher] no page on screen");
        }
    }

    private void configure(ConfigActivity activity) throws InterruptedException {
        // the user taps Allow on the permission dialog
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            shadowOf(activity).getNextStartedActivity();
            // Grants exactly the permissions that the activity asked for last.
            shadowOf(activity.getApplication()).grantPermissions(
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        }
        if (Boolean.getBoolean("auto")) {
            int before = ShadowToast.shownToastCount();
            activity.findViewById(R.id.btnAutoConfigurar).performClick();
            // Runs the looper until any new toast shows that the registration reply was handled;
            // the loop keeps going for as long as no toast appears.
            while (ShadowToast.shownToastCount() == before) {
                runLooper(Duration.ofMillis(100));
            }
        } else {
            ((EditText) activity.findViewById(R.id.txtEnderecoServidor)).setText(System.getProperty("host", ""));
            ((EditText) activity.findViewById(R.id.txtPorta)).setText(System.getProperty("porta", ""));
            ((EditText) activity.findViewById(R.id.txtSerial)).setText(System.getProperty("serial", ""));
        }
        ((Switch) activity.findViewById(R.id.chcModoDebug)).setChecked(Boolean.getBoolean("debug"));
        activity.findViewById(R.id.btnConfirmar).performClick();
        runLooper(Duration.ZERO);
        // An accepted configuration makes the activity call finish; otherwise the latest toast
        // tells the reason.
        if (!activity.isFinishing()) {
            throw new IllegalStateException("configuration refused: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("[launcher] configuration saved: "
                + UtilGson.defGson().toJson(UtilPreferences.getConfiguracoes(activity)));
    }

    /** Runs the main looper, in step with the clock, for the time given; prints the toasts shown. */
    private void runLooper(Duration time) throws InterruptedException {
        // The do-while runs at least one step, so Duration.ZERO still idles the looper once for 50
        // ms.
        long end = System.currentTimeMillis() + time.toMillis();
        do {
            // Advances Robolectric's clock by 50 ms, while the sleep below lets 50 ms of real time
            // pass for the network threads, so both clocks move together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (ShadowToast.shownToastCount() > toastsShown) {
                toastsShown = ShadowToast.shownToastCount();
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }
}
