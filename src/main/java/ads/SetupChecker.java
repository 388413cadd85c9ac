/*
 * Warns about a wrongly configured build by showing long toasts: for active debug, screenshot or
 * similar modes, for a package name that differs from GameConfig's, for a package name in a fixed
 * list, for a changed notification interval, and for any debug switch left on. Nothing is returned
 * or blocked; each check only shows toasts. runChecks calls the checks in a fixed order, and each
 * one reads static flags from AppConfig or NotificationConfig or the context's package name.
 */
package ads;

import android.content.Context;
import android.widget.Toast;

import app.games.GameConfig;
import ui.AppConfig;

public class SetupChecker {
    private static volatile SetupChecker instance = new SetupChecker();

    private SetupChecker() {
    }

    /**
     * Counts which of the sixteen AppConfig debug switches are set; a single toast is shown
     * whether one of them or all sixteen are on.
     */
    private void checkDebugFlags(Context context) {
        // Starting from debugA as 0 or 1 folds the first switch into the initial count.
        int issueCount = AppConfig.debugA ? 1 : 0;
        if (AppConfig.debugN) issueCount++;
        if (AppConfig.debugB) issueCount++;
        if (AppConfig.debugC) issueCount++;
        if (AppConfig.debugD) issueCount++;
        if (AppConfig.debugE) issueCount++;
        if (AppConfig.debugF) issueCount++;
        if (AppConfig.debugG) issueCount++;
        if (AppConfig.debugH) issueCount++;
        if (AppConfig.debugI) issueCount++;
        if (AppConfig.debugJ) issueCount++;
        if (AppConfig.debugK) issueCount++;
        if (AppConfig.debugL) issueCount++;
        if (AppConfig.debugM) issueCount++;
        if (AppConfig.debugT) issueCount++;
        if (AppConfig.debugU) issueCount++;
        if (issueCount > 0) {
            // Toasts are queued by the platform, so this warning appears after any earlier ones
            // from runChecks rather than replacing them.
            Toast.makeText(context, "INVALID DEBUG SETUP", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each mode has its own toast, so several stack up when more than one mode flag is on.
     */
    private void showModeToasts(Context context) {
        if (AppConfig.debugMode) {
            Toast.makeText(context, "DEBUG MODE", Toast.LENGTH_LONG).show();
        }
        if (AppConfig.screenshotMode) {
            Toast.makeText(context, "SCREENSHOT MODE", Toast.LENGTH_LONG).show();
        }
        if (AppConfig.uncheckMode) {
            Toast.makeText(context, "UNCHECK MODE", Toast.LENGTH_LONG).show();
        }
        if (AppConfig.noUpdateMode) {
            Toast.makeText(context, "NO UPDATE MODE", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Compares the running package with the one GameConfig expects; a mismatch only warns and lets
     * the app continue.
     */
    private void checkGamePackage(Context context) {
        if (!context.getPackageName().equals(GameConfig.getInstance().getGamePackageName())) {
            Toast.makeText(context, "INVALID GAME PACKAGE", Toast.LENGTH_LONG).show();
        }
    }

    private void checkNothing(Context context) {
    }

    /**
     * Separate ifs rather than else-if, but since every listed name differs, at most one branch
     * matches a given package and at most one toast follows.
     */
    private void checkPackageSetup(Context context) {
        String packageName = context.getPackageName();
        if (packageName.equals("com.nornelio.crosswords")) {
            Toast.makeText(context, "CROSSWORDS - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.wordsearch")) {
            Toast.makeText(context, "WORD SEARCH 1 - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.wordsearch2")) {
            Toast.makeText(context, "WORD SEARCH 2 - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.wordsearch3")) {
            Toast.makeText(context, "WORD SEARCH 3 - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.hangman")) {
            Toast.makeText(context, "HANGMAN - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.tictactoe")) {
            Toast.makeText(context, "TIC TAC TOE - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.dictionary")) {
            Toast.makeText(context, "DICTIONARY_GAME GAME - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.wheelofluck")) {
        }
        if (packageName.equals("com.nornelio.memory")) {
            Toast.makeText(context, "MEMORY_GAME GAME - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.jigsaw.animals")) {
            Toast.makeText(context, "JIGSAW PUZZLE ANIMALS - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.jigsaw.cities")) {
            Toast.makeText(context, "JIGSAW PUZZLE CITIES - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.jigsaw.flowers")) {
            Toast.makeText(context, "JIGSAW PUZZLE FLOWERS - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.jigsaw.landscapes")) {
            Toast.makeText(context, "JIGSAW PUZZLE LANDSCAPES - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.fifteen")) {
            Toast.makeText(context, "FIFTEEN_PUZZLE PUZZLE - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.math")) {
            Toast.makeText(context, "MATH_GAME GAME - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.icons")) {
            Toast.makeText(context, "ICON_QUIZ DICTIONARY_GAME - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.sudoku")) {
            Toast.makeText(context, "SUDOKU 1 - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.words")) {
            Toast.makeText(context, "WORDS - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.anagram")) {
            Toast.makeText(context, "ANAGRAM - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.queens")) {
            Toast.makeText(context, "QUEENS - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.flags")) {
            Toast.makeText(context, " - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.pipeflow")) {
            Toast.makeText(context, "COLOR FLOW 1 - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.rps")) {
            Toast.makeText(context, "RPS - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.pegsolitaire")) {
            Toast.makeText(context, "PEG SOLITAIRE - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.kakuro")) {
            Toast.makeText(context, "KAKURO_1 - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.unblock")) {
            Toast.makeText(context, "TRAFFIC - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
        if (packageName.equals("com.nornelio.wordsearchsnake")) {
            Toast.makeText(context, "WORD SEARCH SNAKE - INVALID PACKAGE SETUP", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 86400000 equals the 24 * 60 * 60 * 1000 that NotificationConfig assigns, so the toast shows
     * only when that public static field no longer holds the one-day default, for example after
     * another class assigns it.
     */
    private void checkValues(Context context) {
        int issueCount = NotificationConfig.updateIntervalMillis != 86400000 ? 1 : 0;
        if (issueCount > 0) {
            Toast.makeText(context, "INVALID VALUES SETUP", Toast.LENGTH_LONG).show();
        }
    }

    public static SetupChecker getInstance() {
        return instance;
    }

    /**
     * The call order sets the toast order: mode notices first, then package checks, values and
     * debug switches last. checkGamePackage calls getPackageName unconditionally, so a null
     * context throws here.
     */
    public void runChecks(Context context) {
        showModeToasts(context);
        checkGamePackage(context);
        checkPackageSetup(context);
        checkNothing(context);
        checkValues(context);
        checkDebugFlags(context);
    }
}
