// Stand-in for Play Games Services: achievements are not recorded without a player, and the
// achievements screen is an intent that no activity here answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AchievementsClient {

    AchievementsClient() {
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }

    public void unlock(String id) {
    }

    public void increment(String id, int numSteps) {
    }
}
