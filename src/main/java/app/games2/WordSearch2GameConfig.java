/*
 * Configures the second word-search game by assigning literals and StringIds, DrawableIds,
 * LayoutIds and RsaKeyParts constants to inherited ViewProperties fields in its constructor. It
 * shares AnimRes.D and LayoutIds.C with the first word-search config, but itemWidth, itemHeight
 * and columnCount come from eh, gh and fh instead of H1, x7 and N3. The three index fields all
 * take StringIds.Th.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

/**
 * Apart from identity, hint, paddingTop, iconRes and gameType, this matches
 * WordSearch3GameConfig, so keep the two in step.
 */
public class WordSearch2GameConfig extends ViewProperties {
    public static final int THEME_RES = AnimRes.D;

    public WordSearch2GameConfig() {
        this.text = "com.example.wordsearch2";
        this.description = "WordSearch2";
        // The hint joins four RsaKeyParts pieces in this order.
        this.hint = RsaKeyParts.keyUpperX + RsaKeyParts.keyLowerZ0 + RsaKeyParts.keyUpperK0 + RsaKeyParts.keyUpperI;
        this.paddingTop = StringIds.X;
        this.iconRes = DrawableIds.E;
        this.gameType = 6;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_ADMOB_AD_UNIT_ID_1";
        this.imageUrl = "YOUR_ADMOB_AD_UNIT_ID_2";
        this.maxLines = 3;
        this.italic = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        // These five strings carry wordsearch2_ads, so they also differ from
        // WordSearch3GameConfig, which uses wordsearch3_ads.
        this.shadowColor = "wordsearch2_ads";
        this.borderColor = "wordsearch2_ads";
        this.backgroundColor = "wordsearch2_ads";
        this.textColor = "wordsearch2_ads";
        this.hintColor = "wordsearch2_ads";
        this.hovered = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        this.cached = true;
        this.sliding = true;
        this.itemWidth = StringIds.eh;
        this.itemHeight = StringIds.gh;
        this.columnCount = StringIds.fh;
        // All three index fields take StringIds.Th, the id WordSearch1GameConfig uses for
        // frameCount.
        this.indexPosition = StringIds.Th;
        this.selectedIndex = StringIds.Th;
        this.focusedIndex = StringIds.Th;
        this.droppable = true;
        this.emptyState = true;
        this.refreshing = true;
        this.dirty = true;
        this.modified = true;
        this.persistent = true;
        this.endY = StringIds.ei;
        this.durationMs = StringIds.ih;
        this.sizeUnit = StringIds.Rh;
        this.repeatCount = StringIds.Yh;
        this.weightValue = StringIds.Xh;
        this.priority = StringIds.Zh;
        this.order = LayoutIds.C;
        // appNameRes is StringIds.K3, the same id WordSearch3GameConfig uses, while
        // WordSearch1GameConfig uses L3.
        this.appNameRes = StringIds.K3;
        this.hasGradient = true;
        this.hasShadow = true;
        this.hasHeader = true;
        this.hasBorder = true;
        this.widthMode = StringIds.Pd;
        this.gravityMode = StringIds.Nd;
        this.lineSpacing = StringIds.Od;
        this.wordSpacing = StringIds.Md;
        this.breakpoints = new int[]{StringIds.vc};
        this.showOnStart = false;
        this.showOnIdle = false;
        this.shadowLevel = StringIds.Hh;
        this.blurRadius = StringIds.Gh;
        this.dropOffsetX = StringIds.bi;
        this.glowRadius = StringIds.ai;
        this.allowRotate = true;
        // A 42-entry array holding each integer from 1 to 42 once; removing 38 to 42 leaves
        // exactly WordSearch1GameConfig's 37-entry order.
        this.marginArray = new int[]{6, 7, 34, 35, 36, 8, 9, 10, 11, 2, 3, 38, 13, 37, 42, 15, 17, 18, 4, 32, 39, 33, 19, 20, 21, 16, 22, 23, 41, 24, 1, 25, 26, 5, 27, 28, 29, 12, 30, 40, 31, 14};
    }
}
