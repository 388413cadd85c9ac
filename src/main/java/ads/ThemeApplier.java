/*
 * Recolors views for day or night mode: each method reads the SettingsStore night flag at call
 * time and picks one of two resources, resolved through the GameConfig context. A non-null tag
 * works as a marker that selects a different treatment for buttons, text, layouts and cards. The
 * two recursive walks theme children before their parent, and scrollbar thumbs are replaced by
 * reflection into View internals. Each method swallows its own exceptions, so a missing view or
 * resource leaves that view as it was instead of failing.
 */
package ads;

import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.game.fragment.ColorIds;
import app.game.fragment.DrawableIds;
import app.game.fragment.ResourceIds;
import app.game.fragment.ThemeIds;
import app.games.GameConfig;
import app.storage.SettingsStore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ThemeApplier {
    private static volatile ThemeApplier instance = new ThemeApplier();

    private ThemeApplier() {
    }

    public static ThemeApplier getInstance() {
        return instance;
    }

    /**
     * Colors the root and its scrollbar, then looks up three views by id; each is changed only if
     * it has the expected type and a tag, so an absent view, null failing instanceof, is skipped.
     * One try covers every step, so an exception halfway stops the rest.
     */
    public void applyTaggedColors(View view) {
        try {
            applyBackgroundPrimary(view);
            applyScrollbarColor(view);
            View buttonView = view.findViewById(ResourceIds.themeButton);
            // These accent colors are the same ones applyCardColor gives untagged cards.
            if (buttonView instanceof Button && buttonView.getTag() != null) {
                buttonView.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.accentNight : ColorIds.accentDay));
            }
            View secondaryTextView = view.findViewById(ResourceIds.themeSecondaryText);
            if (secondaryTextView instanceof TextView && secondaryTextView.getTag() != null) {
                ((TextView) secondaryTextView).setTextColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.textNight : ColorIds.neutralDay));
            }
            View primaryTextView = view.findViewById(ResourceIds.themePrimaryText);
            if (primaryTextView instanceof TextView && primaryTextView.getTag() != null) {
                ((TextView) primaryTextView).setTextColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.textNight : ColorIds.textSecondaryDay));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Night uses neutralNight, which applyBackgroundAlt shares, while the two differ by day.
     */
    public void applyBackgroundPrimary(View view) {
        try {
            view.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.neutralNight : ColorIds.baseDay));
        } catch (Exception e) {
        }
    }

    public void applyBackgroundSecondary(View view) {
        try {
            view.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.surfaceNight : ColorIds.surfaceDay));
        } catch (Exception e) {
        }
    }

    public void applyBackgroundTertiary(View view) {
        try {
            view.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.surfaceAltNight : ColorIds.surfaceAltDay));
        } catch (Exception e) {
        }
    }

    public void applyBackgroundAlt(View view) {
        try {
            view.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.neutralNight : ColorIds.neutralDay));
        } catch (Exception e) {
        }
    }

    public void applyBackgroundAccent(View view) {
        try {
            view.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.accentAltNight : ColorIds.accentAltDay));
        } catch (Exception e) {
        }
    }

    public void applyImageBackground(ImageView view) {
        try {
            view.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.imageNight : ColorIds.imageDay));
        } catch (Exception e) {
        }
    }

    /**
     * A tagged card takes the card palette and an untagged one the accent palette, so every card
     * is recolored either way.
     */
    public void applyCardColor(CardView view) {
        try {
            if (view.getTag() != null) {
                view.setCardBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.cardNight : ColorIds.cardDay));
            } else {
                view.setCardBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.accentNight : ColorIds.accentDay));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The color argument matters only at night, where it darkens the image; by day any filter is
     * cleared rather than an earlier one restored.
     */
    public void applyImageTint(ImageView view, int color) {
        try {
            if (SettingsStore.getInstance().isNightMode()) {
                view.setColorFilter(color, PorterDuff.Mode.DARKEN);
            } else {
                view.setColorFilter(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Children are themed before their parent. A ScrollView gets the primary background and
     * scrollbar, a tagged LinearLayout the button drawable. For leaves the test order matters:
     * Button extends TextView, so it is checked first; a tagged TextView then gets link colors and
     * an untagged one the list text state list. Other leaves and other untagged groups stay
     * unchanged.
     */
    public void applyThemeRecursive(View view) {
        try {
            if (view instanceof ViewGroup) {
                for (int childIndex = 0; childIndex < ((ViewGroup) view).getChildCount(); childIndex++) {
                    applyThemeRecursive(((ViewGroup) view).getChildAt(childIndex));
                }
                if (view instanceof ScrollView) {
                    applyBackgroundPrimary(view);
                    applyScrollbarColor(view);
                } else if (view instanceof LinearLayout && view.getTag() != null) {
                    view.setBackgroundResource(SettingsStore.getInstance().isNightMode() ? DrawableIds.buttonBgNight : DrawableIds.buttonBgDay);
                }
            } else if (view instanceof Button && view.getTag() != null) {
                view.setBackgroundResource(SettingsStore.getInstance().isNightMode() ? DrawableIds.buttonBgNight : DrawableIds.buttonBgDay);
                ((Button) view).setTextColor(GameConfig.getInstance().getContext().getResources().getColorStateList(SettingsStore.getInstance().isNightMode() ? ColorIds.listTextNight : ColorIds.listTextDay));
            } else if (view instanceof TextView && view.getTag() != null) {
                applyLinkTextColors((TextView) view);
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(GameConfig.getInstance().getContext().getResources().getColorStateList(SettingsStore.getInstance().isNightMode() ? ColorIds.listTextNight : ColorIds.listTextDay));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the divider color ids as a background resource, so the view draws that color as its
     * background.
     */
    public void applyBackgroundResource(View view) {
        try {
            view.setBackgroundResource(SettingsStore.getInstance().isNightMode() ? ColorIds.dividerNight : ColorIds.dividerDay);
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the divider color in a new ColorDrawable on every call.
     */
    public void applyDividerColor(ListView listView) {
        try {
            listView.setDivider(new ColorDrawable(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.dividerNight : ColorIds.dividerDay)));
        } catch (Exception e) {
        }
    }

    /**
     * Night mode sets a LightingColorFilter built with -1 for both arguments; day mode clears the
     * filter.
     */
    public void applyColorFilter(ImageView view) {
        try {
            view.setColorFilter(SettingsStore.getInstance().isNightMode() ? new LightingColorFilter(-1, -1) : null);
        } catch (Exception e) {
        }
    }

    /**
     * Only containers are examined: children first, then a CardView gets applyCardColor and a
     * RecyclerView a scrollbar color. CardView is a ViewGroup, so its children are walked too, and
     * leaves are ignored.
     */
    public void applyCardsRecursive(View view) {
        try {
            if (view instanceof ViewGroup) {
                for (int childIndex = 0; childIndex < ((ViewGroup) view).getChildCount(); childIndex++) {
                    applyCardsRecursive(((ViewGroup) view).getChildAt(childIndex));
                }
                if (view instanceof CardView) {
                    applyCardColor((CardView) view);
                } else if (view instanceof RecyclerView) {
                    applyScrollbarColor(view);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets only the progress drawable; the indeterminate one is set separately by
     * applyIndeterminateDrawable.
     */
    public void applyProgressDrawable(ProgressBar progressBar) {
        try {
            progressBar.setProgressDrawable(GameConfig.getInstance().getContext().getResources().getDrawable(SettingsStore.getInstance().isNightMode() ? DrawableIds.progressNight : DrawableIds.progressDay));
        } catch (Exception e) {
        }
    }

    public void applyIndeterminateDrawable(ProgressBar progressBar) {
        try {
            progressBar.setIndeterminateDrawable(GameConfig.getInstance().getContext().getResources().getDrawable(SettingsStore.getInstance().isNightMode() ? DrawableIds.indeterminateNight : DrawableIds.indeterminateDay));
        } catch (Exception e) {
        }
    }

    public void applyScrollbarColor(View view) {
        try {
            // Replaces the scrollbar thumb through the view's hidden scroll cache
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            // If the cache or the scroll bar object is null, the next getClass throws and the
            // catch leaves the thumb as it was.
            Object scrollCache = scrollCacheField.get(view);
            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(scrollCache);
            Method setVerticalThumbDrawableMethod = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            setVerticalThumbDrawableMethod.setAccessible(true);
            // The night thumb reuses the accentAltNight id from applyBackgroundAccent, loaded
            // through getDrawable so the color becomes a drawable.
            setVerticalThumbDrawableMethod.invoke(scrollBar, GameConfig.getInstance().getContext().getResources().getDrawable(SettingsStore.getInstance().isNightMode() ? ColorIds.accentAltNight : ColorIds.scrollThumbDay));
        } catch (Exception e) {
        }
    }

    /**
     * Uses the alternate button drawables, not the plain ones that applyThemeRecursive gives
     * tagged buttons.
     */
    public void applyButtonBackground(View view) {
        try {
            view.setBackgroundResource(SettingsStore.getInstance().isNightMode() ? DrawableIds.buttonAltNight : DrawableIds.buttonAltDay);
        } catch (Exception e) {
        }
    }

    public void applyAltBackground(View view) {
        try {
            view.setBackgroundResource(SettingsStore.getInstance().isNightMode() ? DrawableIds.altBgNight : DrawableIds.altBgDay);
        } catch (Exception e) {
        }
    }

    /**
     * Plain text takes the link palette while links take the surface palette, which applyTextColor
     * uses for plain text.
     */
    public void applyLinkTextColors(TextView view) {
        try {
            view.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.linkNight : ColorIds.linkDay));
            view.setLinkTextColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.surfaceNight : ColorIds.surfaceDay));
        } catch (Exception e) {
        }
    }

    public void applyTextColor(TextView view) {
        try {
            view.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.surfaceNight : ColorIds.surfaceDay));
        } catch (Exception e) {
        }
    }

    public void applyTextColorAlt(TextView view) {
        // At night this shares textNight with the tagged text in applyTaggedColors; by day it uses
        // its own textAltDay.
        try {
            view.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.textNight : ColorIds.textAltDay));
        } catch (Exception e) {
        }
    }

    public void applyTextColorMuted(TextView view) {
        try {
            view.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.mutedNight : ColorIds.mutedDay));
        } catch (Exception e) {
        }
    }

    /**
     * Toolbar, content layout and info card all come from LayoutHolder; toolbar and content share
     * one background color, and invalidate asks the toolbar to redraw. If any step throws, later
     * ones are skipped, so the info card keeps its old color when a toolbar step fails.
     */
    public void applyToolbarTheme() {
        try {
            LayoutHolder.getInstance().getToolbar().setPopupTheme(SettingsStore.getInstance().isNightMode() ? ThemeIds.popupThemeNight : ThemeIds.popupThemeDay);
            LayoutHolder.getInstance().getToolbar().setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.toolbarNight : ColorIds.neutralDay));
            LayoutHolder.getInstance().getContentLayout().setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.toolbarNight : ColorIds.neutralDay));
            LayoutHolder.getInstance().getToolbar().invalidate();
            applyCardColor(LayoutHolder.getInstance().getInfoCard());
        } catch (Exception e) {
        }
    }
}
