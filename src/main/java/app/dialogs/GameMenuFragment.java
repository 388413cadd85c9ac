/*
 * Builds the in-game menu dialog. It shows up to four option rows and, when credit shopping is
 * available, a balance header, a price for each option, a rewarded-video panel and a shopping-list
 * entry. newInstance must run first: it writes the typefaces and the four option flags into static
 * fields that onCreateView reads, while the language travels in the argument bundle. onCreateView
 * inflates the layout, wires the option listeners and decides which option rows exist. onResume
 * then recomputes every shopping-related visibility, text and enabled state on each resume,
 * reading the balance and level values from CreditManager, and ends with a check that can hide all
 * of it.
 */
package app.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ads.AdManager;
import ads.AnalyticsHelper;
import ads.AppIntegrityChecker;
import ads.CreditManager;
import ads.LayoutHolder;
import ads.NetworkUtil;
import ads.ThemeApplier;
import app.crossword.LocaleLabels;
import app.game.fragment.AnimRes;
import app.game.fragment.LayoutIds;
import app.game.fragment.ResourceIds;
import app.game.fragment.ShoppingFragment;
import app.game.fragment.TextIds;
import app.games.GameConfig;
import java.util.Locale;
import ui.AppConfig;
import ui.BaseDialogFragment;

public class GameMenuFragment extends BaseDialogFragment {
    private TextView titleView = null;
    private LinearLayout headerPanel = null;
    private LinearLayout rewardPanel = null;
    private LinearLayout shoppingPanel = null;
    private LinearLayout rewardHintPanel = null;
    private TextView subtitleText = null;
    private LinearLayout option1Panel = null;
    private TextView option1Label = null;
    private TextView option1Price = null;
    private ImageView option1Icon = null;
    private LinearLayout option2Panel = null;
    private TextView option2Label = null;
    private TextView option2Price = null;
    private ImageView option2Icon = null;
    private LinearLayout option3Panel = null;
    private TextView option3Label = null;
    private TextView option3Price = null;
    private ImageView option3Icon = null;
    private LinearLayout option4Panel = null;
    private TextView option4Label = null;
    private TextView option4Price = null;
    private ImageView option4Icon = null;
    /**
     * These flags are static, so every instance shares them and they hold whatever the most recent
     * newInstance call stored. A menu created without that call reuses the previous values, and
     * canContinue starts out false.
     */
    private static boolean canContinue = false;
    private static boolean showFirstOption = true;
    private static boolean showSecondOption = true;
    private static boolean showThirdOption = true;
    private static boolean showFourthOption = true;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so
     * configuration arrives through newInstance instead of constructor parameters.
     */
    public GameMenuFragment() {
    }

    /**
     * Create and return a new instance of the dialog fragment
     */
    public static GameMenuFragment newInstance(
        Typeface TitleTypeface,
        Typeface BodyTypeface,
        int language,
        boolean continuePlaying,
        int gameSize,
        boolean enableFirstOption,
        boolean enableSecondOption,
        boolean enableThirdOption,
        boolean enableFourthOption) {
        // Save the parameter
        titleTypeface = TitleTypeface;
        // When bodyTypeface is non-null, onCreateView applies it to all four option labels and
        // prices. The title, subtitle and panels keep the layout's font.
        bodyTypeface = BodyTypeface;
        // canContinue gates options 2 and 3 in onCreateView. When it is false, both rows are
        // hidden whatever their own flags say.
        canContinue = continuePlaying;

        showFirstOption = enableFirstOption;
        showSecondOption = enableSecondOption;
        showThirdOption = enableThirdOption;
        showFourthOption = enableFourthOption;

        // Create a new instance.
        GameMenuFragment dialogFragment = new GameMenuFragment();

        // Supply arguments.
        Bundle args = new Bundle();
        // Only the language goes into the argument bundle. onCreateView turns it into a locale
        // with LocaleLabels.localeOf and reads getArguments() directly, so an instance must be
        // built through newInstance.
        args.putInt("language", language);
        dialogFragment.setArguments(args);

        // Return a new instance.
        return dialogFragment;
    }

    /**
     * Create the dialog
     */
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // Create the view
        View dialogView = inflater.inflate(
            LayoutIds.gameMenuDialog,
            container,
            false);

        // Apply theme to this fragment's view recursively
        ThemeApplier.getInstance().applyThemeRecursive(dialogView);

        // Set the language
        locale = LocaleLabels.localeOf(getArguments().getInt("language"));

        // Find controls
        titleView = dialogView.findViewById(ResourceIds.titleView);
        headerPanel = dialogView.findViewById(ResourceIds.headerPanel);
        rewardPanel = dialogView.findViewById(ResourceIds.rewardPanel);
        shoppingPanel = dialogView.findViewById(ResourceIds.shoppingPanel);
        rewardHintPanel = dialogView.findViewById(ResourceIds.rewardHintPanel);
        subtitleText = dialogView.findViewById(ResourceIds.subtitleText);
        option1Panel = dialogView.findViewById(ResourceIds.option1Panel);
        option1Label = dialogView.findViewById(ResourceIds.option1Label);
        option1Price = dialogView.findViewById(ResourceIds.option1Price);
        option1Icon = dialogView.findViewById(ResourceIds.option1Icon);
        option2Panel = dialogView.findViewById(ResourceIds.option2Panel);
        option2Label = dialogView.findViewById(ResourceIds.option2Label);
        option2Price = dialogView.findViewById(ResourceIds.option2Price);
        option2Icon = dialogView.findViewById(ResourceIds.option2Icon);
        option3Panel = dialogView.findViewById(ResourceIds.option3Panel);
        option3Label = dialogView.findViewById(ResourceIds.option3Label);
        option3Price = dialogView.findViewById(ResourceIds.option3Price);
        option3Icon = dialogView.findViewById(ResourceIds.option3Icon);
        option4Panel = dialogView.findViewById(ResourceIds.option4Panel);
        option4Label = dialogView.findViewById(ResourceIds.option4Label);
        option4Price = dialogView.findViewById(ResourceIds.option4Price);
        option4Icon = dialogView.findViewById(ResourceIds.option4Icon);

        // Set the panel click listeners
        option1Panel.setOnClickListener(new DismissClickListener());
        // Each row gets a different inherited listener: row 1 gets DismissClickListener, and rows
        // 2 to 4 get the Primary, Secondary and Tertiary listeners in that order. Reordering these
        // lines changes which action each row triggers.
        option2Panel.setOnClickListener(new PrimaryClickListener());
        option3Panel.setOnClickListener(new SecondaryClickListener());
        option4Panel.setOnClickListener(new TertiaryClickListener());

        // Format fonts
        if (bodyTypeface != null) {
            option1Label.setTypeface(bodyTypeface);
            option1Price.setTypeface(bodyTypeface);
            option2Label.setTypeface(bodyTypeface);
            option2Price.setTypeface(bodyTypeface);
            option3Label.setTypeface(bodyTypeface);
            option3Price.setTypeface(bodyTypeface);
            option4Label.setTypeface(bodyTypeface);
            option4Price.setTypeface(bodyTypeface);
        }

        // Set the text on controls
        setTextResource(
            locale,
            option1Label,
            GameConfig.getInstance().getMenuOption1Label(),
            true);
        // A label resource id of 0 from GameConfig hides rows 1, 3 and 4. Row 2 checks only its
        // flag and canContinue, so it is shown even when its label id is 0. Example: with
        // showFirstOption true and getMenuOption1Label() returning 0, row 1 is hidden.
        setVisible(
            option1Panel,
            (showFirstOption &&
                GameConfig.getInstance().getMenuOption1Label() != 0));

        setTextResource(
            locale,
            option2Label,
            GameConfig.getInstance().getMenuOption2Label(),
            true);
        setVisible(
            option2Panel,
            (showSecondOption && canContinue));

        setTextResource(
            locale,
            option3Label,
            GameConfig.getInstance().getMenuOption3Label(),
            true);
        // Row 3 needs all three conditions. For example, showThirdOption true with canContinue
        // false leaves it hidden even when its label id is non-zero.
        setVisible(
            option3Panel,
            (showThirdOption &&
                canContinue &&
                GameConfig.getInstance().getMenuOption3Label() != 0));

        setTextResource(
            locale,
            option4Label,
            GameConfig.getInstance().getMenuOption4Label(),
            true);
        setVisible(
            option4Panel,
            (showFourthOption &&
                GameConfig.getInstance().getMenuOption4Label() != 0));

        // Remove the bottom margins for setting value 27
        if (GameConfig.getInstance().getGameType() == 27)
        {
            // Get the second option layout parameters
            LinearLayout.LayoutParams secondParams =
                (LinearLayout.LayoutParams)
                option2Panel.getLayoutParams();
            // For game type 27 the second row loses its bottom margin. The cast requires the rows
            // to sit inside a LinearLayout; any other parent would throw ClassCastException here.
            secondParams.bottomMargin = 0;
            option2Panel.setLayoutParams(secondParams);

            // Check if the second option is hidden
            if (!showSecondOption) {
                // Get the first option layout parameters
                LinearLayout.LayoutParams firstParams =
                    (LinearLayout.LayoutParams)
                    option1Panel.getLayoutParams();
                // When row 2 is hidden by its own flag, row 1 becomes the last visible row before
                // it, so its margin is cleared as well. Hiding row 2 only because canContinue is
                // false does not reach this branch, so row 1 keeps its margin in that case.
                firstParams.bottomMargin = 0;
                option1Panel.setLayoutParams(firstParams);
            }
        }

        // return the dialog
        return dialogView;
    }

    /**
     * Handle resume events
     */
    @Override
    public void onResume() {
        // Everything below runs on every resume, not just once. Returning from another screen
        // therefore re-reads availability and balance and overwrites the visibility set on earlier
        // passes.
        super.onResume();

        // Display the shopping list option (if supported)
        boolean shoppingAvailable =
            CreditManager.getInstance().isShoppingAvailable();

        // The title, header, reward panel and hint panel follow shoppingAvailable directly. The
        // two reward panels are set again inside the balance block below, which decides their
        // final state when shopping is available.
        titleView.setVisibility((shoppingAvailable ?
            View.VISIBLE:
            View.GONE));
        headerPanel.setVisibility((shoppingAvailable ?
            View.VISIBLE:
            View.GONE));
        // Prices show only when shopping is available and the menu price setting is on; the four prices
        // always share one rule.
        option1Price.setVisibility((shoppingAvailable &&
            GameConfig.getInstance().isMenuPriceShown() ?
            View.VISIBLE:
            View.GONE));
        option2Price.setVisibility((shoppingAvailable &&
            GameConfig.getInstance().isMenuPriceShown() ?
            View.VISIBLE:
            View.GONE));
        option3Price.setVisibility((shoppingAvailable &&
            GameConfig.getInstance().isMenuPriceShown() ?
            View.VISIBLE:
            View.GONE));
        option4Price.setVisibility((shoppingAvailable &&
            GameConfig.getInstance().isMenuPriceShown() ?
            View.VISIBLE:
            View.GONE));

        rewardPanel.setVisibility((shoppingAvailable ?
            View.VISIBLE:
            View.GONE));
        rewardHintPanel.setVisibility((shoppingAvailable ?
            View.VISIBLE:
            View.GONE));

        // The shopping-list row also needs checkInstalledPackages() to return exactly 0 and
        // isSettingA1() to be true. Any other return value hides it even when shopping is
        // available.
        shoppingPanel.setVisibility(((shoppingAvailable &&
            AppIntegrityChecker.getInstance().checkInstalledPackages() == 0 &&
            GameConfig.getInstance().isSettingA1() ?
                View.VISIBLE:
            View.GONE)));

        // Hide the option icons if shopping is available
        option1Icon.setVisibility((shoppingAvailable ?
            View.GONE:
            View.VISIBLE));
        option2Icon.setVisibility((shoppingAvailable ?
            View.GONE:
            View.VISIBLE));
        option3Icon.setVisibility((shoppingAvailable ?
            View.GONE:
            View.VISIBLE));
        option4Icon.setVisibility((shoppingAvailable ?
            View.GONE:
            View.VISIBLE));

        // Update shopping informaiton
        if (shoppingAvailable) {
            // Get the credit balance
            final int balance = CreditManager.getInstance().ensureBalance();

            // Display balance and other credit details
            setHtmlText(locale,
                titleView,
                getQuantityText(locale, GameConfig.getInstance().getCreditsPluralRes(),
                    balance),
                false);

            // Each price is set as plain text. getQuantityText builds the string for the level's
            // value, Html.fromHtml parses it, and toString() drops any markup. Level n (1 to 4)
            // maps to option row n.
            setText(
                locale,
                option1Price,
                Html.fromHtml(
                    getQuantityText(
                        locale,
                        TextIds.quantityTextId,
                        CreditManager.getInstance().getLevelValue(1))).toString(),
                false);
            setText(
                locale,
                option2Price,
                Html.fromHtml(
                    getQuantityText(
                        locale,
                        TextIds.quantityTextId,
                        CreditManager.getInstance().getLevelValue(2))).toString(),
                false);
            setText(
                locale,
                option3Price,
                Html.fromHtml(
                    getQuantityText(
                        locale,
                        TextIds.quantityTextId,
                        CreditManager.getInstance().getLevelValue(3))).toString(),
                false);
            setText(
                locale,
                option4Price,
                Html.fromHtml(
                    getQuantityText(
                        locale,
                        TextIds.quantityTextId,
                        CreditManager.getInstance().getLevelValue(4))).toString(),
                false);
            // The subtitle shows the getCap1 value through the capTextId quantity string, not a
            // per-option level value.
            setText(
                locale,
                subtitleText,
                Html.fromHtml(
                    getQuantityText(
                        locale,
                        TextIds.capTextId,
                        CreditManager.getInstance().getCap1())).toString(),
                false);

            // Enable/disable options based on credit balance
            option1Panel.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(1));
            // Row n is enabled only when the balance covers level n, and equality counts. For
            // example, a balance of 30 with level values 20 and 50 enables row 1 and disables row
            // 2, and a balance of 20 still enables a level worth 20. Panel, price and label are
            // toggled together so the whole row reads as disabled.
            option1Price.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(1));
            option1Label.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(1));
            option2Panel.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(2));
            option2Price.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(2));
            option2Label.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(2));
            option3Panel.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(3));
            option3Price.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(3));
            option3Label.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(3));
            option4Panel.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(4));
            option4Price.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(4));
            option4Label.setEnabled(
                balance >= CreditManager.getInstance().getLevelValue(4));

            // Show the reward panel when online and the credit manager allows it
            if (NetworkUtil.isOnline(GameConfig.getInstance().getContext()) &&
                CreditManager.getInstance().isDisabled()) {
                // Enable the panel
                rewardPanel.setVisibility(View.VISIBLE);

                // Check if we should display the reward coins label
                rewardHintPanel.setVisibility(
                    (CreditManager.getInstance().isShoppingAvailable() &&
                        AppIntegrityChecker.getInstance().checkInstalledPackages() == 0 ?
                            View.VISIBLE:
                            View.GONE));

                // Handle the panel click
                rewardPanel.setOnClickListener(new View.OnClickListener() {
                    // The reward click logs a store event and then calls refreshMain. Both calls
                    // sit inside nested try blocks with empty catches, so a failure in either is
                    // swallowed and nothing else happens.
                    @Override
                    public void onClick(View view) {
                        try {
                            try {
                                // Log an analytics event
                                AnalyticsHelper.getInstance().logStoreEvent(
                                    "menu",
                                    "game",
                                    "rewarded_video");

                                // Refresh the display
                                CreditManager.getInstance().refreshMain();
                            }
                            catch (Exception ex) {
                            }
                        }
                        catch (Exception ex) {
                        }
                    }
                });
            }
            else {
                // Disable the panel
                rewardPanel.setVisibility(View.GONE);
                // This branch runs when the device is offline or isDisabled() returns false. It
                // hides both reward panels and requests a rewarded video, passing true as the last
                // argument only when AdManager reports no rewarded ad already loaded.
                rewardHintPanel.setVisibility(View.GONE);

                // Request a rewarded video
                AdManager.getInstance().requestRewardedVideo(
                    false,
                    false,
                    false,
                    !AdManager.getInstance().isRewardedLoaded());
            }

            // Handle the button click
            shoppingPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Any exception from logging, the transaction or dismissal falls into the
                        // empty catches. If an earlier step throws, the final
                        // setSuppressMenuRefresh(false) call is skipped.
                        try {
                            // Log an analytics event
                            AnalyticsHelper.getInstance().logStoreEvent(
                                "menu",
                                "game",
                                "shopping_list");

                            // Save parameters for the new fragment
                            Bundle backBundle = new Bundle();

                            // Switch to the shopping fragment
                            Fragment newFragment = new ShoppingFragment();
                            // The shopping fragment receives an empty argument bundle and replaces
                            // whatever currently occupies fragmentContainer, under the tag
                            // "fragment".
                            newFragment.setArguments(backBundle);
                            FragmentTransaction ft =
                                getFragmentManager().beginTransaction();
                            // The four animations cover entering, exiting and both directions of a
                            // back-stack pop. The last two apply only because the transaction is
                            // added to the back stack below.
                            ft.setCustomAnimations(
                                AnimRes.enterAnim,
                                AnimRes.exitAnim,
                                AnimRes.popEnterAnim,
                                AnimRes.popExitAnim);
                            ft.replace(
                                ResourceIds.fragmentContainer,
                                newFragment, "fragment");
                            // The back-stack entry lets Back undo this replace and restore the
                            // previous fragment in the container.
                            ft.addToBackStack(null);
                            // commit() throws IllegalStateException once the host has saved its
                            // state. The fallback commits anyway, accepting that the change may be
                            // lost if the activity is later restored from saved state.
                            try {
                                ft.commit();
                            }
                            catch (Exception ex) {
                                ft.commitAllowingStateLoss();
                            }

                            // Dismiss the game menu
                            try {
                                // The menu is dismissed only after the transaction is queued.
                                // dismissAllowingStateLoss covers the same saved-state case as the
                                // commit fallback above.
                                dismiss();
                            }
                            catch (Exception ex) {
                                dismissAllowingStateLoss();
                            }

                            // Clear the menu refresh suppression
                            LayoutHolder.getInstance().setSuppressMenuRefresh(
                                false);
                        }
                        catch (Exception ex) {
                        }
                    }
                    catch (Exception ex) {
                    }
                }
            });
        }

        // Check if we should hide shopping
        if ((AppConfig.isRestricted() &&
            !GameConfig.getInstance().isSettingI1Value()) ||
            !shoppingAvailable) {
            // This check runs last, so its GONE settings override every visibility chosen earlier
            // in onResume. It fires when shopping is unavailable, or when AppConfig.isRestricted()
            // is true and isSettingI1Value() is false. For example, a restricted build with
            // isSettingI1Value() true and shopping available keeps the shopping views as set
            // above.
            titleView.setVisibility(View.GONE);
            headerPanel.setVisibility(View.GONE);
            option1Price.setVisibility(View.GONE);
            option2Price.setVisibility(View.GONE);
            option3Price.setVisibility(View.GONE);
            option4Price.setVisibility(View.GONE);
            rewardPanel.setVisibility(View.GONE);
            rewardHintPanel.setVisibility(View.GONE);
            shoppingPanel.setVisibility(View.GONE);
            option1Icon.setVisibility(View.GONE);
            option2Icon.setVisibility(View.GONE);
            option3Icon.setVisibility(View.GONE);
            option4Icon.setVisibility(View.GONE);
        }
    }
}
