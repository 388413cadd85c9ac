package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nornelio.wordsbase.MenuItem2;

import app.games.GameConfig;
import app.games.GameIds;
import app.games.ViewProperties;
import ui.AppConfig;
import ui.DebugLog;
import ui.TimeFormatter;

import java.util.ArrayList;

/**
 * Ad entry points of the app. No ad service is rebuilt here: banners, interstitials and rewarded
 * videos are plain stand-ins that show nothing (the banner area stays hidden, no interstitial or
 * video ever loads). House ads (other games of the developer), their store links and the Facebook
 * link are built for real from the game configuration.
 */
public class AdManager {
    // singleton instance
    private static volatile AdManager instance = new AdManager();

    private RelativeLayout bannerContainer = null;
    private Button bannerView = null;
    private View progressView = null;
    // game ids of the house ads, from the remote "ad_house" list
    private ArrayList<Integer> houseAdGames = new ArrayList<>();

    private AdManager() {
    }

    /**
     * The instance is created eagerly, so this never returns null.
     */
    public static AdManager getInstance() {
        return instance;
    }

    //region Views

    public void setViews(FragmentManager fm, RelativeLayout container, Button banner, ImageView image, View progress) {
        bannerContainer = container;
        bannerView = banner;
        progressView = progress;
        // The area is hidden as soon as new views are set, so a newly attached layout never shows
        // an empty banner.
        hideBanner();
    }

    public RelativeLayout getBannerContainer() {
        return bannerContainer;
    }

    public View getBannerView() {
        return bannerView;
    }

    // no banner is ever loaded, so its area stays hidden
    private void hideBanner() {
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    //endregion

    //region Stand-ins (no ad service)

    public void initNetwork(Activity activity) {
        DebugLog.logAds("initNetwork");
    }

    public void resetAds() {
        DebugLog.logAds("resetAds");
    }

    /**
     * The flags tell which ad kinds the screen would use; nothing is loaded here.
     */
    public void refreshAds(String screen, boolean banner, boolean interstitial, boolean listAds) {
        DebugLog.logAds("refreshAds " + screen);
        // The area is hidden again on every refresh, so it stays gone on each screen.
        hideBanner();
    }

    /**
     * Returns whether an interstitial was shown: never.
     */
    public boolean showInterstitial(Activity activity, boolean force) {
        return false;
    }

    public void requestRewardedVideo(boolean show, boolean notify, boolean reward, boolean load) {
        DebugLog.logAds("requestRewardedVideo");
    }

    public boolean isRewardedLoaded() {
        return false;
    }

    /**
     * Showing a rewarded video is not supported; the caller swallows the exception.
     */
    public void throwUnsupported() {
        throw new UnsupportedOperationException("rewarded video not supported");
    }

    /**
     * Ad rows in the level and pack lists stay empty and hidden.
     */
    public void onBannerMeasured(View container, View frame, int position) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void pauseBanner(Activity activity) {
    }

    public void resumeBanner(Activity activity) {
        hideBanner();
    }

    // drops the views of the destroyed activity only, not those a newer activity has set
    public void destroyAds(Activity activity) {
        if (bannerContainer != null && bannerContainer.getContext() == activity) {
            bannerContainer = null;
            bannerView = null;
            progressView = null;
        }
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    /**
     * The ad network chosen by remote config; reported to analytics.
     */
    public void setAdNetwork(long adNetwork) {
        // The value is only reported and does not choose any behaviour here.
        AnalyticsHelper.getInstance().logAdNetworkValue(adNetwork);
    }

    //endregion

    //region Ad slots in lists

    /**
     * The configured ad positions are adapter positions, so a row is an ad row exactly when its
     * position is one of them.
     */
    public boolean isAdPosition(int position) {
        int[] positions = GameConfig.getInstance().getAdPositions();
        for (int i = 0; i < positions.length; i++) {
            // An empty position list means no row is ever an ad row. Repeated positions change
            // nothing.
            if (positions[i] == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * Number of ad slots in the level list before list index position (the header row, when
     * shown, counts in the ad positions but not in the list).
     */
    public int countAdSlotsBefore(int position) {
        int header = (AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) ? 1 : 0;
        int[] positions = GameConfig.getInstance().getAdPositions();
        int count = 0;
        for (int i = 0; i < positions.length; i++) {
            // With the header shown, ad position p sits at list index p - 1. For example, with
            // positions {3, 10} and position 5, only 3 - 1 = 2 is below 5, so the count is 1.
            if (positions[i] - header < position) {
                count++;
            }
        }
        return count;
    }

    //endregion

    //region House ads

    /**
     * Game names (as GameIds.idFromName takes them) or ids, separated by commas, semicolons or
     * spaces. Unknown games and this game are left out.
     */
    public void setHouseAdTypes(String types) {
        ArrayList<Integer> games = new ArrayList<>();
        if (!TextUtils.isEmpty(types)) {
            // Trimming removes outer whitespace but not a leading comma or semicolon, so ",7"
            // still splits into an empty token and "7". The length check skips such empty tokens.
            for (String token : types.trim().split("[,;\\s]+")) {
                if (token.length() == 0) {
                    continue;
                }
                // A name is tried before a number, and a token that resolves to neither, or to 0,
                // leaves id at 0 and is dropped.
                int id = GameIds.idFromName(token);
                if (id == 0) {
                    try {
                        id = Integer.parseInt(token);
                    } catch (NumberFormatException e) {
                        id = 0;
                    }
                }
                // Duplicates are dropped, so each game gets at most one house-ad entry however
                // often it is listed.
                if (id != 0 && id != GameConfig.getInstance().getGameType() && GameConfig.createGame(id) != null && !games.contains(id)) {
                    games.add(id);
                }
            }
        }
        // The list is replaced, not merged. A null or empty input therefore clears every house ad.
        houseAdGames = games;
        DebugLog.logAds("house ads " + games);
    }

    /**
     * One download entry per house-ad game: its position is the game id, title its name, icon its
     * icon, intent its store page.
     */
    public void addHouseAdItems(ArrayList<MenuItem2> items) {
        for (int i = 0; i < houseAdGames.size(); i++) {
            int id = houseAdGames.get(i);
            ViewProperties info = GameConfig.createGame(id);
            if (info != null) {
                // The intent is null when the game has no package name, so the entry is still
                // added without a store page.
                items.add(new MenuItem2(MenuItem2.MenuItemType.DOWNLOAD, id, info.appNameRes, info.iconRes, getStoreIntent(id, "drawer", "in_app")));
            }
        }
    }

    /**
     * The game's icon, or 0 when the game has none.
     */
    public int getGameIconRes(int gameId) {
        ViewProperties info = GameConfig.createGame(gameId);
        return info != null ? info.iconRes : 0;
    }

    public void setHouseAdText(Fragment fragment, int gameId, TextView titleView, TextView bodyView) {
        ViewProperties info = GameConfig.createGame(gameId);
        // Fragment.getText needs an attached fragment and throws when detached, so a fragment that
        // is not added leaves both views unchanged.
        if (info == null || fragment == null || !fragment.isAdded()) {
            return;
        }
        try {
            // A zero resource id is skipped rather than looked up, and any lookup failure below
            // also leaves the views as they were.
            if (titleView != null && info.paddingTop != 0) {
                titleView.setText(fragment.getText(info.paddingTop));
            }
            if (bodyView != null && info.appNameRes != 0) {
                bodyView.setText(fragment.getText(info.appNameRes));
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Store page of the game's package, with the placement in the install referrer; null for an
     * unknown game.
     */
    public Intent getStoreIntent(int gameId, String source, String medium) {
        ViewProperties info = GameConfig.createGame(gameId);
        if (info == null || TextUtils.isEmpty(info.text)) {
            return null;
        }
        // The referrer is encoded as one value so its inner "=" and "&" do not become parameters
        // of the store URI. For example, source "drawer" and medium "in_app" give
        // referrer=utm_source%3Ddrawer%26utm_medium%3Din_app.
        Uri uri = Uri.parse("market://details?id=" + info.text
                + "&referrer=" + Uri.encode("utm_source=" + source + "&utm_medium=" + medium));
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    //endregion

    //region Facebook

    /**
     * The developer page, opened in the Facebook app when it is installed, else in the browser.
     */
    public String getFacebookUrl(Context context) {
        // No configuration names a page of its own: the page is named after the game.
        String pageUrl = "https://www.facebook.com/" + GameConfig.getInstance().getFacebookPageName();
        if (TimeFormatter.isPackageInstalled(context, "com.facebook.katana")) {
            // The full https page URL is passed unencoded as the href value.
            return "fb://facewebmodal/f?href=" + pageUrl;
        }
        return pageUrl;
    }

    //endregion
}
