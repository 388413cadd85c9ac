/*
 * Builds the fixed configuration for the anagram game by filling inherited ViewProperties fields
 * in its constructor, so every instance carries identical values. Strings, flags and ids come from
 * literals or from StringIds, DrawableIds, LayoutIds and RsaKeyParts constants, and THEME_RES
 * exposes an AnimRes id without needing an instance. Each construction allocates its own int
 * arrays.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class AnagramGameConfig extends ViewProperties {
    public static final int THEME_RES = AnimRes.a;

    public AnagramGameConfig() {
        this.text = "com.example.anagram";
        this.description = "AnagramGame";
        // The hint is four RsaKeyParts pieces joined in this exact order; reordering the operands
        // yields a different string.
        this.hint = RsaKeyParts.keyUpperJ0 + RsaKeyParts.keyLowerD1 + RsaKeyParts.keyLowerE0 + RsaKeyParts.keyLowerX0;
        this.paddingTop = StringIds.s;
        this.iconRes = DrawableIds.a;
        this.gameType = 23;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_ADMOB_AD_UNIT_ID_1";
        this.imageUrl = "YOUR_ADMOB_AD_UNIT_ID_2";
        this.maxLines = 1;
        this.italic = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "anagram_ads";
        this.borderColor = "anagram_ads";
        this.backgroundColor = "anagram_ads";
        this.textColor = "anagram_ads";
        this.hintColor = "anagram_ads";
        this.breakpoints = new int[]{StringIds.vc};
        this.marginBottom = StringIds.h8;
        this.durationStyle = StringIds.x6;
        this.frameCount = StringIds.l;
        this.emptyState = true;
        this.droppable = true;
        this.refreshing = true;
        this.dirty = true;
        this.endY = StringIds.r;
        this.durationMs = StringIds.q;
        this.order = LayoutIds.l;
        this.appNameRes = StringIds.f3;
        this.hasBorder = true;
        this.hasShadow = true;
        this.widthMode = StringIds.Nb;
        this.lineSpacing = StringIds.Mb;
        this.showOnStart = false;
        this.showOnIdle = false;
        this.blurRadius = StringIds.i;
        this.shadowLevel = StringIds.j;
        this.glowRadius = StringIds.n;
        this.spreadRadius = StringIds.o;
        this.dropOffsetX = StringIds.p;
        this.allowRotate = true;
        this.paddingArray = new int[]{2, 3, 1};
        // Aliases paddingArray instead of copying it, so both fields point at one {2, 3, 1} array
        // and a write through either is seen by both.
        this.marginArray = this.paddingArray;
    }
}
