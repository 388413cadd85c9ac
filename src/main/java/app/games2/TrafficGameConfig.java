/*
 * Configures the traffic game by assigning inherited ViewProperties fields in the constructor,
 * mostly from literals and StringIds, DrawableIds, LayoutIds and ModeIds constants. Only droppable
 * is obtained through a method call, BuildConfigFlags under the STORE_SUPPORT key, at construction
 * time. Two five-entry string arrays, itemNames and itemValues, line up by position, and THEME_RES
 * exposes AnimRes.A statically.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.ModeIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;
import ui.BuildConfigFlags;

public class TrafficGameConfig extends ViewProperties {
    public static final int THEME_RES = AnimRes.A;

    public TrafficGameConfig() {
        this.text = "com.example.unblock";
        this.description = "Traffic";
        // Concatenates four RsaKeyParts pieces in this order to form the hint.
        this.hint = RsaKeyParts.keyLowerD + RsaKeyParts.keyUpperO + RsaKeyParts.keyUpperR0 + RsaKeyParts.keyUpperB0;
        this.paddingTop = StringIds.T;
        this.iconRes = DrawableIds.A;
        this.gameType = 36;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_ADMOB_AD_UNIT_ID_1";
        this.imageUrl = "YOUR_ADMOB_AD_UNIT_ID_2";
        this.maxLines = 5;
        this.italic = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "traffic_ads";
        this.borderColor = "traffic_ads";
        this.backgroundColor = "traffic_ads";
        this.textColor = "traffic_ads";
        this.hintColor = "traffic_ads";
        this.marginEnd = StringIds.i8;
        this.collapsed = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        this.cached = true;
        this.itemWidth = StringIds.H1;
        this.itemHeight = StringIds.x7;
        this.columnCount = StringIds.N3;
        this.anchorOffset = StringIds.k0;
        this.frameCount = StringIds.k0;
        this.loop = true;
        this.durationStyle = StringIds.m0;
        this.easingStyle = StringIds.l0;
        // Evaluated on every construction, so each new instance reads the flag again.
        this.droppable = BuildConfigFlags.getBooleanFlag("STORE_SUPPORT");
        this.loading = true;
        this.errorState = true;
        this.emptyState = true;
        this.selectable = true;
        this.filterable = false;
        this.endY = StringIds.rf;
        this.durationMs = StringIds.qf;
        this.delayMs = StringIds.qf;
        this.order = LayoutIds.z;
        this.showIcon = true;
        this.showShadow = true;
        this.showDivider = false;
        this.displayMode = ModeIds.a;
        // itemNames and itemValues each hold five entries matched by position, e.g. index 3 pairs
        // traffic_hints4 with "50" and index 4 pairs traffic_ads with "0"; adding or removing an
        // entry in one shifts every later pairing.
        this.itemNames = new String[]{"traffic_hints1", "traffic_hints2", "traffic_hints3", "traffic_hints4", "traffic_ads"};
        this.itemValues = new String[]{"3", "10", "20", "50", "0"};
        // placeholder and errorMessage reuse two names from itemNames, those at index 3 and index
        // 2.
        this.placeholder = "traffic_hints4";
        this.errorMessage = "traffic_hints3";
        this.touchSlop = 3;
        this.minHeight = 1;
        this.maxWidth = 2713;
        this.maxHeight = 2714;
        this.appNameRes = StringIds.F3;
        this.hasGradient = true;
        this.hasShadow = true;
        this.hasHeader = true;
        this.enableScroll = false;
        this.widthMode = StringIds.Hd;
        this.lineSpacing = StringIds.Gd;
        this.gravityMode = StringIds.Fd;
        this.wordSpacing = StringIds.Ed;
        this.textSize = StringIds.Nc;
        this.showOnStart = false;
        this.shadowLevel = StringIds.df;
        this.blurRadius = StringIds.cf;
        this.slideSteps = 1;
        this.glowRadius = StringIds.pf;
        this.transitionStyle = StringIds.p0;
        // Of the configs that assign allowRotate, only this one sets it false.
        this.allowRotate = false;
    }
}
