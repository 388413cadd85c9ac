/*
 * Keeps the main activity, exposed as multiplayer callbacks, and the current player id in one
 * shared instance for other classes to read.
 */
package ads;

import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.nornelio.wordsbase.ActivityMain;

import ui.BaseFragment;

public class PlayerHolder {
    private static volatile PlayerHolder instance = new PlayerHolder();
    private BaseFragment.MultiplayerCallbacks activity = null;
    private String playerId = "";

    private PlayerHolder() {
    }

    public static PlayerHolder getInstance() {
        return instance;
    }

    public BaseFragment.MultiplayerCallbacks getActivity() {
        return this.activity;
    }

    public String getPlayerId() {
        return this.playerId;
    }

    /**
     * The activity is stored at once, but playerId keeps the empty string until the asynchronous
     * success callback runs; if the request fails or throws it never changes, so readers must cope
     * with an empty id.
     */
    public void loadPlayerId(ActivityMain activity, PlayersClient playersClient) {
        this.activity = activity;
        try {
            playersClient.getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    PlayerHolder.this.playerId = playerId;
                }
            });
        } catch (Exception e) {
        }
    }
}
