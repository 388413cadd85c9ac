/*
 * Writes the action bar title and subtitle for the game's different screens. The subtitle text is
 * built from string resources, localized level names, difficulty values, prices and the credit
 * balance. Every public method sets the title through setTitleDelayed and the subtitle through
 * setSubtitleSafe, and wraps the whole update so that a failure part way through is ignored.
 * initHandler must be called for the delayed second title update to happen; without it, each title
 * is applied only once.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;

import app.crossword.LevelCodes;
import app.crossword.LocaleLabels;
import app.game.fragment.StringIds;
import app.games.GameConfig;
import ui.AppConfig;

import java.util.Locale;

public class StatusTextHelper {
    // singleton instance
    private static volatile StatusTextHelper instance = new StatusTextHelper();
    // handler
    private Handler handler = null;

    // private constructor for singleton
    private StatusTextHelper() {
    }

    // read string from context
    private String getString(final Context context, final int resId) {
        // A null context, an id of 0 or below, or a failed lookup yields an empty string instead
        // of null, so callers can concatenate the result safely.
        if (context != null && resId > 0) {
            try {
                return context.getText(resId).toString();
            } catch (Exception e) {
                //ignore
            }
        }
        return "";
    }

    // return singleton instance
    public static StatusTextHelper getInstance() {
        return instance;
    }

    // set subtitle safely
    private void setSubtitleSafe(final ActionBar ab, final String text) {
        if (ab != null) {
            try {
                // Passing null clears the subtitle.
                ab.setSubtitle(text);
            } catch (final Exception e) {
                //ignore
            }
        }
    }

    // set title now and again after a short delay
    private void setTitleDelayed(final ActionBar ab, final String text) {
        // A null title is skipped entirely, while an empty title is still applied.
        if (ab != null && text != null) {
            try {
                ab.setTitle(text);
                if (handler != null) {
                    // Pending posts are dropped first, so only the latest title is applied again
                    // after 50 ms and a quick series of calls cannot bring back an older title.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                ab.setTitle(text);
                            } catch (final Exception e) {
                                //ignore
                            }
                        }
                    }, 50);
                }
            } catch (final Exception e) {
                //ignore
            }
        }
    }

    // initialize handler
    public void initHandler() {
        // The handler uses the looper of the thread that calls this method, so the delayed title
        // update runs on that thread.
        handler = new Handler();
    }

    // set title and level subtitle
    public void updateCreditsTitle(final Context context, final ActionBar ab, final int levelCode) {
        try {
            // Level code 10002 gets its own title; every other code uses the main title.
            if (levelCode != 10002) {
                setTitleDelayed(ab, getString(context, GameConfig.getInstance().getMainTitleRes()));
            } else {
                setTitleDelayed(ab, getString(context, StringIds.specialLevelTitle));
            }
            String subtitle;
            if (GameConfig.getInstance().showsLevelName()) {
                subtitle = LocaleLabels.localizedName(levelCode, false);
            } else {
                subtitle = null;
            }
            // A null subtitle, used when level names are not shown, clears any earlier subtitle.
            setSubtitleSafe(ab, subtitle);
        } catch (final Exception e) {
            //ignore
        }
    }

    // update subtitle by level
    public void updateSubtitleForLevel(final Context context, final ActionBar ab, final int levelCode, final int levelValue) {
        try {
            setTitleDelayed(ab, getString(context, GameConfig.getInstance().getLevelTitleRes()));
            String value = "";
            // Only game types 11 to 14 get a subtitle. For other types the title changes and the
            // subtitle is left as it was.
            switch (GameConfig.getInstance().getGameType()) {
                case 11:
                case 12:
                case 13:
                case 14:
                    String header = "";
                    // A level code other than 1 to 3 leaves the header empty, so the text then
                    // starts with a space before the parenthesis.
                    switch (levelCode) {
                        case 1:
                            header += getString(context, StringIds.levelOneLabel);
                            break;
                        case 2:
                            header += getString(context, StringIds.levelTwoLabel);
                            break;
                        case 3:
                            header += getString(context, StringIds.levelThreeLabel);
                            break;
                    }
                    // The formatted level number is lowercased with English rules, has its colons
                    // removed and is placed in parentheses after the header.
                    value += header + " (" + String.format(getString(context, StringIds.levelNumberFormat), levelValue).toLowerCase(Locale.ENGLISH).replace(":", "") + ")";
                    // When level text is hidden, the subtitle is cleared instead of shown.
                    if (AppConfig.hideLevelText) {
                        value = null;
                    }
                    setSubtitleSafe(ab, value);
                    break;
            }
        } catch (final Exception e) {
            //ignore
        }
    }

    // update title default
    public void updateTitleDefault(final Context context, final ActionBar ab) {
        try {
            setTitleDelayed(ab, getString(context, StringIds.defaultTitle));
            setSubtitleSafe(ab, null);
        } catch (final Exception e) {
            //ignore
        }
    }

    // update subtitle with price
    public void updateSubtitleWithPrice(final Context context, final ActionBar ab, final int levelCode, final int levelValue, final String price) {
        try {
            setTitleDelayed(ab, getString(context, GameConfig.getInstance().getLevelTitleRes()));
            String value = "";
            // When level names are shown, the difficulty and then the price are appended only if
            // the level does not hide its difficulty. Otherwise, only codes of 10001 and above get
            // any subtitle.
            if (GameConfig.getInstance().showsLevelName()) {
                value = "";

                value += LocaleLabels.localizedName(levelCode, false);

                if (!GameConfig.getInstance().hidesDifficulty(levelCode)) {
                    value += " - " + getString(context, LevelCodes.getLevelValue(levelValue));
                    if (price != null) {
                        value += " - " + getString(context, StringIds.priceLabel) + " " + price;
                    }
                }
            } else if (levelCode >= 10001) {
                value = "";
                value += getString(context, LevelCodes.getLevelValue(levelValue));
                // Game types 15 and 4 never show the price in this branch.
                if (price != null && GameConfig.getInstance().getGameType() != 15 && GameConfig.getInstance().getGameType() != 4) {
                    value += " - " + getString(context, StringIds.priceLabel) + " " + price;
                }
            }
            // When neither branch applies, an empty string is set, which blanks the subtitle.
            setSubtitleSafe(ab, value);
        } catch (final Exception e) {
            //ignore
        }
    }

    // update title for plan
    public void updateTitleForPlan(final Context context, final ActionBar ab) {
        try {
            setTitleDelayed(ab, getString(context, GameConfig.getInstance().getPlanTitleRes()));
            setSubtitleSafe(ab, null);
        } catch (final Exception e) {
            //ignore
        }
    }

    // update subtitle from sku
    public void updateSubtitleFromSku(final Context context, final ActionBar ab, final int levelCode, final int levelValue) {
        try {
            setTitleDelayed(ab, getString(context, GameConfig.getInstance().getSkuTitleRes()));
            String value = LocaleLabels.localizedName(levelCode, false);
            // The difficulty is appended only for codes below 10001 that do not hide it.
            if (!GameConfig.getInstance().hidesDifficulty(levelCode) && levelCode < 10001) {
                value += " - ";
                value += getString(context, LevelCodes.getLevelValue(levelValue));
            }
            // If the localized name is empty, the difficulty text alone becomes the subtitle.
            if (TextUtils.isEmpty(value)) {
                value += getString(context, LevelCodes.getLevelValue(levelValue));
            }
            if (AppConfig.hideLevelText) {
                value = null;
            }
            setSubtitleSafe(ab, value);
        } catch (final Exception e) {
            //ignore
        }
    }

    // update title for offer
    public void updateTitleForOffer(final Context context, final ActionBar ab, final boolean autoRefresh) {
        try {
            setTitleDelayed(ab, getString(context, autoRefresh ? StringIds.offerTitleEnabled : StringIds.offerTitleDisabled));
            setSubtitleSafe(ab, null);
        } catch (final Exception e) {
            //ignore
        }
    }

    // update subtitle with quantity
    public void updateSubtitleQuantity(final Context context, final ActionBar ab) {
        try {
            setTitleDelayed(ab, getString(context, StringIds.creditsTitle));
            // ensureBalance creates the initial balance if none exists yet. Its result both
            // selects the plural form and fills the format argument.
            String value = context.getResources().getQuantityString(GameConfig.getInstance().getCreditsPluralRes(), CreditManager.getInstance().ensureBalance(), CreditManager.getInstance().ensureBalance());
            // Html.fromHtml turns the resource's markup into plain text, so the subtitle shows no
            // tags.
            value = Html.fromHtml(value).toString();
            setSubtitleSafe(ab, value);
        } catch (final Exception e) {
            //ignore
        }
    }
}
