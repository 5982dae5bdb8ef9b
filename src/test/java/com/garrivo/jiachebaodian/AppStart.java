/*
 * Robolectric launch check with one test. It builds whatever activity the manifest's launch intent
 * names and drains the main looper. It then draws the window, plus any showing dialog centred over
 * a dim, into one bitmap and writes it as a PNG. printTexts walks the dialog's view tree
 * recursively and prints its texts.
 */
package com.garrivo.jiachebaodian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The host's part of starting the app: the stub server, the api.host setting, the application from
 * the manifest, its launcher activity and the main looper. Prints what is on screen and saves
 * target/screens/start.png. Run with the README's start command; the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        // api.host is set to the stub server's address before the activity is built. The finally
        // block stops the server even when a step throws.
        System.setProperty("api.host", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The activity class is taken by name from the launch intent's component. setup drives
            // the activity through create, start, resume and visible.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            // Runs the tasks posted to the main looper during setup, so delayed work such as a
            // start dialog is on screen before drawing.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Activity: " + activity.getClass().getName());
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size in pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                System.out.println("Dialog:");
                printTexts(window);
                canvas.drawColor(0x99000000); // the dim behind a dialog
                // Centres the dialog. For example, a 1000-pixel-wide screen with an 800-pixel
                // dialog shifts it 100 pixels right.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f,
                        (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
            }
            File file = new File("target/screens/start.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * A visible TextView with text is printed. Any other view is searched only if it is a
     * ViewGroup. Only the view's own visibility is checked, not that of its parents.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
