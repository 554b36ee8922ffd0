/*
 * Inherits AppTestBase's @Before, which starts the backend and clears the fragment caches. It then
 * opens whatever activity the manifest marks as launcher and uses the base helpers to read its
 * window. Native graphics mode lets draw() paint real pixels into the bitmap.
 */
package com.drarotec.lawpush4mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric, with
 * the stand-in backend running, prints the texts of the first screen and writes a screenshot to
 * target/start-screen.png. Not part of the test run (its name doesn't end in Test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The class name is taken from the resolved launch intent and loaded by reflection, so the
        // command follows whatever activity the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // A condition that is already true still idles the main looper once, so posted work runs
        // before the screen is read.
        waitUntil(() -> true);
        View screen = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===\n" + texts(screen));
        // The bitmap has the decor view's laid-out size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            System.out.println("=== dialog ===\n" + texts(top));
            // Dims the screen with black at alpha 96 before the dialog is drawn over it.
            canvas.drawARGB(96, 0, 0, 0);
            // Centres the dialog by half the size difference: a 1080px-wide screen and a
            // 900px-wide dialog give a 90px shift.
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // Relative to the working directory; FileOutputStream throws if target/ does not exist.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
