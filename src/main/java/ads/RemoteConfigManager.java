/*
 * Loads Firebase Remote Config and passes its values to the ad, integrity and credit managers.
 * initRemoteConfig sets a 60-second minimum fetch interval, installs local defaults and applies
 * them at once without starting ads; fetchAndActivate then applies the values again and starts the
 * ad network. If setup or the fetch call throws, the ad network starts straight away without any
 * applied values.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.game.fragment.RemoteDefaults;

public class RemoteConfigManager {

    private static volatile RemoteConfigManager instance = new RemoteConfigManager();

    private FirebaseRemoteConfig remoteConfig = null;

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    /**
     * Starts the ad network directly; used on the error paths.
     */
    public void startFallback(Activity activity) {
        AdManager.getInstance().initNetwork(activity);
    }

    public void fetchRemoteConfig(final Activity activity) {

        try {
            // The handler runs on success and on failure alike, since the task result is never
            // checked, so ads start even when the fetch fails. It is tied to the activity, so it
            // stops when the activity stops.
            remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    applyRemoteValues(activity, true);
                }
            });
        } catch (Exception exc) {
            startFallback(activity);
        }
    }

    /**
     * Starts the ad network once values have been applied after a fetch.
     */
    public void showFallback(Activity activity) {
        AdManager.getInstance().initNetwork(activity);
    }

    public void initRemoteConfig(Activity activity) {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(60)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);

            // Apply local values before fetching remote values.
            remoteConfig.setDefaultsAsync(RemoteDefaults.remote_config_defaults);
            applyRemoteValues(activity, false);

            // Fetch remote values in the background.
            fetchRemoteConfig(activity);
        } catch (Exception exc) {
            startFallback(activity);
        }
    }

    /**
     * Each value is applied in its own try block, so a missing or malformed key skips only that
     * manager. startAds is true only after a fetch completes, so ads start only after that second
     * application.
     */
    public void applyRemoteValues(Activity activity, boolean startAds) {
        try {
            AdManager.getInstance().setAdNetwork(remoteConfig.getLong("ad_network"));
        } catch (Exception exc) {
            // Do nothing.
        }
        try {
            AdManager.getInstance().setHouseAdTypes(remoteConfig.getString("ad_house"));
        } catch (Exception exc) {
            // Do nothing.
        }
        try {
            AppIntegrityChecker.getInstance().setVersionLimits(
                    remoteConfig.getLong("version_number"),
                    remoteConfig.getLong("version_block")
            );
        } catch (Exception exc) {
            // Do nothing.
        }
        try {
            CreditManager.getInstance().applyConfig(
                    remoteConfig.getString("shopping_list"),
                    remoteConfig.getString("shopping_product_names"),
                    remoteConfig.getString("shopping_product_values"),
                    remoteConfig.getLong("shopping_cost1"),
                    remoteConfig.getLong("shopping_cost2"),
                    remoteConfig.getLong("shopping_cost3"),
                    remoteConfig.getLong("shopping_cost4"),
                    remoteConfig.getLong("shopping_prize_game"),
                    remoteConfig.getLong("shopping_prize_video"),
                    remoteConfig.getLong("shopping_prize_notification"),
                    remoteConfig.getLong("shopping_reward_cap")
            );
        } catch (Exception exc) {
            // Do nothing.
        }
        if (startAds == true) {
            showFallback(activity);
        }
    }
}
