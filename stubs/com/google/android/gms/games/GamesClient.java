// Stand-in for Play Games Services: where its pop-ups would show; with no player there are none.
package com.google.android.gms.games;

import android.view.View;

public final class GamesClient {

    GamesClient() {
    }

    public void setViewForPopups(View view) {
    }

    public void setGravityForPopups(int gravity) {
    }
}
