/*
 * Receives the player's loaded leaderboard score for a ScoreSubmitter, adds the submitter's points
 * and submits the total through ActivityMain.onTimer. A missing score counts as 0; for example, a
 * stored 120 plus 5 points submits 125.
 */
package com.nornelio.wordsbase;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnSuccessListener;

class ScoreResultListener implements OnSuccessListener<AnnotatedData<LeaderboardScore>> {
    final ScoreSubmitter submitter;

    ScoreResultListener(ScoreSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onSuccess(AnnotatedData<LeaderboardScore> scoreData) {
        // A null result submits nothing.
        if (scoreData != null) {
            long score = 0;
            if (scoreData.get() != null) {
                score = scoreData.get().getRawScore();
            }
            score += submitter.points;
            submitter.main.onTimer(submitter.resId, (int) score);
        }
    }
}
