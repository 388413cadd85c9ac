/*
 * Fixed settings for the eight queens game: the constructor copies literals and shared constants
 * into fields inherited from ViewProperties. Like the other configs, the key string in hint is
 * built from four RsaKeyParts pieces. Several fields come from queens-specific StringIds
 * constants, while marginEnd uses the common constant. breakpoints and paddingArray are never
 * assigned, so they keep whatever ViewProperties gives them.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.IconIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class EightQueensConfig extends ViewProperties {
    public static final int titleResId = AnimRes.queens;

    public EightQueensConfig() {
        this.text = "com.example.queens";
        this.description = "EightQueens";
        // Concatenated in order 1 to 4; the order of the parts fixes the final string.
        this.hint = RsaKeyParts.queensKeyPart1 + RsaKeyParts.queensKeyPart2 + RsaKeyParts.queensKeyPart3 + RsaKeyParts.queensKeyPart4;
        this.paddingTop = StringIds.queensPaddingTop;
        this.gameType = IconIds.queens;
        this.appIndex = 25;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_FIRST_AD_UNIT_ID";
        this.imageUrl = "YOUR_SECOND_AD_UNIT_ID";
        this.maxLines = 1;
        this.dirty = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "queens_ads";
        this.borderColor = "queens_ads";
        this.backgroundColor = "queens_ads";
        this.textColor = "queens_ads";
        this.hintColor = "queens_ads";
        // Reads the same commonMarginEnd constant as several other configs, so changing that
        // constant changes all of them.
        this.marginEnd = StringIds.commonMarginEnd;
        this.scrollable = true;
        this.anchor = StringIds.queensAnchor;
        this.keepScreenOn = true;
        this.soundEnabled = false;
        this.emptyState = true;
        this.selectable = true;
        this.endY = StringIds.queensEndY;
        this.durationMs = StringIds.queensDurationMs;
        // LayoutIds.queens is used only by this config, unlike the puzzle and quiz layouts, which
        // several configs share.
        this.order = LayoutIds.queens;
        this.appNameRes = StringIds.queensLayoutMode;
        this.hasFooter = false;
        this.hasShadow = true;
        this.hasIcon = true;
        this.hasSubtitle = true;
        this.widthMode = StringIds.queensWidthMode;
        this.lineSpacing = StringIds.queensLineSpacing;
        this.cellWidth = StringIds.queensCellWidth;
        this.letterSpacing = StringIds.queensLetterSpacing;
        this.cellHeight = StringIds.queensCellHeight;
        this.strokeSize = StringIds.queensStrokeSize;
        this.showOnStart = false;
        this.showOnIdle = false;
        this.blurRadius = StringIds.queensBlurRadius;
        // Rotation is turned off here, while the dictionary config allows it.
        this.allowRotate = false;
    }
}
