// Stand-in for the IronSource ads SDK, an ad service that is not rebuilt: pause and resume do nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {

    private IronSource() {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
