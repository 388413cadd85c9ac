/*
 * Measures the screen and the height of a top cutout, and caches both in one shared instance whose
 * getters return the stored fields. readDisplaySize must run before the width and height getters
 * return anything but 0. applyWindowInsets sets fixed system UI flags on the decor view and
 * registers an insets listener that fills notchHeight once. The listener tries a vendor notch
 * utility reached by reflection first, then falls back to the window's top insets. Status and
 * navigation bar heights are not cached but resolved on each call.
 */
package ads;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.games.GameConfig;
import ui.TimeFormatter;

import java.lang.reflect.Method;

public class NotchHelper {
    private static volatile NotchHelper instance = new NotchHelper();
    private int displayWidth = 0;
    private int displayHeight = 0;
    /**
     * Stays 0 until the insets listener finds a nonzero height, and 0 is also what makes that
     * listener measure again on later inset passes.
     */
    private int notchHeight = 0;

    private NotchHelper() {
    }

    public static NotchHelper getInstance() {
        return instance;
    }

    // Huawei notch API, only reachable through reflection
    private int[] getNotchSize() {
        // Returned as {0, 0} when the class, the method or the call fails; otherwise the
        // reflective result is returned as is, and only index 1 is read, as the height.
        int[] size = new int[]{0, 0};
        try {
            ClassLoader loader = GameConfig.getInstance().getContext().getClassLoader();
            Class<?> notchUtilClass = loader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSizeMethod = notchUtilClass.getMethod("getNotchSize");
            return (int[]) getNotchSizeMethod.invoke(notchUtilClass);
        } catch (Throwable t) {
            return size;
        }
    }

    /**
     * Any failing reflective step, including a null result that cannot unbox, yields false, so
     * devices without the utility take the inset path.
     */
    private boolean hasNotch() {
        boolean result = false;
        try {
            ClassLoader loader = GameConfig.getInstance().getContext().getClassLoader();
            Class<?> notchUtilClass = loader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchMethod = notchUtilClass.getMethod("hasNotchInScreen");
            result = (Boolean) hasNotchMethod.invoke(notchUtilClass);
        } catch (Throwable t) {
        }
        return result;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    /**
     * Gives one fixed flag value from API 19 up and another below it; applyWindowInsets passes it
     * straight to setSystemUiVisibility.
     */
    public int getImmersiveFlags() {
        if (Build.VERSION.SDK_INT >= 19) {
            return 5894;
        }
        return 1285;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getStatusBarHeight() {
        if (Build.VERSION.SDK_INT >= 19) {
            return 0;
        }
        return TimeFormatter.resolveStatusBarHeight(GameConfig.getInstance().getContext());
    }

    public int getNavBarHeight() {
        return TimeFormatter.resolveNavBarHeight(GameConfig.getInstance().getContext());
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    /**
     * Uses getRealMetrics on API 17 and up, raw-size methods found by reflection on 14 to 16, and
     * plain getWidth/getHeight otherwise or when reflection throws; both fields are overwritten
     * together.
     */
    public void readDisplaySize(Display display) {
        int width;
        int height;
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                width = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                height = (Integer) getRawHeight.invoke(display);
            } catch (Exception e) {
                width = display.getWidth();
                height = display.getHeight();
            }
        } else {
            width = display.getWidth();
            height = display.getHeight();
        }
        displayWidth = width;
        displayHeight = height;
    }

    public void applyImmersiveMode(Activity activity) {
        try {
            if (activity != null && activity.getWindow() != null) {
                applyWindowInsets(activity.getWindow());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Flags and listener sit in separate try blocks, so a failure setting flags still lets the
     * listener be registered.
     */
    public void applyWindowInsets(Window window) {
        if (window != null) {
            try {
                window.getDecorView().setSystemUiVisibility(getImmersiveFlags());
            } catch (Exception e) {
            }
        }
        try {
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView().findViewById(android.R.id.content).getRootView(), new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                    try {
                        // A found height is kept, so later inset passes return at once without
                        // remeasuring.
                        if (notchHeight != 0) {
                            return insets;
                        }
                        boolean hasDisplayCutout = false;
                        if (Build.VERSION.SDK_INT >= 28) {
                            DisplayCutout cutout = window.getDecorView().getRootWindowInsets().getDisplayCutout();
                            if (cutout != null && (cutout.getSafeInsetBottom() != 0 || cutout.getSafeInsetTop() != 0)) {
                                hasDisplayCutout = true;
                            }
                        }
                        try {
                            if (hasNotch()) {
                                notchHeight = getNotchSize()[1];
                            }
                        } catch (Exception e) {
                        }
                        // Example: system-window top 80 with stable top 0 gives 80; stable top 60
                        // without a cutout gives 60; stable top 60 with a cutout leaves 0, so the
                        // next pass retries.
                        if (notchHeight == 0) {
                            int statusBarInset = insets.getSystemWindowInsetTop();
                            int displayCutoutInset = insets.getStableInsetTop();
                            if (displayCutoutInset == 0) {
                                notchHeight = statusBarInset;
                            } else if (!hasDisplayCutout) {
                                notchHeight = displayCutoutInset;
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Insets are returned unchanged; the listener only observes them.
                    return insets;
                }
            });
        } catch (Exception e) {
        }
    }
}
