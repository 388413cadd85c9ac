/*
 * Fixes the wheel-of-luck game configuration by assigning inherited ViewProperties fields in the
 * constructor from literals and from AnimRes, StringIds, DrawableIds, LayoutIds, RemoteDefaults
 * and RsaKeyParts constants. THEME_RES exposes AnimRes.B without an instance. Of the two arrays,
 * only marginArray is assigned here, so paddingArray keeps the value ViewProperties gives it.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.RemoteDefaults;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class WheelOfLuckGameConfig extends ViewProperties {
    public static final int THEME_RES = AnimRes.B;

    public WheelOfLuckGameConfig() {
        this.text = "com.example.wheelofluck";
        this.description = "WheelOfLuck";
        // The hint is four RsaKeyParts pieces joined in this order.
        this.hint = RsaKeyParts.keyLowerG0 + RsaKeyParts.keyUpperN + RsaKeyParts.keyLowerR0 + RsaKeyParts.keyLowerA;
        this.paddingTop = StringIds.U;
        this.iconRes = DrawableIds.B;
        this.gameType = 7;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_ADMOB_AD_UNIT_ID_1";
        this.imageUrl = "YOUR_ADMOB_AD_UNIT_ID_2";
        this.maxLines = 1;
        this.italic = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "wheelofluck_ads";
        this.borderColor = "wheelofluck_ads";
        this.backgroundColor = "wheelofluck_ads";
        this.textColor = "wheelofluck_ads";
        this.hintColor = "wheelofluck_ads";
        this.defaultStyle = StringIds.Eg;
        // marginStart takes an AnimRes id, not a StringIds one as most other int fields here do.
        this.marginStart = AnimRes.G;
        this.hovered = true;
        this.preloaded = true;
        this.retained = true;
        this.shaking = true;
        this.rowCount = StringIds.Dg;
        this.spanCount = StringIds.Gg;
        this.editable = true;
        this.multiline = true;
        // startX and startY come from two different RemoteDefaults fields, c and e, whereas the
        // crosswords config uses a for both.
        this.startX = RemoteDefaults.c;
        this.startY = RemoteDefaults.e;
        this.endY = StringIds.Tg;
        this.durationMs = StringIds.Sg;
        this.repeatCount = StringIds.Pg;
        this.weightValue = StringIds.Lg;
        this.priority = StringIds.Qg;
        this.order = LayoutIds.A;
        this.showBorder = true;
        this.appNameRes = StringIds.J3;
        this.fillViewport = false;
        this.hasShadow = true;
        this.hasBadge = true;
        this.widthMode = StringIds.Ld;
        this.heightMode = StringIds.Jd;
        this.lineSpacing = StringIds.Kd;
        this.letterSpacing = StringIds.Id;
        this.breakpoints = new int[]{StringIds.vc};
        this.showOnStart = false;
        this.allowRotate = true;
        // A fresh six-element array per instance, with the same contents as CrosswordsGameConfig's
        // marginArray but a separate object.
        this.marginArray = new int[]{9, 2, 3, 13, 4, 1};
    }
}
