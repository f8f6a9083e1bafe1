/*
 * Runs the real start-up path under Robolectric on a fixed 360x640dp xxhdpi screen, with native
 * graphics so that drawing yields real pixels. The order matters: the server and the lz.server
 * property are set before the launcher activity is built, the splash is built and driven on its
 * own, and real sleeps alternate with looper idling so background replies are posted before the
 * screen is read. The finally block stops the server and clears the property even when a step
 * throws.
 */
package com.lz.localgameqwzgl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgameqwzgl.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; run with `mvn -q test -Dtest=StartApp`): starts the game-server
 * stand-in, points lz.server at it, launches the manifest's launcher activity, lets the splash
 * end, prints the texts visible on the screen and saves the screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, which is read back through getPort.
        GameServer server = GameServer.start(0);
        try {
            System.setProperty("lz.server", "http://127.0.0.1:" + server.getPort());
            String packageName = RuntimeEnvironment.getApplication().getPackageName();
            // The launcher class comes from the manifest's launch intent instead of being named
            // here.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

            // the page the launcher opened over itself (the splash) runs until it finishes
            Intent next = shadowOf(main).getNextStartedActivity();
            // If the launcher started no other activity, the splash step is skipped.
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity splash = Robolectric.buildActivity(splashClass, next).setup().get();
                // At most 50 steps of 100 ms, so up to 5 s of looper time, before going on even if
                // the splash never finishes.
                for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            }
            // let the server's answers arrive
            for (int i = 0; i < 30; i++) {
                // Real sleeps give background threads wall-clock time for their replies, and each
                // idle then runs what they posted to the main looper; 30 rounds give about 1.5 s
                // of each.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }

            View decor = main.getWindow().getDecorView();
            System.out.println("Screen of " + main.getClass().getSimpleName() + " (server stand-in on port "
                    + server.getPort() + "):");
            List<String> texts = new ArrayList<>();
            collectTexts(decor, texts);
            for (String text : texts) {
                System.out.println("  " + text);
            }

            int w = main.getResources().getDisplayMetrics().widthPixels;
            int h = main.getResources().getDisplayMetrics().heightPixels;
            // The decor view is measured and laid out at exactly the display size, so the bitmap
            // covers the whole screen.
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            // mkdirs creates target when it is missing; its result is not checked.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
            System.clearProperty("lz.server");
        }
    }

    /** Texts of the shown TextViews that lie on the screen, in layout order. */
    private static void collectTexts(View view, List<String> texts) {
        // A view that is not shown is skipped together with all of its descendants.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts and views with no visible part on screen are left out; line breaks
            // become spaces, so each text prints on one line.
            if (text != null && text.toString().trim().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
