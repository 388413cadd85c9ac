// Stand-in for Play Games Services: no player is signed in, so the id lookup fails.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayersClient {

    PlayersClient() {
    }

    public Task<String> getCurrentPlayerId() {
        return Tasks.forException(Games.notSignedIn());
    }
}
