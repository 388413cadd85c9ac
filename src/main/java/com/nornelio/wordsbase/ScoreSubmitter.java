/*
 * A Runnable that ActivityMain.onProgress posts to the UI thread. It loads the signed-in player's
 * current score on the leaderboard named by string resource resId and hands the result to
 * ScoreResultListener, which adds points and submits the sum. Errors while starting the load are
 * ignored.
 */
package com.nornelio.wordsbase;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

class ScoreSubmitter implements Runnable {
    final ActivityMain main;
    final int resId;
    final int points;

    ScoreSubmitter(ActivityMain main, int resId, int points) {
        this.main = main;
        this.resId = resId;
        this.points = points;
    }

    @Override
    public void run() {
        try {
            Task<AnnotatedData<LeaderboardScore>> scoreTask =
                    Games.getLeaderboardsClient(main.getApplicationContext(), main.signedInAccount)
                            .loadCurrentPlayerLeaderboardScore(main.getText(resId).toString(), 2, 0);
            // Registering the listener with main ties it to the activity's lifecycle.
            scoreTask.addOnSuccessListener(main, new ScoreResultListener(this));
        } catch (Exception ex) {
        }
    }
}
