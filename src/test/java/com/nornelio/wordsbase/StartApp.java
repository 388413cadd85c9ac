/*
 * Picks the activity to start, drives it through Robolectric's lifecycle until it is shown, and
 * advances the main looper by simulated time. It then walks the window's view tree for texts and
 * renders the same tree into a bitmap, so both outputs show the screen after that wait.
 */
package com.nornelio.wordsbase;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README): launches the manifest's MAIN/LAUNCHER
 * activity as Android would, or ActivityMain when run with -Dstart=main, lets it run, prints the
 * screen's visible texts and writes a PNG of the screen under target/. Not a test: surefire runs
 * it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Class<? extends Activity> activityClass = ActivityMain.class;
        if (!"main".equals(System.getProperty("start"))) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Only the first match is used; an app with no launcher activity makes get(0) throw
            // IndexOutOfBoundsException.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            activityClass = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        }
        // visible() attaches the window, so the decor view is measured and laid out; without it
        // the bitmap below would have zero size and createBitmap would throw.
        Activity activity = Robolectric.buildActivity(activityClass).setup().visible().get();
        // 20 steps of 250 ms run five seconds of posted and delayed main-thread work, such as
        // timers that open the next screen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
        // The shadow gives null when the activity started nothing.
        System.out.println("Started " + activityClass.getName() + "; next activity started: "
                + shadowOf(activity).getNextStartedActivity());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws
        // FileNotFoundException if target/ does not exist.
        File png = new File("target/start-" + activityClass.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /**
     * Depth-first, parents before children; a view that is not VISIBLE hides its whole subtree,
     * even children that are themselves VISIBLE.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
