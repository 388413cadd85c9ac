/*
 * Holds the first word-search game configuration: the constructor copies literals and constants
 * from StringIds, DrawableIds, LayoutIds and RsaKeyParts into inherited ViewProperties fields.
 * THEME_RES is AnimRes.D, which WordSearch2GameConfig and WordSearch3GameConfig also use. Besides
 * flags and resource ids it sets shakeCount to 100, slideSteps to 500 and a 37-entry int array.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class WordSearch1GameConfig extends ViewProperties {
    public static final int THEME_RES = AnimRes.D;

    public WordSearch1GameConfig() {
        this.text = "com.example.wordsearch";
        this.description = "WordSearch1";
        // Four RsaKeyParts pieces are joined in this fixed order to form the hint.
        this.hint = RsaKeyParts.keyLowerO0 + RsaKeyParts.keyLowerB + RsaKeyParts.keyUpperY0 + RsaKeyParts.keyUpperZ;
        this.paddingTop = StringIds.W;
        this.iconRes = DrawableIds.D;
        this.gameType = 2;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_ADMOB_AD_UNIT_ID_1";
        this.imageUrl = "YOUR_ADMOB_AD_UNIT_ID_2";
        this.maxLines = 3;
        this.italic = true;
        this.bold = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "wordsearch_ads";
        this.borderColor = "wordsearch_ads";
        this.backgroundColor = "wordsearch_ads";
        this.textColor = "wordsearch_ads";
        this.hintColor = "wordsearch_ads";
        // linkColor takes the bare string "ads", not the wordsearch_ads value given to the five
        // fields above.
        this.linkColor = "ads";
        this.collapsed = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        this.cached = true;
        this.itemWidth = StringIds.H1;
        this.itemHeight = StringIds.x7;
        this.columnCount = StringIds.N3;
        this.keepScreenOn = true;
        this.anchorOffset = StringIds.Sh;
        this.loop = true;
        this.frameCount = StringIds.Th;
        this.durationStyle = StringIds.Wh;
        this.easingStyle = StringIds.Vh;
        this.droppable = true;
        this.emptyState = true;
        this.refreshing = true;
        this.dirty = true;
        this.modified = true;
        this.persistent = true;
        this.endY = StringIds.ei;
        this.durationMs = StringIds.ci;
        this.delayMs = StringIds.di;
        this.sizeUnit = StringIds.Rh;
        this.repeatCount = StringIds.Yh;
        this.order = LayoutIds.C;
        this.appNameRes = StringIds.L3;
        this.hasGradient = true;
        this.hasShadow = true;
        this.hasHeader = true;
        this.hasBorder = true;
        this.widthMode = StringIds.Pd;
        this.gravityMode = StringIds.Nd;
        this.lineSpacing = StringIds.Od;
        this.wordSpacing = StringIds.Md;
        // textSize uses the same StringIds.Nc as TrafficGameConfig.
        this.textSize = StringIds.Nc;
        this.breakpoints = new int[]{StringIds.vc};
        this.showOnStart = false;
        this.showOnIdle = false;
        this.shadowLevel = StringIds.Hh;
        this.blurRadius = StringIds.Gh;
        this.dropOffsetX = StringIds.bi;
        this.glowRadius = StringIds.ai;
        // shakeCount is set only in this config; slideSteps is also set by TrafficGameConfig,
        // there to 1.
        this.shakeCount = 100;
        this.slideSteps = 500;
        this.allowRotate = true;
        // The 37 values are each integer from 1 to 37 exactly once, in unsorted order; WordSearch2
        // and WordSearch3 insert 38 to 42 at various points while keeping the order of these.
        this.marginArray = new int[]{6, 7, 34, 35, 36, 8, 9, 10, 11, 2, 3, 13, 37, 15, 17, 18, 4, 32, 33, 19, 20, 21, 16, 22, 23, 24, 1, 25, 26, 5, 27, 28, 29, 12, 30, 31, 14};
    }
}
