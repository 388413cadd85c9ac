/*
 * Caches the main activity's toolbar, panels, icons and text views on one shared instance and
 * adjusts their visibility and heights. bindViews must run before the getters return views, and
 * before updateVisibility, which uses the content, credits and footer layouts without null checks.
 * Height calculations combine the toolbar height with display sizes from NotchHelper and the
 * banner container from AdManager. updateVisibility also ties the badge icon to the shopping state
 * in CreditManager and to the package probe in AppIntegrityChecker.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import app.game.fragment.ResourceIds;
import app.games.GameConfig;
import ui.AppConfig;

public class LayoutHolder {
    // singleton instance
    private static volatile LayoutHolder instance = new LayoutHolder();

    // layout views
    private LinearLayout contentLayout = null;
    private Toolbar toolbar = null;
    private RelativeLayout topPanel = null;
    private RelativeLayout headerPanel = null;
    private LinearLayout creditsLayout = null;
    private RelativeLayout footerPanel = null;
    private ImageView iconPrimary = null;
    private ImageView iconSecondary = null;
    private ImageView iconTertiary = null;
    private ImageView iconBadge = null;
    private TextView titleText = null;
    private TextView subtitleText = null;
    private CardView infoCard = null;
    private TextView footerText = null;
    private View dividerView = null;
    /**
     * When this is true, refreshMenu does nothing and leaves both the back stack and the options
     * menu unchanged.
     */
    private boolean suppressMenuRefresh = false;

    // private constructor for singleton
    private LayoutHolder() {
    }

    // return singleton instance
    public static LayoutHolder getInstance() {
        return instance;
    }

    // refresh activity and menu
    public void refreshMenu(final Activity activity, final FragmentManager fm) {
        try {
            // The back stack is popped before the menu is invalidated, so the rebuilt menu
            // reflects the fragment now on top. Any failure here is ignored.
            if (!suppressMenuRefresh) {
                if (fm != null) {
                    fm.popBackStack();
                }
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
            }
        } catch (final Exception e) {
            //ignore
        }
    }

    // get icon view
    public ImageView getIconPrimary() {
        return iconPrimary;
    }

    // get icon view
    public ImageView getIconSecondary() {
        return iconSecondary;
    }

    // twice the toolbar height
    public int getDoubleToolbarHeight() {
        // This returns 0 while the toolbar is unbound or not yet laid out, because
        // getToolbarHeight returns 0 then.
        return (int) (getToolbarHeight() * 2.0f);
    }

    // get divider view
    public View getDivider() {
        return dividerView;
    }

    // get badge view
    public ImageView getIconBadge() {
        return iconBadge;
    }

    // get tertiary icon view
    public ImageView getIconTertiary() {
        return iconTertiary;
    }

    // get toolbar view
    public Toolbar getToolbar() {
        return toolbar;
    }

    // get top panel view
    public RelativeLayout getTopPanel() {
        return topPanel;
    }

    // get header panel view
    public RelativeLayout getHeaderPanel() {
        return headerPanel;
    }

    // get content panel view
    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    // get footer panel view
    public RelativeLayout getFooterPanel() {
        return footerPanel;
    }

    // get credits panel view
    public LinearLayout getCreditsLayout() {
        return creditsLayout;
    }

    // height left for content after toolbar, banner and system bars
    public int computeContentHeight(int bannerSeparation, boolean force) {
        // Returns 0 unless the caller forces the calculation or the configuration enables it.
        if (force || GameConfig.getInstance().usesContentHeight()) {
            int notchHeight = NotchHelper.getInstance().getNotchHeight();
            int deviceHeight = NotchHelper.getInstance().getDisplayHeight();
            int statusHeight = NotchHelper.getInstance().getStatusBarHeight();
            int navHeight = NotchHelper.getInstance().getNavBarHeight();
            int toolbarHeight = getToolbarHeight();

            int bannerHeight = AdManager.getInstance().getBannerContainer().getHeight();
            int visibleHeight = 0;
            // The banner height is subtracted only on non-compact layouts whose banner is not
            // GONE.
            if (!AppConfig.isCompact() && AdManager.getInstance().getBannerContainer().getVisibility() != View.GONE) {
                visibleHeight = bannerHeight;
            }
            // The notch height is added back. Example: display 2000, toolbar 150, separation 10,
            // banner 120, status 60, navigation 100 and notch 40 give 2000 - 150 - 10 - 120 - 60 -
            // 100 + 40 = 1600.
            return deviceHeight - toolbarHeight - bannerSeparation - visibleHeight - statusHeight - navHeight + notchHeight;
        }
        return 0;
    }

    // get info card view
    public CardView getInfoCard() {
        return infoCard;
    }

    // get footer text view
    public TextView getFooterText() {
        return footerText;
    }

    // get title text view
    public TextView getTitleText() {
        return titleText;
    }

    // get subtitle text view
    public TextView getSubtitleText() {
        return subtitleText;
    }

    // get toolbar height
    public int getToolbarHeight() {
        return getToolbar() == null ? 0 : getToolbar().getHeight();
    }

    // update current visibility
    public void updateVisibility(boolean infoVisible, boolean adsVisible, boolean adjustHeight) {
        // The content layout stays visible when either the credits bar or the ads footer is shown,
        // whereas the credits layout needs all three credit conditions.
        getContentLayout().setVisibility((infoVisible && AppConfig.adsEnabled && GameConfig.getInstance().showsCreditsBar() || adsVisible) ? View.VISIBLE : View.GONE);
        getCreditsLayout().setVisibility((infoVisible && AppConfig.adsEnabled && GameConfig.getInstance().showsCreditsBar()) ? View.VISIBLE : View.GONE);
        getFooterPanel().setVisibility(adsVisible ? View.VISIBLE : View.GONE);
        if (topPanel != null) {
            topPanel.setVisibility(View.VISIBLE);
        }
        if (headerPanel != null) {
            headerPanel.setVisibility(View.VISIBLE);
        }
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }

        if (iconBadge != null) {
            // The badge shows only when shopping is available, ads are enabled and the package
            // probe returns 0. That probe runs again on every call.
            iconBadge.setVisibility(CreditManager.getInstance().isShoppingAvailable() && AppConfig.adsEnabled && AppIntegrityChecker.getInstance().checkInstalledPackages() == 0 ? View.VISIBLE : View.GONE);
        }

        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            // A toolbar height of 0 means the toolbar has not been measured yet, so the content
            // height is left unchanged.
            if (adjustHeight && toolbar.getHeight() > 0) {
                setContentHeight(toolbar.getHeight());
            }
        }
    }

    // update current height
    public void setContentHeight(int height) {
        // A negative height hides the divider and collapses the content layout to 0; a height of 0
        // or more shows the divider.
        if (height < 0) {
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
            height = 0;
        } else {
            if (dividerView != null) {
                dividerView.setVisibility(View.VISIBLE);
            }
        }

        if (contentLayout != null) {
            // The cast requires the content layout to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.height = height;
            contentLayout.setLayoutParams(layoutParams);
        }
    }

    // set suppressMenuRefresh
    public void setSuppressMenuRefresh(boolean suppress) {
        suppressMenuRefresh = suppress;
    }

    // bind views from the activity layout
    public void bindViews(final Activity activity) {
        // Each lookup returns null when the id is not in the current layout. The null-checked
        // fields tolerate that, but the three layouts used directly by updateVisibility do not.
        toolbar = activity.findViewById(ResourceIds.toolbar);
        headerPanel = activity.findViewById(ResourceIds.headerPanel);
        contentLayout = activity.findViewById(ResourceIds.contentLayout);
        creditsLayout = activity.findViewById(ResourceIds.creditsLayout);
        footerPanel = activity.findViewById(ResourceIds.footerPanel);
        topPanel = activity.findViewById(ResourceIds.topPanel);
        titleText = activity.findViewById(ResourceIds.titleText);
        subtitleText = activity.findViewById(ResourceIds.subtitleText);
        infoCard = activity.findViewById(ResourceIds.infoCard);
        footerText = activity.findViewById(ResourceIds.footerText);
        dividerView = activity.findViewById(ResourceIds.divider);
        iconPrimary = activity.findViewById(ResourceIds.iconPrimary);
        iconSecondary = activity.findViewById(ResourceIds.iconSecondary);
        iconTertiary = activity.findViewById(ResourceIds.iconTertiary);
        iconBadge = activity.findViewById(ResourceIds.iconBadge);
    }
}
