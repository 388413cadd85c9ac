/*
 * Supplies the crosswords game configuration: the constructor assigns literals and resource
 * constants to inherited ViewProperties fields, so each instance starts from identical values.
 * Besides identity, flags and many StringIds ids, it takes start coordinates from RemoteDefaults
 * and allocates two separate int arrays per instance. THEME_RES gives static access to AnimRes.d,
 * and nothing is computed beyond the hint concatenation.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.RemoteDefaults;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class CrosswordsGameConfig extends ViewProperties {
    public static final int THEME_RES = AnimRes.d;

    public CrosswordsGameConfig() {
        this.text = "com.example.crosswords";
        this.description = "Crosswords";
        // Joins four RsaKeyParts pieces in fixed order into the hint; operand order decides the
        // resulting string.
        this.hint = RsaKeyParts.keyUpperV + RsaKeyParts.keyLowerI + RsaKeyParts.keyLowerK0 + RsaKeyParts.keyUpperV0;
        this.paddingTop = StringIds.v;
        this.iconRes = DrawableIds.d;
        this.gameType = 1;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_ADMOB_AD_UNIT_ID_1";
        this.imageUrl = "YOUR_ADMOB_AD_UNIT_ID_2";
        this.maxLines = 1;
        this.italic = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        // Unlike the other game configs, these five string fields hold five distinct values rather
        // than one shared string.
        this.shadowColor = "crosswords_all";
        this.borderColor = "crosswords_easy";
        this.backgroundColor = "crosswords_medium";
        this.textColor = "crosswords_hard";
        this.hintColor = "crosswords_english";
        this.defaultStyle = StringIds.d0;
        this.autoSize = false;
        this.collapsed = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        this.cached = true;
        this.preloaded = true;
        this.itemWidth = StringIds.H1;
        this.itemHeight = StringIds.x7;
        this.columnCount = StringIds.N3;
        this.rowCount = StringIds.J1;
        this.keepScreenOn = true;
        this.anchorOffset = StringIds.S0;
        this.loop = true;
        this.labelStyle = StringIds.d3;
        this.frameCount = StringIds.T0;
        this.easingStyle = StringIds.U0;
        this.droppable = true;
        this.emptyState = true;
        this.editable = true;
        this.multiline = false;
        this.sortable = true;
        this.refreshing = true;
        this.dirty = true;
        // startX and startY both take RemoteDefaults.a, so the two begin from the same value.
        this.startX = RemoteDefaults.a;
        this.startY = RemoteDefaults.a;
        this.endY = StringIds.c1;
        this.durationMs = StringIds.b1;
        this.sizeUnit = StringIds.R0;
        this.repeatCount = StringIds.W0;
        this.weightValue = StringIds.V0;
        this.priority = StringIds.X0;
        this.order = LayoutIds.m;
        this.appNameRes = StringIds.k3;
        this.hasShadow = true;
        this.hasFooter = true;
        this.hasDivider = true;
        this.hasBorder = true;
        this.widthMode = StringIds.cc;
        this.leftMargin = StringIds.ac;
        this.rightMargin = StringIds.Yb;
        this.lineSpacing = StringIds.bc;
        this.activeColor = StringIds.Zb;
        this.inactiveColor = StringIds.Xb;
        this.breakpoints = new int[]{StringIds.vc};
        this.showOnStart = false;
        this.showOnIdle = false;
        this.blurRadius = StringIds.P0;
        this.shadowLevel = StringIds.Q0;
        this.spreadRadius = StringIds.O0;
        this.dropOffsetX = StringIds.Z0;
        this.dropOffsetY = StringIds.a1;
        this.glowRadius = StringIds.Y0;
        this.allowRotate = true;
        // marginArray and paddingArray are separate arrays: paddingArray repeats the first five
        // values {9, 2, 3, 13, 4} without the trailing 1, and changing one leaves the other
        // untouched.
        this.marginArray = new int[]{9, 2, 3, 13, 4, 1};
        this.paddingArray = new int[]{9, 2, 3, 13, 4};
    }
}
