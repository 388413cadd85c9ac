package app.game.fragment;

import android.annotation.SuppressLint;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import ads.AdManager;
import ads.AnalyticsHelper;
import ads.AppIntegrityChecker;
import ads.CreditManager;
import ads.LayoutHolder;
import ads.NetworkUtil;
import ads.NotchHelper;
import ads.ThemeApplier;

import app.crossword.Crossword;
import app.crossword.LevelCodes;
import app.crossword.LocaleLabels;
import app.crossword.CodeMapper;
import app.dialogs.GameMenuFragment;
import app.dialogs.MessageDialog;
import app.effects.FrameSprite;
import app.games.GameConfig;
import app.items.ItemProvider;
import app.storage.SettingsStore;
import app.storage.StatsDatabase;
import app.ui.SnackbarUtil;
import app.ui.ToastUtil;

import com.nornelio.wordsbase.GameViewJigsaw;
import com.nornelio.wordsbase.GameViewMemory;
import com.nornelio.wordsbase.GameViewWheelOfLuck;
import com.nornelio.wordsbase.Settings;

import java.util.Locale;
import java.util.Random;

import ui.AppConfig;
import ui.BaseDialogFragment;
import ui.DebugLog;

public class GameFragment extends GameSetupFragment {

	// Velocity tracker
	private VelocityTracker velocityTracker2;

	// Fragment layout
	private LinearLayout loadingLayout = null; // Loading indicator
	private ProgressBar loadingProgress = null; // Progress bar

	private TextView loadingText = null; // Loading label

	private RelativeLayout overlayLayout = null; // Overlay layout
	private TextView topLabel = null; // Top overlay text
	private TextView bottomLabel = null; // Bottom overlay text
	private ImageView overlayImage = null; // Overlay image

	private TextView statusText = null; // Status text
	private TextView subText = null; // Subtitle

	private Button checkButton = null; // Check button
	private Keyboard keyboard = null; // Keyboard
	private Handler handler = null; // Game handler

	// General variables
	private boolean threadRunning = true; // Thread running
	private boolean timerPaused = false; // Timer paused
	private boolean exitRequested = false; // Exit requested
	private long startTime = 0L; // Start time
	private long elapsedMillis = 0L; // Total milliseconds
	private long savedMillis = 0L; // Saved time
	private long pausedTotal = 0L; // Total paused time
	private long pauseStart = 0L; // Pause start time
	private boolean autoSolved = false; // Solved through the solve option
	private int plays = 0; // Number of plays
	private int hintCount = 0; // Number of used keys
	private boolean layoutApplied = false; // Layout applied
	private boolean adShown = false; // Advertisement shown
	private int savedLine = -1; // Saved line
	private int savedColumn = -1; // Saved column
	private int savedDirection = -1; // Saved direction
	private boolean menuVisible = false; // Options menu items enabled
	private boolean firstResume = true; // First resume
	private int pendingHint = -1; // Pending hint
	private int lastHeight = -1; // Last height

	// Runnable that ticks the screen
	private final Runnable tickTask = new Runnable() {

		/** {@inheritDoc} */
		@Override
		public void run() {

			// If the view's height changed, the screen might have been rotated. Reset the
			// layout data.
			if (getView() != null && lastHeight != getView().getHeight()) {
				// A new view height usually means rotation or a resize. Clearing layoutApplied makes
				// the block below recompute the content height and banner visibility.
				lastHeight = getView().getHeight();
				layoutApplied = false;
			}

			try {

				// Fix the layout
				if (!layoutApplied) {

					// Fullscreen mode
					if (hideTitle) {

						LayoutHolder.getInstance().setContentHeight(-1);
						AdManager.getInstance().getBannerView().setVisibility(View.GONE);
						LayoutHolder.getInstance().getDivider().setVisibility(View.GONE);

					} else {

						LayoutHolder.getInstance().setContentHeight(LayoutHolder.getInstance().computeContentHeight(boardSize, false));

						// Hide the ad view if ads are disabled
						if (GameConfig.getInstance().isBannerEnabled()) {
							AdManager.getInstance().getBannerView().setVisibility(View.VISIBLE);
							LayoutHolder.getInstance().getDivider().setVisibility(View.VISIBLE);
						} else {
							AdManager.getInstance().getBannerView().setVisibility(View.GONE);
							LayoutHolder.getInstance().getDivider().setVisibility(View.GONE);
						}

						// Hide the top panel if it is disabled
						if (!GameConfig.getInstance().isTopPanelEnabled()) {
							if (LayoutHolder.getInstance().getTopPanel() != null) {
								LayoutHolder.getInstance().getTopPanel().setVisibility(View.GONE);
							}
						}

						// The flag is set only on the non-fullscreen path. In fullscreen mode the
						// hide calls above are repeated on every tick.
						layoutApplied = true;

					}

				}

				if (playing) {

					// Update the timer
					if (!timerPaused) {
						// Elapsed time counts from startTime, minus the accumulated pause offset,
						// plus the time restored from storage. For example, 90000 ms since start,
						// 2000 ms paused and 30000 ms saved give 118000 ms, shown as 1:58.
						elapsedMillis = System.currentTimeMillis() - startTime - pausedTotal + savedMillis;
						updateTimer(elapsedMillis / 1000L / 60L, elapsedMillis / 1000L % 60L);
					}

					// Check the game state
					switch (gameCode) {

					case 1: {

						if (crosswordsView != null && crosswordsView.isOverlayShown()) {
							// The live time is folded into savedMillis at completion, and the
							// timer is paused, so the reported and stored time stays frozen from
							// here on.
							savedMillis = System.currentTimeMillis() - startTime - pausedTotal + savedMillis;
							playing = false;
							timerPaused = true;
							crosswordsView.onPuzzleFinished(savedMillis);

							// Force options menu update
							if (getActivity() != null) {
								menuVisible = false;
								getActivity().invalidateOptionsMenu();
							}
						}
						break;
					}

					case 2:
					case 6:
					case 10:
					case 38: {
						if (wordSearchView != null && wordSearchView.isFinished()) {
							savedMillis = System.currentTimeMillis() - startTime - pausedTotal + savedMillis;
							playing = false;
							timerPaused = true;
							wordSearchView.onPuzzleComplete(savedMillis);

							// Force options menu update
							if (getActivity() != null) {
								menuVisible = false;
								getActivity().invalidateOptionsMenu();
							}
						}
						break;
					}

					case 3: {
						if (hangmanView != null) {
							hangmanView.advance();
							if (hangmanView.isWon()) {
								playing = false;
								timerPaused = true;

								// Force options menu update
								if (getActivity() != null) {
									menuVisible = false;
									getActivity().invalidateOptionsMenu();
								}
							}
						}
						break;
					}

					case 4: {
						if (ticTacToeView != null && ticTacToeView.isFinished()) {
							playing = false;
							timerPaused = true;
						}
						break;
					}

					case 5: {

						// Update the grid
						if (quizGame != null) {

							if (progressBar != null && !hideTitle) {

								// The helper countdowns do not advance while an interstitial is
								// shown, or while the overlay hides the title.
								if (!adShown) {

									// Tick
									quizGame.tick();
									progressBar.setProgress(quizGame.getTimeLeft());
								}
							}

						}

						break;
					}

					case 8: {
						if (memoryView != null && memoryView.isFinished()) {
							memoryView.reportTime(elapsedMillis);
							playing = false;
							timerPaused = true;
						}
						break;
					}

					case 9:
					case 11:
					case 12:
					case 13:
					case 14: {

						if (jigsawView != null && jigsawView.isComplete()) {

							// Report the time
							jigsawView.submitScore(elapsedMillis);

							playing = false;
							timerPaused = true;

							// Force options menu update
							if (getActivity() != null) {
								menuVisible = false;
								getActivity().invalidateOptionsMenu();
							}
						}
						break;
					}

					case 15: {

						// Update the detail game
						if (mathQuiz != null) {

							if (progressBar != null && !hideTitle) {

								if (!adShown) {

									// Tick
									mathQuiz.tickTimer();
									progressBar.setProgress(mathQuiz.getTimeLeft());
								}
							}

						}
						break;
					}

					case 16:
					case 26: {

						// Update the image game
						if (imageQuiz != null) {

							if (progressBar != null && !hideTitle) {

								if (!adShown) {

									// Tick
									imageQuiz.tick();
									progressBar.setProgress(imageQuiz.getTimeLeft());
								}
							}

						}
						break;
					}

					case 17:
					case 34: {

						if (sudokuView != null && sudokuView.isSolved()) {
							savedMillis = System.currentTimeMillis() - startTime - pausedTotal + savedMillis;
							playing = false;
							timerPaused = true;
							sudokuView.onPuzzleFinished(savedMillis);

							// Force options menu update
							if (getActivity() != null) {
								menuVisible = false;
								getActivity().invalidateOptionsMenu();
							}
						}
						break;
					}

					case 18: {

						if (wordsView != null && wordsView.isFinished()) {
							savedMillis = System.currentTimeMillis() - startTime - pausedTotal + savedMillis;
							playing = false;
							timerPaused = true;
							wordsView.finishGame(savedMillis);

							// Force options menu update
							if (getActivity() != null) {
								menuVisible = false;
								getActivity().invalidateOptionsMenu();
							}
						}
						break;
					}

					case 23: {

						if (anagramView != null && anagramView.isSolved()) {

							// When the board was solved with the solve option, savedMillis already
							// holds the frozen time and is not overwritten. The else branch clears
							// the flag once the board is no longer solved.
							if (!autoSolved)
								savedMillis = System.currentTimeMillis() - startTime - pausedTotal + savedMillis;

							playing = false;
							timerPaused = true;

							// Update the game state
							anagramView.finishPuzzle(savedMillis);

							// Force options menu update
							if (getActivity() != null) {
								menuVisible = false;
								getActivity().invalidateOptionsMenu();
							}

						} else {
							autoSolved = false;
						}
						break;
					}

					case 25: {

						if (queensView != null && queensView.isSolved()) {

							if (!autoSolved)
								savedMillis = System.currentTimeMillis() - startTime - pausedTotal + savedMillis;

							playing = false;
							timerPaused = true;

							// Update the game state
							queensView.onSolved();

							// Force options menu update
							if (getActivity() != null) {
								menuVisible = false;
								getActivity().invalidateOptionsMenu();
							}

						} else {
							autoSolved = false;
						}

						break;
					}

					case 27: {
						if (flowView != null && flowView.isFinished()) {

							if (!autoSolved)
								savedMillis = System.currentTimeMillis() - startTime - pausedTotal + savedMillis;

							playing = false;
							timerPaused = true;

							// Update the game state
							flowView.onPuzzleFinished(savedMillis);

							// Force options menu update
							if (getActivity() != null) {
								menuVisible = false;
								getActivity().invalidateOptionsMenu();
							}

						} else {
							autoSolved = false;
						}
						break;
					}

					case 29: {

						if (rpsRound != null) {

							if (progressBar != null && !hideTitle) {

								if (!adShown) {

									// Update the timer
									rpsRound.updateTimer();
									progressBar.setProgress(rpsRound.getTimeLeft());

									// Force options menu update
									if (!menuVisible) {
										menuVisible = true;
										if (getActivity() != null)
											getActivity().invalidateOptionsMenu();
									}
								}
							}
						}

						break;
					}

					case 30: {

						if (pegSolitaireView != null && pegSolitaireView.isGameOver()) {
							if (!autoSolved)
								savedMillis = System.currentTimeMillis() - startTime - pausedTotal + savedMillis;

							playing = false;
							timerPaused = true;

							// Update the game state
							pegSolitaireView.reportAchievements(savedMillis);

							// Force options menu update
							if (getActivity() != null) {
								// After peg solitaire ends, the menu stays available only while
								// the view reports the board as unsolved, so undo can still be
								// used.
								menuVisible = pegSolitaireView.isUnsolved();
								getActivity().invalidateOptionsMenu();
							}

						} else {
							autoSolved = false;
						}

						break;
					}

					case 36: {
						if (trafficView != null && trafficView.isFinished()) {

							if (!autoSolved)
								savedMillis = System.currentTimeMillis() - startTime - pausedTotal + savedMillis;

							playing = false;
							timerPaused = true;

							// Update the game state
							trafficView.reportCompletion(savedMillis);

							// Force options menu update
							if (getActivity() != null) {
								menuVisible = false;
								getActivity().invalidateOptionsMenu();
							}

						} else {
							autoSolved = false;
						}
						break;
					}
					}
				}

			} catch (Exception ignored) {
			}
		}
	};

	// Resume the game
	private void resumeGame() {

		// Mark the first tutorial as seen
		SettingsStore.getInstance().setTutorial(1, true);

		// Show the screen
		hideTitle = false;

		// Update the options menu
		menuVisible = true;

		// Hide the overlay
		overlayLayout.setVisibility(View.GONE);

		// Start playing
		playing = true;

		// overlayFromMenu is set when the overlay was opened from the instructions menu item. In that
		// case the game keeps its running clock and helper state instead of restarting them.
		if (!overlayFromMenu) {

			// Update the start time
			startTime = System.currentTimeMillis();

			// Start timers
			switch (gameCode) {

			case 29: {
				rpsRound.refreshTitle();
				break;
			}

			case 16:
			case 26: {
				imageQuiz.setPaused(false);
				break;
			}

			case 15: {

				mathQuiz.setPaused(false);
				break;
			}

			case 5: {

				quizGame.setPaused(false);
				break;
			}

			}

		}

		// Show the status bar
		LayoutHolder.getInstance().getToolbar().setVisibility(View.VISIBLE);
		LayoutHolder.getInstance().getHeaderPanel().setVisibility(View.VISIBLE);

		// Force options update
		if (getActivity() != null)
			getActivity().invalidateOptionsMenu();

		// Display the tutorial
		if (GameConfig.getInstance().isTutorialToastEnabled() && !SettingsStore.getInstance().isTutorial(2)) {
			ToastUtil.showToastResource(getActivity(), GameConfig.getInstance().getTutorialToastText(), Toast.LENGTH_LONG, null);
			SettingsStore.getInstance().setTutorial(2, true);
		}

		// The flag applies to one overlay only, so the next time the overlay is dismissed the
		// timers restart as usual.
		overlayFromMenu = false;
	}

	// Apply a hint
	private void applyHint(int option) {

		// Negative values mean no hint is pending. This is the normal case when ProgressLoadTask
		// calls in.
		if (option < 0)
			return;

		switch (option) {

		case 0:
			AnalyticsHelper.getInstance().logStoreEvent("game", "help", "check_board");
			break;

		case 1:
			AnalyticsHelper.getInstance().logStoreEvent("game", "help", "solve_letter");
			break;

		case 2:
			AnalyticsHelper.getInstance().logStoreEvent("game", "help", "solve_word");
			break;

		case 3:

			AnalyticsHelper.getInstance().logStoreEvent("game", "help", "solve_board");

			// Stop the timer
			if (gameCode != 27 && gameCode != 36) {
				menuVisible = false;
				timerPaused = true;
			}
			break;
		}

		// Use credits
		if (CreditManager.getInstance().isShoppingAvailable()) {
			// Credit prices are looked up one above the option id: option 0 costs level 1, and the
			// full solve, option 3, costs level 4.
			CreditManager.getInstance().useCredits(CreditManager.getInstance().getLevelValue(option + 1));
		}

		switch (gameCode) {

		case 1:
			crosswordsView.applyHelp(option);
			break;

		case 2:
		case 6:
		case 10:
		case 38:
			wordSearchView.revealHint(option);
			break;

		case 3:
			hangmanView.useHint(option);
			break;

		case 18:
			wordsView.applyHint(option);
			break;

		case 23:
			anagramView.useHint(option);
			break;

		case 17:
		case 34:
			sudokuView.useHelp(option);
			break;

		case 9:
		case 11:
		case 12:
		case 13:
		case 14:
			jigsawView.applyHint(option);
			break;

		case 27:
			flowView.showHint(option);
			break;

		case 36:
			trafficView.showHelp(option);
			break;

		case 25:
			queensView.applyHint(option);
			break;

		}

		pendingHint = -1;

		// Update the options menu
		if (getActivity() != null)
			getActivity().invalidateOptionsMenu();
	}

	// Exit the game
	private void exitGame() {

		// Leave the hangman demo mode first
		if (gameCode == 3 && hangmanView.isDemoMode()) {
			keyboardView.setVisibility(View.VISIBLE);
			hangmanView.setDemoMode(false);
			return;
		}
		// This keeps onKeyEvent from starting a second exit and keeps onPause from auto-saving
		// while the exit save runs.
		exitRequested = true;

		// Mark the layout as applied
		layoutApplied = true;

		// Check if we should display an advertisement
		if (playing || timerPaused) {

			// Pause the game
			timerPaused = true;

			// Try to display an interstitial ad
			try {

				AdManager.getInstance().showInterstitial(getActivity(), true);

				// Save the results
				new ResultSaveTask(true, false, true, false, false).execute();

			} catch (Exception ignored) {
			}

		} else {

			// Force layout
			LayoutHolder.getInstance().setSuppressMenuRefresh(false);
			LayoutHolder.getInstance().refreshMenu(getActivity(), getFragmentManager());
			LayoutHolder.getInstance().updateVisibility(true, false, true);

			// Track the exit
			AnalyticsHelper.getInstance().logPurchaseValue("game", "exit", LevelCodes.getLevelName(levelId).toLowerCase(Locale.ENGLISH), pendingIndex);

		}

	}

	// Handle key actions
	private void handleKeyAction(int keyCode, boolean vibrate) {

		// Start the timer
		if (!playing && keyCode > 0) {
			// Any positive key starts the clock if the game was not yet running. The negative
			// codes -1001 (menu) and -1002 (delete) do not.
			startTime = System.currentTimeMillis();
			playing = true;
		}

		switch (gameCode) {
		case 7: {
			if (!wheelOfLuckView.getKeyboardEnabled()) {
				return;
			}
			wheelOfLuckView.guessLetter(keyCode);
			break;
		}

		case 3: {
			// -1001 is the menu key. It is not a letter guess.
			if (keyCode != -1001) {
				hangmanView.guessLetter(keyCode);
			}
			break;
		}
		case 29:
			// For game code 29, any key just reopens the instructions overlay.
			showOverlay();
			return;

		case 1:
			crosswordsView.enterLetter(keyCode);
			break;
		}

		// Show the popup menu
		if (keyCode == -1001) {

			// Update the options menu
			boolean showSolve = GameConfig.getInstance().isSolveBoardEnabled();
			boolean showHelp = true;
			switch (gameCode) {
			case 1:
				// In the crossword, full solve is offered only while a word is selected.
				showSolve = crosswordsView.hasSelection();
				break;

			case 36:
				showHelp = trafficView.canUndo();
				showSolve = true;
				break;

			case 17:
			case 34:
				showSolve = true;
				break;

			case 27:
				showHelp = flowView.hasHint();
				showSolve = true;
				break;
			}

			// Format the dialog
			BaseDialogFragment popupDialog = GameMenuFragment.newInstance(getSecondaryTypeface(), getPrimaryTypeface(), language, showSolve, gameCode, true,
					showHelp, true, true);
			popupDialog.setDismissCallback(new BaseDialogFragment.DismissCallback() {

				// Process the dismissal event
				@Override
				public void onDismiss() {

					handleMenuOption(0);
				}
			});
			popupDialog.setPrimaryCallback(new BaseDialogFragment.PrimaryCallback() {

				// Process the click event
				@Override
				public void onPrimary() {
					handleMenuOption(1);
				}
			});
			popupDialog.setSecondaryCallback(new BaseDialogFragment.SecondaryCallback() {

				// Process the click event
				@Override
				public void onSecondary() {
					handleMenuOption(2);
				}
			});
			popupDialog.setTertiaryCallback(new BaseDialogFragment.TertiaryCallback() {

				// Process the click event
				@Override
				public void onTertiary() {
					// The tertiary choice, id 99, is the full solve. It asks for confirmation and
					// then re-enters this method with id 3.
					handleMenuOption(99);
				}
			});

			// Display the dialog
			showDialog(popupDialog);
		}

		// Vibrate
		if (useVibration && vibrate) {

			// Play feedback
			vibrator.vibrate(25L);

		}
	}

	// Handle the menu option
	private void handleMenuOption(int id) {

		DebugLog.logAds("handleMenuOption: " + id);

		// Check for available credits
		if (CreditManager.getInstance().isShoppingAvailable()) {

			// The credit check uses id + 1, the same as applyHint. For 99 the price lookup is for
			// level 100, but the solve request is not blocked here, so it always reaches the
			// confirmation dialog.
			if (!CreditManager.getInstance().hasCredits(CreditManager.getInstance().getLevelValue(id + 1))) {

				// The solve option asks for confirmation first
				if (id != 99) {
					// Show an indicator
					DebugLog.logShop("no credits");

					// Log an event
					AnalyticsHelper.getInstance().logStoreEvent("shopping", "no_credits", "option_" + id);

					// Check if we're online
					if (!NetworkUtil.isOnline(getActivity())) {

						// Show the snackbar
						SnackbarUtil.showSnackbar(getActivity(), getView(), getText(StringIds.noConnection).toString(), 0);

						// Log an event
						AnalyticsHelper.getInstance().logStoreEvent("shopping", "no_credits", "offline");
					}

					// With too few credits the hint is dropped. The only feedback is the offline
					// snackbar.
					return;
				}
			}
		}

		if (id != 99) {
			applyHint(id);
			return;
		}

		// Ask if we want to solve the board
		BaseDialogFragment popupDialog = MessageDialog.newInstance(getSecondaryTypeface(), getPrimaryTypeface(), language, GameConfig.getInstance().getSolveBoardMessage());
		popupDialog.setPrimaryCallback(new BaseDialogFragment.PrimaryCallback() {

			// Process the click event
			@Override
			public void onPrimary() {

				handleMenuOption(3);
			}
		});
		popupDialog.setSecondaryCallback(new BaseDialogFragment.SecondaryCallback() {

			// Process the click event
			@Override
			public void onSecondary() {

				AnalyticsHelper.getInstance().logStoreEvent("game", "help", "solve_board_cancel");
			}
		});

		// Display the dialog
		showDialog(popupDialog);
	}

	// Jump to the next puzzle
	private void advanceLevel() {

		AnalyticsHelper.getInstance().trackScreen(getActivity(), "GameControl");

		// Reset the layout
		if (gameCode == 7) {
			wheelOfLuckView.nextPuzzle();
			wheelOfLuckView.setKeyboardEnabled(false);
			wheelOfLuckView.setReset(true);
		}

		try {

			// Hide the card view
			if (cardView != null) {
				cardView.setVisibility(View.GONE);
			}

			// Save the results
			new ResultSaveTask(timerPaused, true, false, false, false).execute();

		} catch (Exception ignored) {
		}

	}

	// Jump to the previous puzzle
	private void goToPreviousLevel() {

		AnalyticsHelper.getInstance().trackScreen(getActivity(), "GameControl");

		// Reset the layout
		if (gameCode == 7) {
			wheelOfLuckView.nextPuzzle();
			wheelOfLuckView.setKeyboardEnabled(false);
			wheelOfLuckView.setReset(true);
		}

		try {

			// Hide the card view
			if (cardView != null) {
				cardView.setVisibility(View.GONE);
			}

			// Save the results
			new ResultSaveTask(timerPaused, false, false, false, true).execute();

		} catch (Exception ignored) {
		}

	}

	// Reset the board
	private void resetBoard() {

		try {

			AnalyticsHelper.getInstance().trackScreen(getActivity(), "GameControl");

			// Log an event
			AnalyticsHelper.getInstance().logStoreEvent("game", "help", "reset_board");

			// Restart the timer
			startTime = System.currentTimeMillis();
			// Clears the pause offset and stored time, so the clock restarts from zero for the
			// reset board.
			pausedTotal = 0L;
			savedMillis = 0L;
			menuVisible = true;
			timerPaused = false;
			playing = true;

			switch (gameCode) {

			case 1: {
				crosswordsView.reset();
				break;
			}

			case 2:
			case 6:
			case 10:
			case 38:
				wordSearchView.resetGame();
				break;

			case 25:
				queensView.reset();
				break;

			case 30: {
				pegSolitaireView.restart();
				break;
			}

			case 36: {
				trafficView.restart();
				break;
			}

			case 17:
			case 34:
				sudokuView.resetBoard();
				break;

			case 18:
				wordsView.restart();
				break;

			case 9:
			case 11:
			case 12:
			case 13:
			case 14:
				jigsawView.resetBoard();
				break;

			case 23:
				anagramView.resetPuzzle();
				break;

			case 27:
				flowView.resetBoard();
				break;

			}

			// Force options update
			if (getActivity() != null)
				getActivity().invalidateOptionsMenu();

		} catch (Exception ignored) {
		}

	}

	// Go into demo mode
	private void enableDemoMode() {

		if (gameCode == 3) {
			ToastUtil.showToastText(getActivity(), getText2(gameLocale, StringIds.demoMode), Toast.LENGTH_SHORT, getSecondaryTypeface());
			// Swiping up puts hangman in demo mode. The keyboard is hidden until exitGame or a
			// reload restores it.
			keyboardView.setVisibility(View.GONE);
			hangmanView.setDemoMode(true);
		}
	}

	// Show the fullscreen overlay
	private void showOverlay() {

		// Hide the UI
		hideTitle = true;
		menuVisible = false;
		// While hideTitle is true, the tick task keeps the banner hidden and onCreateOptionsMenu
		// shows no items.
		overlayLayout.setVisibility(View.VISIBLE);

		// Add a listener
		overlayLayout.setOnTouchListener(new View.OnTouchListener() {

			// Process the touch event
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP resumes, so a single tap fires once. Returning true consumes the
				// whole gesture.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					resumeGame();
				}
				return true;
			}
		});
		if (overlayImage != null) {
			overlayImage.setOnClickListener(new View.OnClickListener() {

				// Process the click event
				@Override
				public void onClick(View v) {
					resumeGame();
				}
			});
		}

		// Change colors of label
		ThemeApplier.getInstance().applyBackgroundTertiary(overlayLayout);

		// Set the overlay texts
		if (!GameConfig.getInstance().isGameSpecificOverlay()) {
			setTextResource(gameLocale, topLabel, GameConfig.getInstance().getOverlayTitle(), false);
			setTextResource(
					gameLocale,
					bottomLabel,
					CreditManager.getInstance().isShoppingAvailable() ? GameConfig.getInstance().getOverlayTextShopping() : GameConfig.getInstance()
							.getOverlayText(), false);
		} else {
			if (gameCode == 29) {
				setTextResource(gameLocale, topLabel, GameConfig.getInstance().getOverlayTitle(), false);
				// For game code 29 the overlay lists the choices for the next category. The method
				// receives categoryIndex + 1.
				setText2(gameLocale, bottomLabel, RpsRoundView.buildWeaponList(categoryIndex + 1), false);
			}
		}

		// Force options update
		if (getActivity() != null)
			getActivity().invalidateOptionsMenu();
	}

	// Refresh labels
	private void refreshLabels() {
		setTextResource(gameLocale, subText, GameConfig.getInstance().getSubtitleLabel(), true);
		setTextResource(gameLocale, LayoutHolder.getInstance().getFooterText(), GameConfig.getInstance().getNextLabel(), true);
		setTextResource(gameLocale, titleText, GameConfig.getInstance().getNextLabel(), true);
	}

	/**
	 * Saves the current board and stats off the UI thread, then optionally moves to the next or
	 * previous item or leaves the game. The flags are fixed at construction: showProgress shows
	 * the saving overlay, advanceLevel and retreatLevel move itemIndex by one, exitAfter returns
	 * to the level list, and skipSave skips the database write but still does the navigation.
	 */
	private class ResultSaveTask extends AsyncTask<Void, Void, Void> {

		boolean showProgress = false;
		boolean advanceLevel = false;
		boolean retreatLevel = false;
		boolean exitAfter = false;
		boolean skipSave = false;

		// Constructor
		public ResultSaveTask(boolean showProgress_, boolean advanceLevel_, boolean exitAfter_, boolean skipSave_, boolean retreatLevel_) {

			showProgress = showProgress_;
			advanceLevel = advanceLevel_;
			retreatLevel = retreatLevel_;
			exitAfter = exitAfter_;
			skipSave = skipSave_;

			// Pause the game
			playing = false;

		}

		@Override
		protected Void doInBackground(Void... params) {

			if (!skipSave) {

				// Get the current board
				Crossword board = null;
				// Only these game codes have a board to serialize. For the others, board stays
				// null and the per-game branches below either skip the write or save a score held
				// in savedMillis instead.
				switch (gameCode) {

				case 1: {
					if (crosswordsView != null) {
						board = crosswordsView.getBoard();
						// The crossword cursor is captured here as well, so a later onResume can
						// restore the same cell and direction.
						savedLine = crosswordsView.getCursorRow();
						savedColumn = crosswordsView.getCursorColumn();
						savedDirection = crosswordsView.getHorizontal();
					}
					break;
				}

				case 23: {
					if (anagramView != null) {
						board = anagramView.getBoard();
					}
					break;
				}

				case 2:
				case 6:
				case 10:
				case 38:
					if (wordSearchView != null) {
						board = wordSearchView.getBoard();
					}

					break;

				case 25:
					if (queensView != null) {
						board = queensView.getBoard();
					}
					break;

				case 36:
					if (trafficView != null) {
						board = trafficView.getBoard();
					}
					break;

				case 30:
					if (pegSolitaireView != null) {
						board = pegSolitaireView.getBoard();
					}
					break;

				case 27:
					if (flowView != null) {
						board = flowView.getBoard();
					}
					break;

				case 11:
				case 12:
				case 13:
				case 14: {

					if (jigsawView != null)
						board = jigsawView.getBoard();

					break;
				}

				case 18: {
					if (wordsView != null) {
						board = wordsView.getBoard();
					}
					break;
				}

				case 17:
				case 34: {
					if (sudokuView != null) {
						board = sudokuView.getBoard();
					}
					break;
				}

				}

				try {

					// Switch by game code
					switch (gameCode) {
					case 1:
					case 2:
					case 6:
					case 10:
					case 17:
					case 18:
					case 34:
					case 38:

						// Save the board
						if (getActivity() != null && board != null) {
							StatsDatabase.recordLevel(getActivity(), levelId, categoryIndex, itemIndex, elapsedMillis,
									board.getStatus(), board.getCompletionPercent(), board.serialize());
						}
						break;

					case 23:
					case 25:
					case 27:
					case 30:
					case 36:

						// Save the board, keeping the frozen time of a solved board
						if (getActivity() != null && board != null) {
							// A board solved through the solve option keeps the time that was
							// frozen in savedMillis. Otherwise the running elapsedMillis is
							// stored.
							StatsDatabase.recordLevel(getActivity(), levelId, categoryIndex, itemIndex, (autoSolved ? savedMillis : elapsedMillis),
									board.getStatus(), board.getCompletionPercent(), board.serialize());
						}
						break;

					case 11:
					case 12:
					case 13:
					case 14:

						// Save the board
						if (getActivity() != null && board != null) {
							// Jigsaw rows are keyed by board size plus a combined level key,
							// size * 1000 + itemIndex. For example, size 3 and itemIndex
							// 7 give 3007. ProgressLoadTask builds the same key, so both sides
							// must change together.
							StatsDatabase.recordLevel(getActivity(), levelId, board.getSize(), size * 1000 + itemIndex, elapsedMillis,
									board.getStatus(), board.getCompletionPercent(), board.serialize());
						}
						break;

					case 3:

						// Submit the score
						if (getActivity() != null) {
							if (hangmanView != null) {
								// For hangman, savedMillis holds the win count rather than a time,
								// and the row uses the category id with level 0. ProgressLoadTask
								// reads it back the same way.
								savedMillis = hangmanView.getTotalWins();
								plays = hangmanView.getTotalPlays();

								// Save the results
								StatsDatabase.recordLevel(getActivity(), levelId, categories.get(categoryIndex).getNumber(), 0, savedMillis, 0, plays, "");
							}
						}
						break;

					case 5:
						if (quizGame != null) {
							// The helper-driven games reuse savedMillis to carry their score.
							savedMillis = quizGame.submitScore();
						}
						break;

					case 15:
						if (mathQuiz != null) {
							savedMillis = mathQuiz.getFinalScore();
						}
						break;

					case 16:
					case 26:
						if (imageQuiz != null) {
							savedMillis = imageQuiz.getFinalScore();
						}
						break;

					case 29:
						if (rpsRound != null) {
							savedMillis = rpsRound.getRoundDuration();
						}
						break;

					case 7: {
						if (wheelOfLuckView != null) {
							wheelOfLuckView.reportResults();
						}
						break;
					}

					}

					// Save the current progress
					if (gameCode == 6 || gameCode == 10) {
						// Game codes 6 and 10 also record a resume slot per category. A board at
						// 100 percent stores the next item index, so the player resumes after it.
						// This dereferences board, and a null board is absorbed by the surrounding
						// catch.
						SettingsStore.getInstance().setProgressSlot(language, categoryIndex, (board.getCompletionPercent() < 100 ? itemIndex : itemIndex + 1));
					}

				} catch (Exception ignored) {
				}

				// The database is closed after every save, including one where no row was written.
				StatsDatabase.close();

				// Force backups
				try {
					// Tells the Android backup service that app data changed, so the new stats get
					// included in the next backup.
					if (getActivity() != null) {
						(new BackupManager(getActivity())).dataChanged();
					}
				} catch (Exception ignored) {
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Change instructions
			if (gameCode == 18) {
				wordsView.hideStatus();
			}

			// Advance or retreat level
			if (advanceLevel) {

				// Some games stay on the same level
				switch (gameCode) {
				// These two game codes replay the same item on "next", so itemIndex is left alone.
				case 4:
				case 15:
					break;

				default:
					itemIndex++;
					break;
				}

				// Return to level list
				if (currentItems != null && currentItems.size() > 0) {
					// Stepping past the last item, or before the first one, turns the move
					// into an exit to the level list. An empty or null item list never triggers
					// this.
					if (itemIndex >= currentItems.size()) {
						exitRequested = true;
						exitAfter = true;
					}
				}
			}
			if (retreatLevel) {
				itemIndex--;

				// Return to level list
				if (currentItems != null && currentItems.size() > 0) {
					if (itemIndex < 0) {
						exitRequested = true;
						exitAfter = true;
					}
				}
			}

			// Exit the level
			if (exitAfter) {

				// Force layout
				LayoutHolder.getInstance().setSuppressMenuRefresh(false);
				LayoutHolder.getInstance().refreshMenu(getActivity(), getFragmentManager());
				LayoutHolder.getInstance().updateVisibility(true, false, true);

				// Track the exit
				AnalyticsHelper.getInstance().logPurchaseValue("game", "exit", LevelCodes.getLevelName(levelId), pendingIndex);

				// On exit the reload below is skipped, so the fragment never tries to show an
				// out-of-range item.
				return;
			}

			if (advanceLevel || retreatLevel) {

				// Show an interstitial
				adShown = AdManager.getInstance().showInterstitial(getActivity(), false);

				// Show elements
				if (statusText != null) {
					statusText.setVisibility(View.VISIBLE);
				}
				if (subText != null) {
					if (!GameConfig.getInstance().isSubtitleVisible()) {
						subText.setVisibility(View.GONE);
					}
				}
				if (LayoutHolder.getInstance().getInfoCard() != null) {
					LayoutHolder.getInstance().getInfoCard().setVisibility(View.GONE);
					LayoutHolder.getInstance().getInfoCard().setEnabled(true);
				}
				if (cardView != null) {
					cardView.setVisibility(View.GONE);
					cardView.setEnabled(true);
				}

				// Refresh labels
				refreshLabels();

				try {

					// Perform an async load
					new ProgressLoadTask(true).execute();

				} catch (Exception ignored) {
				}

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Show the loading layout
			if (showProgress) {
				loadingLayout.setVisibility(View.VISIBLE);

				// Change the text
				if (GameConfig.getInstance().getSavingText() != 0) {
					setTextResource(gameLocale, loadingText, GameConfig.getInstance().getSavingText(), false);
				}
			}
		}

	}

	/** {@inheritDoc} */
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {

		// Process all but volume keys
		if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && event != null) {

			try {

				int action = event.getAction();
				if (action == KeyEvent.ACTION_DOWN) {

					// Add letters
					if (GameConfig.getInstance().isKeyboardEnabled()) {

						// Forward letters to the keyboard
						if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {

							// KEYCODE_A through KEYCODE_Z are 29 through 54. Adding 36 maps them
							// to the character codes 65 through 90, 'A' through 'Z', which the
							// game views expect.
							handleKeyAction(keyCode + 36, false);

						} else if (keyCode == KeyEvent.KEYCODE_DEL) {

							// -1002 is the internal delete code. -1001 opens the help menu.
							handleKeyAction(-1002, false);

						} else if (keyCode != KeyEvent.KEYCODE_BACK) {

							// Open the popup menu
							switch (gameCode) {
							// These game codes ignore other hardware keys instead of opening the
							// menu.
							case 7:
							case 1:
							case 3:
								break;

							default:

								handleKeyAction(-1001, false);
								break;
							}
						}
					}

					// Exit the game
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// A second back press during the exit save is ignored.
						if (!exitRequested) {
							exitGame();
						}
					}

				}

			} catch (Exception ignored) {
				// Any failure while handling the key reports it as unhandled, so the system can
				// process it.
				return false;
			}

			return true;
		}

		// Ignore volume buttons
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create the main handler
		handler = new Handler();
		// The loop below runs until onDestroy clears this flag or the handler.
		threadRunning = true;

		// Start a new thread with a Runnable
		new Thread(new Runnable() {

			/** {@inheritDoc} */
			@Override
			public void run() {

				try {

					// Continue until the fragment is disposed
					while (threadRunning && GameFragment.this.handler != null) {

						// Run the tick task on the UI thread
						GameFragment.this.handler.post(GameFragment.this.tickTask);

						// Tick faster when the game needs a smooth refresh
						Thread.sleep(GameConfig.getInstance().isFastRefresh() ? 29L : 99L);
					}
				} catch (Exception ignored) {
				}
			}
		}, "GameControl").start();

	}

	/** {@inheritDoc} */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// No menu while the overlay is shown
		if (hideTitle) {
			return;
		}

		// Inflate the base items
		inflater.inflate(AuxResourceIds.gameMenu, menu);

		MenuItem item = menu.findItem(ResourceIds.check);
		if (item != null) {
			if (GameConfig.getInstance().isCheckEnabled()) {
				// The check item is hidden outright in this combined shopping and integrity state.
				// Otherwise it follows menuVisible.
				if (CreditManager.getInstance().isShoppingAvailable() && TextUtils.isEmpty(GameConfig.getInstance().getPurchaseKey()) && AppIntegrityChecker.getInstance().checkInstalledPackages() > 0) {
					item.setEnabled(false);
					item.setVisible(false);
				} else {

					// Show the check button
					item.setEnabled(menuVisible);
					item.setVisible(menuVisible);

				}
			} else {
				item.setVisible(false);
			}
		}

		item = menu.findItem(ResourceIds.reveal);
		if (item != null) {
			if (GameConfig.getInstance().isRevealEnabled()) {

				// Show the reveal button
				item.setEnabled(menuVisible);
				item.setVisible(menuVisible);

			} else {
				item.setVisible(false);
			}
		}

		item = menu.findItem(ResourceIds.undo);
		if (item != null) {
			if (GameConfig.getInstance().isUndoEnabled()) {

				// Show the undo button
				item.setEnabled(menuVisible);
				item.setVisible(menuVisible);

			} else {
				item.setVisible(false);
			}
		}

		item = menu.findItem(ResourceIds.redo);
		if (item != null) {
			if (GameConfig.getInstance().isRedoEnabled()) {

				// Show the redo button
				item.setEnabled(menuVisible);
				item.setVisible(menuVisible);

			} else {
				item.setVisible(false);
			}
		}

		item = menu.findItem(ResourceIds.reset);
		if (item != null) {
			if (GameConfig.getInstance().isResetEnabled()) {

				// Show the reset button
				item.setEnabled(true);
				item.setVisible(true);
				item.setShowAsAction(GameConfig.getInstance().isResetAlwaysShown() ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);

			} else {
				item.setVisible(false);
			}
		}

		item = menu.findItem(ResourceIds.next);
		if (item != null) {
			if (GameConfig.getInstance().isNextEnabled()) {

				// Show the next button
				item.setEnabled(true);
				item.setVisible(true);

			} else {
				item.setVisible(false);
			}
		}

		item = menu.findItem(ResourceIds.previous);
		if (item != null) {
			if (GameConfig.getInstance().isPreviousEnabled()) {

				// Show the previous button
				item.setEnabled(true);
				item.setVisible(true);

			} else {
				item.setVisible(false);
			}
		}

		item = menu.findItem(ResourceIds.evaluate);
		if (item != null) {
			if (GameConfig.getInstance().isEvaluateEnabled()) {

				// Show the evaluate button
				item.setEnabled(menuVisible);
				item.setVisible(menuVisible);

			} else {
				item.setVisible(false);
			}
		}

		item = menu.findItem(ResourceIds.nightMode);
		if (item != null) {
			if (GameConfig.getInstance().isNightModeEnabled()) {

				// Show the night mode button
				item.setEnabled(true);
				item.setVisible(true);

			} else {
				item.setVisible(false);
			}
		}

		item = menu.findItem(ResourceIds.instructions);
		if (item != null) {
			if (GameConfig.getInstance().isInstructionsEnabled() && GameConfig.getInstance().isInstructionsMenuEnabled()) {

				// Show the instructions button
				item.setEnabled(true);
				item.setVisible(true);

			} else {
				item.setVisible(false);
			}
		}

		item = menu.findItem(ResourceIds.settings);
		if (item != null) {
			if (GameConfig.getInstance().isSettingsEnabled()) {

				// Show the settings button
				item.setEnabled(menuVisible);
				item.setVisible(menuVisible);

			} else {
				item.setVisible(false);
			}
		}

		// Call the superclass
		super.onCreateOptionsMenu(menu, inflater);
	}

	/** {@inheritDoc} */
	@SuppressLint({ "InlinedApi", "InflateParams", "CutPasteId" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the game code
		gameCode = GameConfig.getInstance().getGameCode();

		// Inflate the layout for this fragment
		View view = inflater.inflate(GameConfig.getInstance().getGameLayout(), null, false);
		if (view == null) {
			return null;
		}

		// Get the vibrator
		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

		// Check the save instance state
		if (savedInstanceState != null) {
			// The bundle keys keep the names "language", "difficulty", "size", "pack" and "level"
			// for these fields. They must match onSaveInstanceState and the fragment arguments.
			language = savedInstanceState.getInt("language");
			levelId = savedInstanceState.getInt("difficulty");
			size = savedInstanceState.getInt("size");
			categoryIndex = savedInstanceState.getInt("pack", -1);
			itemIndex = savedInstanceState.getInt("level", -1);

			// Restore crossword state
			savedLine = savedInstanceState.getInt("data1", -1);
			savedColumn = savedInstanceState.getInt("data2", -1);
			savedDirection = savedInstanceState.getInt("data3", -1);
		} else if (getArguments() != null) {
			language = getArguments().getInt("language");
			levelId = getArguments().getInt("difficulty");
			size = getArguments().getInt("size");
			categoryIndex = getArguments().getInt("pack", -1);
			itemIndex = getArguments().getInt("level", -1);
		}

		// Verify the language
		if (language < 0) {
			LayoutHolder.getInstance().setSuppressMenuRefresh(false);
			try {
				getFragmentManager().popBackStackImmediate();
			} catch (Exception ignored) {
			}
			return null;
		}

		// Check the level ID
		if (levelId <= 0) {
			LayoutHolder.getInstance().setSuppressMenuRefresh(false);
			try {
				getFragmentManager().popBackStackImmediate();
			} catch (Exception ignored) {
			}
			return null;
		}

		// Do a tamper check
		if (!AppIntegrityChecker.getInstance().isActionAllowed(getContext(), true)) {
			LayoutHolder.getInstance().setSuppressMenuRefresh(false);
			try {
				getFragmentManager().popBackStackImmediate();
			} catch (Exception ignored) {
			}
			return null;
		}

		// Load the locale
		gameLocale = LocaleLabels.localeOf(language);

		// Seed the random number generator from the system clock
		random = new Random(System.currentTimeMillis());

		// Get user settings
		useSound = SettingsStore.getInstance().isSound();
		useVibration = SettingsStore.getInstance().isVibrate();
		useJump = SettingsStore.getInstance().isJump();
		useCheck = SettingsStore.getInstance().isCheck();
		useGrid = SettingsStore.getInstance().isGrid();

		// Get the game container
		gameLayout = (RelativeLayout) view.findViewById(ResourceIds.gameLayout);

		// Get labels
		statusText = (TextView) view.findViewById(ResourceIds.statusText);
		timerText = (TextView) view.findViewById(ResourceIds.timerText);

		// Get the loading view
		loadingLayout = (LinearLayout) view.findViewById(ResourceIds.loadingLayout);
		loadingProgress = (ProgressBar) view.findViewById(ResourceIds.loadingProgress);

		// Get the loading label
		loadingText = (TextView) view.findViewById(ResourceIds.loadingText);
		setPrimaryTypeface(loadingText);
		subText = (TextView) view.findViewById(ResourceIds.subtitle);
		setPrimaryTypeface(subText);

		// Get the display size
		boardSize = NotchHelper.getInstance().getDisplayWidth();
		cellSize = NotchHelper.getInstance().getDisplayHeight();
		boardOffset = 0;

		categories = ItemProvider.getItems(getActivity(), gameCode, levelId);

		// Get the overlay
		topLabel = (TextView) view.findViewById(ResourceIds.overlayTitle);
		setPrimaryTypeface(topLabel);
		bottomLabel = (TextView) view.findViewById(ResourceIds.overlayText);
		setSecondaryTypeface(bottomLabel);
		overlayLayout = (RelativeLayout) view.findViewById(ResourceIds.instructions);
		overlayImage = (ImageView) view.findViewById(ResourceIds.overlayClose);
		// The instructions overlay is shown until the first tutorial is marked seen, or always if
		// configured. Otherwise the tutorial toast is shown once.
		if ((GameConfig.getInstance().isInstructionsEnabled() && !SettingsStore.getInstance().isTutorial(1)) || GameConfig.getInstance().isOverlayAlwaysShown()) {

			showOverlay();
		} else {
			if (GameConfig.getInstance().isTutorialToastEnabled() && !SettingsStore.getInstance().isTutorial(2)) {
				ToastUtil.showToastResource(getActivity(), GameConfig.getInstance().getTutorialToastText(), Toast.LENGTH_LONG, null);
				SettingsStore.getInstance().setTutorial(2, true);
			}
		}

		// Get the info panel
		LayoutHolder.getInstance().getInfoCard().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				advanceLevel();
			}
		});
		LayoutHolder.getInstance().getInfoCard().setEnabled(true);
		setPrimaryTypeface(LayoutHolder.getInstance().getFooterText());

		// Set the title text
		titleText = (TextView) view.findViewById(ResourceIds.nextText);

		cardView = (CardView) view.findViewById(ResourceIds.next);
		if (cardView != null) {
			cardView.setVisibility(View.GONE);
			cardView.setEnabled(true);
			cardView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					advanceLevel();
				}
			});
		}

		// Get the check button
		checkButton = (Button) view.findViewById(ResourceIds.check);
		if (checkButton != null) {
			checkButton.setOnClickListener(new View.OnClickListener() {

				// Process the click event
				@Override
				public void onClick(View v) {

					handleKeyAction(-1001, false);
				}
			});

			// Hide the check button
			setVisible(checkButton, GameConfig.getInstance().isCheckEnabled());
		}

		// Update the UI
		if (!GameConfig.getInstance().isSubtitleVisible()) {
			if (subText != null)
				subText.setVisibility(View.GONE);
			else
				LayoutHolder.getInstance().getSubtitleText().setVisibility(View.GONE);
			LayoutHolder.getInstance().getInfoCard().setVisibility(View.GONE);
		} else {
			if (subText != null)
				subText.setVisibility(View.VISIBLE);
			else
				LayoutHolder.getInstance().getSubtitleText().setVisibility(View.VISIBLE);

			// Hide the info card initially
			LayoutHolder.getInstance().getInfoCard().setVisibility(View.INVISIBLE);
		}

		// Check if we should add a keyboard
		if (GameConfig.getInstance().isKeyboardEnabled()) {

			keyboardView = ((KeyboardView) view.findViewById(ResourceIds.keyboardView));

			// Hide the on-screen keyboard when a hardware keyboard is open
			if (getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY
					&& getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
				keyboardView.setVisibility(View.GONE);
			} else {

				// Pick the keyboard layout for the language
				keyboard = new Keyboard(getActivity(), GameConfig.getInstance().getKeyboardLayout(language));

				// Inject the custom layout
				keyboardView.setPreviewEnabled(GameConfig.getInstance().isKeyPreviewEnabled());
				keyboardView.setKeyboard(keyboard);

				// Setup listeners
				keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {

					// Process key events
					@Override
					public void onKey(int primaryCode, int[] keyCodes) {

						// Block keys if the wheel of luck is not ready
						if (gameCode == 7 && (wheelOfLuckView != null && !wheelOfLuckView.getKeyboardEnabled())) {
							return;
						}

						// Each key can be used only once
						if (GameConfig.getInstance().isSingleUseKeys() && primaryCode != -1001) {

							for (Keyboard.Key key : keyboard.getKeys()) {
								if (key.codes[0] == primaryCode && !key.label.equals("")) {

									hintCount++;
									handleKeyAction(primaryCode, true);

									// Hide the key
									key.label = "";

								}
							}
						} else {
							handleKeyAction(primaryCode, true);
						}
					}

					@Override
					public void onPress(int primaryCode) {
					}

					@Override
					public void onRelease(int primaryCode) {
					}

					@Override
					public void onText(CharSequence text) {
					}

					@Override
					public void swipeLeft() {
					}

					@Override
					public void swipeRight() {
					}

					@Override
					public void swipeDown() {
					}

					/**
					 * Fire when user swipes up to switch to demo mode
					 */
					@Override
					public void swipeUp() {

						// Switch to demo mode
						enableDemoMode();
					}
				});
			}
		}

		// Refresh the labels
		refreshLabels();

		// Load the game view
		switch (gameCode) {

		case 1:

			if (!loadCrosswordsView(view, statusText)) {
				return null;
			}
			break;

		case 3: {
			if (!loadHangmanView(view, statusText)) {
				return null;
			}
			break;
		}

		case 4: {
			if (!loadTicTacToeView(view, getActionBar())) {
				return null;
			}
			break;
		}

		case 5:

			if (!loadSplitGame(view)) {
				return null;
			}

			break;

		case 15: {

			if (!loadDetailGame(view)) {
				return null;
			}

			break;
		}

		case 16:
		case 26: {
			if (!loadImageGame(view)) {
				return null;
			}

			break;
		}

		case 29: {
			if (!loadCategoryGame(view)) {
				return null;
			}

			break;
		}

		case 23: {
			if (!loadAnagramView(view)) {
				return null;
			}
			break;
		}

		case 2:
		case 6:
		case 10:
		case 38: {
			if (!loadWordSearchView(view)) {
				return null;
			}
			break;
		}

		case 8: {
			if (!loadMemoryView(view, getActionBar())) {
				return null;
			}
			break;
		}

		case 9:
		case 11:
		case 12:
		case 13:
		case 14: {
			if (!loadJigsawView(view, getActionBar())) {
				return null;
			}
			break;
		}

		case 17:
		case 34:

			// Load the sudoku game view
			if (!loadSudokuView(view)) {
				return null;
			}
			break;

		case 18:
			if (!loadWordsView(view)) {
				return null;
			}

			break;

		case 7:
			if (!loadWheelOfLuckView(view, statusText)) {
				return null;
			}

			break;

		case 30:
			if (!loadPegSolitaireView(view)) {
				return null;
			}

			break;

		case 25:
			if (!loadQueensView(view)) {
				return null;
			}

			break;

		case 36:
			if (!loadTrafficView(view)) {
				return null;
			}

			break;

		case 27:
			if (!loadFlowView(view)) {
				return null;
			}

			break;
		}

		// Add options menu
		setHasOptionsMenu(true);

		// Create the view
		return view;
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stop the tick thread
		threadRunning = false;

		// Shut down the handler
		if (handler != null) {

			// Disable the tick task
			handler.removeCallbacksAndMessages(null);
			// A null handler also ends the tick thread's loop, and removeCallbacks drops any ticks
			// already posted.
			handler = null;
		}

		// Release the velocity tracker
		if (velocityTracker2 != null) {

			velocityTracker2.recycle();
			velocityTracker2 = null;
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Check the item ID
		if (item.getItemId() == android.R.id.home) {

			// Exit the fragment
			exitGame();
			return true;

		} else if (item.getItemId() == ResourceIds.check) {

			// Open the help menu
			handleKeyAction(-1001, false);
			return true;

		} else if (item.getItemId() == ResourceIds.reveal) {

			// Reveal the answer
			switch (gameCode) {
			case 9:
			case 11:
			case 12:
			case 13:
			case 14: {

				// Show the image
				jigsawView.toggleReveal();
				jigsawView.invalidate();
				break;
			}
			case 18: {
				wordsView.showFoundWords();
				break;
			}
			}

			return true;

		} else if (item.getItemId() == ResourceIds.undo) {

			switch (gameCode) {
			case 34:
			case 17: {
				sudokuView.undo();
				break;
			}

			case 30: {

				// Undo can revive a finished peg solitaire game, so the clock resumes.
				pegSolitaireView.undo();
				playing = true;
				if (timerPaused) {
					startTime = System.currentTimeMillis() - pausedTotal;
				}
				timerPaused = false;
				break;
			}
			}

			return true;

		} else if (item.getItemId() == ResourceIds.redo) {

			switch (gameCode) {
			case 34:
			case 17: {
				sudokuView.redo();
				break;
			}
			}

			return true;

		} else if (item.getItemId() == ResourceIds.next) {

			// Jump to the next level
			switch (gameCode) {

			case 27:
			case 36:
				advanceLevel();
				break;
			}

			return true;

		} else if (item.getItemId() == ResourceIds.previous) {

			// Jump to the previous level
			switch (gameCode) {

			case 27:
			case 36:
				goToPreviousLevel();
				break;
			}

			return true;

		} else if (item.getItemId() == ResourceIds.evaluate) {

			// Evaluate the board
			if (gameCode == 17) {
				if (sudokuView != null)
					sudokuView.checkSolved();
			}

			return true;

		} else if (item.getItemId() == ResourceIds.settings) {

			// Launch the settings
			switch (gameCode) {
			case 34:
			case 17: {
				try {
					if (getActivity() != null) {
						Intent i = new Intent(getActivity(), Settings.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

						// Trigger quick settings mode
						i.putExtra("quick_settings", true);
						startActivity(i);
						getActivity().overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
					}
				} catch (Exception ignored) {
				}
				break;
			}

			}

			return true;

		} else if (item.getItemId() == ResourceIds.nightMode) {

			// Change the night mode
			SettingsStore.getInstance().setNightMode(!SettingsStore.getInstance().isNightMode());

			// Update page parameters
			ThemeApplier.getInstance().applyIndeterminateDrawable(loadingProgress);
			applyPageTheme();

			// Redraw the view
			switch (gameCode) {
			case 34:
			case 17: {
				sudokuView.applyTheme();
				sudokuView.invalidate();
				break;
			}

			case 27: {
				flowView.updateColors();
				flowView.invalidate();
				break;
			}

			case 36: {
				trafficView.applyTheme();
				trafficView.invalidate();
				break;
			}

			case 2:
			case 6:
			case 10:
			case 38: {
				wordSearchView.applyColors();
				wordSearchView.invalidate();
				break;
			}

			default:
				break;
			}

			// Force change notification
			try {
				if (getActivity() != null) {
					getActivity().invalidateOptionsMenu();
				}
			} catch (Exception ignored) {
			}

			return true;

		} else if (item.getItemId() == ResourceIds.reset) {

			// Check if we should ask for confirmation
			boolean ask = true;
			switch (gameCode) {
			case 30:
				if (pegSolitaireView != null) {
					ask = !pegSolitaireView.isGameOver();
				}
				break;

			case 36:
				if (trafficView != null) {
					ask = !trafficView.isFinished();
				}
				break;

			}

			if (ask) {
				// Ask for confirmation
				BaseDialogFragment popupDialog = MessageDialog.newInstance(getSecondaryTypeface(), getPrimaryTypeface(), language, GameConfig.getInstance().getResetBoardMessage());
				popupDialog.setPrimaryCallback(new BaseDialogFragment.PrimaryCallback() {

					// Process the click event
					@Override
					public void onPrimary() {
						resetBoard();
					}
				});
				popupDialog.setSecondaryCallback(new BaseDialogFragment.SecondaryCallback() {

					// Process the click event
					@Override
					public void onSecondary() {
						AnalyticsHelper.getInstance().logStoreEvent("game", "help", "reset_board_cancel");
					}
				});

				// Display the dialog
				showDialog(popupDialog);
			} else {

				// Reset without asking
				resetBoard();
			}

			return true;

		} else if (item.getItemId() == ResourceIds.instructions) {

			// Show instructions
			layoutApplied = false;
			// This marks the overlay as opened mid-game, so resumeGame keeps the running clock.
			overlayFromMenu = true;
			showOverlay();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/** {@inheritDoc} */
	@Override
	public void onPause() {
		super.onPause();

		// Record the pause start
		pauseStart = System.currentTimeMillis();

		// Do a tamper check
		if (!AppIntegrityChecker.getInstance().isActionAllowed(getContext(), false)) {
			return;
		}

		// Preserve the current item
		if (getArguments() != null) {
			// The current item is written back into the arguments, so a recreated fragment reopens
			// the same item.
			getArguments().putInt("level", itemIndex);
		}

		// Save the partial progress
		switch (gameCode) {

		case 36:
			trafficView.reportProgress();
			break;

		case 27:
			flowView.reportCompletedCount();
			break;

		case 1:

			savedLine = crosswordsView.getCursorRow();
			savedColumn = crosswordsView.getCursorColumn();
			savedDirection = crosswordsView.getHorizontal();
			break;
		}

		// Save the current board state
		if (GameConfig.getInstance().isAutoSave()) {
			// An exit already saves through exitGame, so an auto-save here would write a second
			// time.
			if (!exitRequested) {

				// Try to save the results
				try {

					// Save the results
					new ResultSaveTask(false, false, false, false, false).execute();

				} catch (Exception ignored) {
				}

			}
		}

		// Notify the listener
		if (baseActivity != null) {

			switch (gameCode) {

			case 2:
				baseActivity.onUpdate(CodeMapper.mapCode(21), 1);
				break;

			case 36:
				baseActivity.onUpdate(CodeMapper.mapCode(2716), 1);
				break;

			}

		}
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();

		// Log a screen view
		AnalyticsHelper.getInstance().trackScreen(getActivity(), "GameControl");

		// Refresh content
		AdManager.getInstance().refreshAds("/GameControl", false, true, false);

		// Update the layout visibility
		LayoutHolder.getInstance().updateVisibility(false, true, false);

		// Update page parameters
		ThemeApplier.getInstance().applyIndeterminateDrawable(loadingProgress);

		// Do a tamper check
		if (!AppIntegrityChecker.getInstance().isActionAllowed(getContext(), false)) {
			return;
		}

		LayoutHolder.getInstance().setSuppressMenuRefresh(true);

		// pauseStart is set only by onPause, so this runs only after a real pause.
		if (pauseStart > 0L) {

			// Set pause offset
			if (!adShown) {
				// Without an ad, the time away is added to the offset, kept nonzero to mark the
				// fragment as resumed. The else branch of the auto-save check uses that to skip
				// reloading, so time away is not counted as play time.
				pausedTotal += Math.max(1L, System.currentTimeMillis() - pauseStart);

			} else {
				// After an interstitial, the time spent on the ad is added to the pause offset, so
				// it is not counted as play time.
				pausedTotal += System.currentTimeMillis() - pauseStart;
			}
			pauseStart = 0L;
		}

		adShown = false;

		// Set the home indicator for this screen
		setDrawerEnabled(false);

		// Update the subtitle
		if (!GameConfig.getInstance().isToolbarSubtitleEnabled()) {
			LayoutHolder.getInstance().getToolbar().setSubtitle(null);
		}

		// Restore focus
		switch (gameCode) {

		case 1:

			// Restore the selected cell
			if (crosswordsView != null) {
				crosswordsView.selectCell(savedLine, savedColumn, savedDirection);
			}
			break;
		case 34:
		case 17: {
			if (sudokuView != null)
				sudokuView.loadSettings();
			break;
		}

		}

		// Try to load the saved progress
		if (GameConfig.getInstance().isAutoSave()) {
			try {

				// Show an interstitial on the first resume, loading afterwards if none was shown
				if (firstResume && !SettingsStore.getInstance().isRememberToRate() && GameConfig.getInstance().isInterstitialOnStart()) {
					// The first resume may show an interstitial instead of loading. If one is
					// shown, the load waits for a later resume.
					if (!AdManager.getInstance().showInterstitial(getActivity(), true)) {
						new ProgressLoadTask(true).execute();
					}
				} else {
					new ProgressLoadTask(true).execute();
				}

				// Unset first resume
				firstResume = false;

			} catch (Exception ignored) {
			}
		} else {

			// A zero offset means this is the first resume, not a return from a pause, so the
			// board is loaded only then.
			if (pausedTotal == 0L) {

				// Try to load the saved progress
				try {
					new ProgressLoadTask(true).execute();
				} catch (Exception ignored) {
				}

				if (firstResume && !SettingsStore.getInstance().isRememberToRate() && GameConfig.getInstance().isInterstitialOnStart()) {

					// Show an interstitial ad
					AdManager.getInstance().showInterstitial(getActivity(), true);
				}

				// Unset first resume
				firstResume = false;
			}

			// Enable the game
			layoutApplied = false;
			playing = true;
		}

		// Notify the listener
		if (baseActivity != null) {

			switch (gameCode) {

			case 2:
				baseActivity.onUpdate(CodeMapper.mapCode(16), 1);
				break;

			case 36:
				baseActivity.onUpdate(CodeMapper.mapCode(2715), 1);
				break;

			}

		}

	}

	/** {@inheritDoc} */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Save the state
		outState.putInt("language", language);
		outState.putInt("difficulty", levelId);
		outState.putInt("size", size);
		outState.putInt("pack", categoryIndex);
		outState.putInt("level", itemIndex);
		// "wasPlaying" is written but not read back by onCreateView.
		outState.putBoolean("wasPlaying", playing);

		switch (gameCode) {

		case 1: {

			// Save the current focus
			if (crosswordsView != null) {
				outState.putInt("data1", crosswordsView.getCursorRow());
				outState.putInt("data2", crosswordsView.getCursorColumn());
				outState.putInt("data3", crosswordsView.getHorizontal());
			}
			break;
		}

		}

	}

	/**
	 * Loads the current item and its saved stats and progress off the UI thread, then starts or
	 * restores the game view on the UI thread. It resets savedMillis, plays and pausedTotal first,
	 * so values from an earlier item never carry over.
	 */
	private class ProgressLoadTask extends AsyncTask<Void, Void, Void> {

		boolean showProgress = false;
		String progressJson = "";

		// Constructor
		public ProgressLoadTask(boolean showProgress_) {
			showProgress = showProgress_;
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Clear the timers
			savedMillis = 0L;
			plays = 0;
			pausedTotal = 0L;

			// Adjust references to the current item
			if (currentItems != null && itemIndex >= currentItems.size()) {
				itemIndex = currentItems.size() - 1;
			}
			if (currentItems != null && currentItems.size() > 0) {
				currentItem = currentItems.get(itemIndex);
			}

			// Load the board into the game view
			switch (gameCode) {

			case 1:

				// Set the board
				if (crosswordsView != null) {
					crosswordsView.setBoard(currentItem, gameLocale);
				}

				break;

			case 23:
				// Set the board
				if (anagramView != null) {
					anagramView.setBoard(currentItem);
				}
				break;

			case 25:
				// Set the board
				if (queensView != null) {
					queensView.setBoard(currentItem);
				}
				break;

			case 36:
				// Set the board
				if (trafficView != null) {
					trafficView.setBoard(currentItem);
				}
				break;

			case 30:
				// Set the board
				if (pegSolitaireView != null) {
					pegSolitaireView.setBoard(currentItem);
				}
				break;

			case 27:
				// Set the board
				if (flowView != null) {
					flowView.setBoard(currentItem);
				}
				break;

			case 9: {
				if (jigsawView != null) {
					jigsawView.markLayoutDirty();
				}
				break;
			}

			case 11:
			case 12:
			case 13:
			case 14: {

				// Set the board
				if (jigsawView != null) {
					jigsawView.setBoard(currentItem);
				}
				break;
			}

			case 2:
			case 6:
			case 10:
			case 38:

				// Set the board
				if (wordSearchView != null) {
					wordSearchView.loadBoard(currentItem, gameLocale);
				}

				break;

			case 17:
			case 34:
				// Set the board
				if (sudokuView != null) {
					sudokuView.setBoardState(currentItem);
				}
				break;

			case 4: {
				if (ticTacToeView != null) {
					ticTacToeView.startGame(currentItem, language);
				}
				break;
			}

			case 3: {

				// Only restore the current level
				itemIndex = 0;
				break;
			}

			case 18: {

				if (wordsView != null) {
					wordsView.loadBoard(currentItem, gameLocale);
				}
				break;
			}

			}

			// Populate the item array so the category indicator can be
			// redrawn
			categories = ItemProvider.getItems(getActivity(), gameCode, levelId);

			// Cache the stats keys
			int tempCategory = categoryIndex;
			// The stats lookup keys start as category and item index. Some game codes replace them
			// below, and they must match the keys used by ResultSaveTask.
			int tempLevel = itemIndex;

			// Load the game resources
			switch (gameCode) {

			case 8:

				SoundPlayer.init();
				GameViewMemory.loadBitmaps();
				memoryView.startNewGame();
				break;

			case 3:

				SoundPlayer.init();
				FrameSprite.loadBitmaps();

				// Stats are kept per category
				itemIndex = 0;
				// This matches the hangman save, where the key is the category id rather than its
				// index and the level is 0.
				tempCategory = categories.get(categoryIndex).getNumber();
				break;

			case 7:

				SoundPlayer.init();
				GameViewWheelOfLuck.loadBitmaps();
				break;

			case 25:
				if (queensView != null) {
					queensView.loadBitmaps();
				}
				break;

			case 11:
			case 12:
			case 13:
			case 14: {

				// Load the current image
				GameViewJigsaw.loadPuzzleImage(tempLevel);

				// This rebuilds the jigsaw key used at save time: board size, then size *
				// 1000 + itemIndex.
				tempCategory = currentItem.getSize();
				tempLevel = size * 1000 + itemIndex;
				break;
			}

			case 30: {
				if (pegSolitaireView != null) {
					pegSolitaireView.loadBoard();
				}
				break;
			}

			case 27: {
				if (flowView != null) {
					flowView.markLoaded();
				}
				break;
			}

			case 36: {
				if (trafficView != null) {
					trafficView.loadLevel();
				}
				break;
			}

			}

			// Get stats for the item
			try {

				Cursor cursor = StatsDatabase.findLevelStats(getActivity(), levelId, tempCategory, tempLevel);
				if (cursor != null) {
					// No row means a first play. The counters keep the zero values set above, and
					// progressJson stays at its initial value.
					if (cursor.getCount() != 0) {
						cursor.moveToFirst();

						// Retrieve the saved stats
						savedMillis = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
						plays = cursor.getInt(cursor.getColumnIndexOrThrow("completion"));
						progressJson = cursor.getString(cursor.getColumnIndexOrThrow("progress"));

					}

					// Close the cursor
					cursor.close();
				}

			} catch (Exception ignored) {
			}

			StatsDatabase.close();

			// Simulate game time in debug mode
			if (AppConfig.debugMode) {

				Random random = new Random();
				// In debug builds the restored time is replaced with a random value from 45 to 164
				// seconds.
				savedMillis = (random.nextInt(120) + 45) * 1000;
			}

			// Restore the elapsed time
			elapsedMillis = savedMillis;

			// Update the start time
			startTime = System.currentTimeMillis();

			// Adjust references to the current item
			if (currentItems != null && currentItems.size() > 0) {
				if (itemIndex >= currentItems.size()) {
					itemIndex = currentItems.size() - 1;
				}
				currentItem = currentItems.get(itemIndex);
			}

			// Set the board state
			if (currentItem == null) {
				// With no item available there is nothing to apply progress to. onPostExecute
				// still runs.
				return null;
			}
			switch (gameCode) {
			case 1:
			case 2:
			case 6:
			case 10:
			case 38:
				// Apply the game progress
				currentItem.applyState(progressJson);
				break;

			case 27:
				// Apply the game progress
				currentItem.applyState(progressJson);
				break;

			case 36:
				// Apply the game progress
				currentItem.applyState(progressJson);
				break;

			case 30: {
				currentItem.applyState(progressJson);
				// Peg solitaire restores the board but always restarts its clock from zero.
				elapsedMillis = 0L;
				savedMillis = 0L;
				break;
			}

			case 25: {
				currentItem.applyState(progressJson);
				break;
			}

			case 23:
				// Apply the game progress
				currentItem.applyState(progressJson);
				break;

			case 11:
			case 12:
			case 13:
			case 14: {

				// Apply the game progress
				currentItem.applyState(progressJson);
				break;
			}

			case 18: {

				// Apply the game progress
				currentItem.applyState(progressJson);
				break;
			}

			case 17:
			case 34: {

				// Apply the game progress
				currentItem.applyState(progressJson);
				break;
			}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Hide the loading layout
			if (showProgress && loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}

			// Update labels
			updateTimer(elapsedMillis / 1000L / 60L, elapsedMillis / 1000L % 60L);

			// Switch to the game
			switch (gameCode) {
			case 30: {

				if (pegSolitaireView != null) {
					pegSolitaireView.markReady();

					timerPaused = false;
					menuVisible = false;

					if (!pegSolitaireView.isGameOver()) {

						// The clock only starts on its own once the first tutorial has been seen.
						// Otherwise the overlay is up, and resumeGame starts it when the overlay
						// is dismissed.
						if (!playing && SettingsStore.getInstance().isTutorial(1)) {

							// Start playing
							startTime = System.currentTimeMillis();
							playing = true;

						}
					}

					menuVisible = pegSolitaireView.isUnsolved();

					// Force options update
					if (getActivity() != null)
						getActivity().invalidateOptionsMenu();

					// Redraw the board
					pegSolitaireView.invalidate();

				}
				break;
			}

			case 36: {

				if (trafficView != null) {

					trafficView.markLoaded();

					timerPaused = false;
					menuVisible = false;

					if (!trafficView.isFinished()) {

						if (!playing && SettingsStore.getInstance().isTutorial(1)) {

							// Start playing
							startTime = System.currentTimeMillis();
							playing = true;

						}
					}

					menuVisible = trafficView.isPlayable();

					// Force options update
					if (getActivity() != null)
						getActivity().invalidateOptionsMenu();

					// Redraw the board
					trafficView.invalidate();

				}
				break;
			}

			case 27: {

				if (flowView != null) {

					flowView.loadBoard();

					timerPaused = false;
					menuVisible = false;

					if (!flowView.isFinished()) {

						if (!playing && SettingsStore.getInstance().isTutorial(1)) {

							// Start playing
							startTime = System.currentTimeMillis();
							playing = true;

						}
					}

					menuVisible = flowView.isStuck();

					// Force options update
					if (getActivity() != null)
						getActivity().invalidateOptionsMenu();

					// Redraw the board
					flowView.invalidate();

				}

				break;
			}

			case 34:
			case 17: {

				// Restore the sudoku view
				if (sudokuView != null) {

					// Restart game
					sudokuView.startNewGame();
					timerPaused = false;
					if (!sudokuView.isSolved()) {
						if (!playing && SettingsStore.getInstance().isTutorial(1)) {

							// Start playing
							startTime = System.currentTimeMillis();
							playing = true;

						}
						menuVisible = true;
					}

					// Force options update
					if (getActivity() != null)
						getActivity().invalidateOptionsMenu();

					// Redraw the board
					sudokuView.invalidate();
				}

				break;
			}

			case 23: {

				if (anagramView != null) {
					anagramView.loadPuzzle();

					timerPaused = false;
					menuVisible = false;

					if (!anagramView.isSolved()) {

						if (!playing && SettingsStore.getInstance().isTutorial(1)) {

							// Start playing
							startTime = System.currentTimeMillis();
							playing = true;

						}

					}

					menuVisible = anagramView.isUnsolved();

					// Force options update
					if (getActivity() != null)
						getActivity().invalidateOptionsMenu();

					// Redraw the board
					anagramView.invalidate();

				}
				break;
			}

			case 7: {
				if (wheelOfLuckView != null) {
					wheelOfLuckView.setKeyboardEnabled(wheelOfLuckView.getKeyboardEnabled());
				}
				break;
			}

			case 29: {

				if (rpsRound != null) {

					// Start the round
					rpsRound.startNewGame();

					// For the helper games, savedMillis carries the stored score or count, not a
					// time, and it is narrowed to int here.
					rpsRound.setWeaponCount((int) savedMillis);
					playing = true;

					if (!SettingsStore.getInstance().isTutorial(1)) {

						rpsRound.setWaitingForPlayer(true);

					}
				}

				break;
			}

			case 25: {

				// Restore the puzzle view
				if (queensView != null) {

					queensView.loadLevel();
					timerPaused = false;
					menuVisible = false;

					if (!queensView.isSolved()) {

						if (!playing && SettingsStore.getInstance().isTutorial(1)) {

							// Start playing
							startTime = System.currentTimeMillis();
							playing = true;

						}

					}

					// Force options update
					if (getActivity() != null)
						getActivity().invalidateOptionsMenu();

					// Redraw the board
					queensView.invalidate();

				}
				break;
			}

			case 9:
			case 11:
			case 12:
			case 13:
			case 14: {

				// Restore the puzzle view
				if (jigsawView != null) {

					// Redraw the board
					jigsawView.invalidate();

					if (!playing && SettingsStore.getInstance().isTutorial(1)) {

						// Start playing
						startTime = System.currentTimeMillis();
						timerPaused = false;
						playing = true;

					}

					if (!jigsawView.isComplete()) {

						// Force options update
						if (getActivity() != null) {
							menuVisible = true;
							getActivity().invalidateOptionsMenu();
						}
					}
				}
				break;
			}

			case 15: {

				if (mathQuiz != null) {

					// Set up the detail game helper
					mathQuiz.start(currentItem, levelId, itemIndex);
					mathQuiz.setBaseScore((int) savedMillis);
					playing = true;
					if (!SettingsStore.getInstance().isTutorial(1)) {
						mathQuiz.setPaused(true);
					}
				}

				break;
			}

			// Grid game helper
			case 5:
				if (quizGame != null) {

					// Set up the grid game helper
					quizGame.start(currentItems, levelId);
					quizGame.setBaseScore((int) savedMillis);
					playing = true;
					if (!SettingsStore.getInstance().isTutorial(1)) {
						quizGame.setPaused(true);
					}
				}
				break;

			// Image game helper
			case 16:
			case 26:
				if (imageQuiz != null) {

					// Set up the image game helper
					imageQuiz.startGame(currentItems, levelId, categories.get(categoryIndex).getNameForType(language));
					imageQuiz.setBaseScore((int) savedMillis);
					playing = true;
					if (!SettingsStore.getInstance().isTutorial(1)) {
						imageQuiz.setPaused(true);
					}
				}
				break;

			case 4: {
				if (ticTacToeView != null) {
					ticTacToeView.showStatusText();
					ticTacToeView.invalidate();
					playing = true;
				}
				break;
			}

			// Memory game
			case 8:

				if (memoryView != null) {

					// Set up the memory game
					memoryView.invalidate();

					timerPaused = false;
					playing = true;

				}

				break;

			case 3:

				if (hangmanView != null) {

					// Restore the hangman view
					hangmanView.setStats((int) savedMillis, plays);

					// Reset the game
					hangmanView.startRound(currentItems, null, false);

					playing = true;
					timerPaused = false;
					menuVisible = true;

					// Force options update
					if (getActivity() != null)
						getActivity().invalidateOptionsMenu();

					hangmanView.invalidate();

				}

				break;

			case 1:

				if (crosswordsView != null) {

					// Reset the crossword view
					crosswordsView.refreshBoard();
					crosswordsView.clearHint();

					// Check finished status
					timerPaused = false;
					menuVisible = false;
					if (!crosswordsView.isOverlayShown()) {

						// Enable the timer
						if (!playing && SettingsStore.getInstance().isTutorial(1)) {

							startTime = System.currentTimeMillis();
							playing = true;

						}

						// Show the UI
						statusText.setVisibility(View.VISIBLE);
						keyboardView.setVisibility(View.VISIBLE);
						menuVisible = true;
					} else {

						// Clear the status text
						statusText.setText("");
					}

					// Force options update
					if (getActivity() != null)
						getActivity().invalidateOptionsMenu();

					// Restore the selected cell
					crosswordsView.selectCell(savedLine, savedColumn, savedDirection);
					crosswordsView.invalidate();

				}

				break;
			case 2:
			case 6:
			case 10:
			case 38:

				if (wordSearchView != null) {

					// Reset the hint view
					wordSearchView.updateHintView();
					// Tells the word search whether this is the last item of the pack.
					wordSearchView.setLastFromPack(itemIndex == currentItems.size() - 1);
					wordSearchView.updateWordList(0, 0, 0, 0);
					timerPaused = false;
					menuVisible = false;
					if (!wordSearchView.isFinished()) {
						if (!playing && SettingsStore.getInstance().isTutorial(1)) {

							startTime = System.currentTimeMillis();
							playing = true;

						}
						menuVisible = true;
					}

					// Force options update
					if (getActivity() != null)
						getActivity().invalidateOptionsMenu();

					// Redraw the board
					wordSearchView.invalidate();
				}

				break;

			case 18: {

				if (wordsView != null) {

					wordsView.reset();
					wordsView.submitSelection(0, 0, 0, 0);
					timerPaused = false;
					menuVisible = false;
					if (!wordsView.isFinished()) {
						if (!playing && SettingsStore.getInstance().isTutorial(1)) {
							startTime = System.currentTimeMillis();
							playing = true;

						}
						menuVisible = true;
					}

					// Force options update
					if (getActivity() != null) {
						getActivity().invalidateOptionsMenu();
					}

					// Redraw the board
					wordsView.invalidate();
				}
				break;
			}
			}

			// Redraw the keyboard
			boolean keyboardEnabled = true;
			switch (gameCode) {

			case 3:
				keyboardEnabled = !hangmanView.isDemoMode();
				break;

			case 7:
				// The wheel's reset flag is consumed here. The keyboard is redrawn only on the
				// first load after a level change.
				keyboardEnabled = wheelOfLuckView.getReset();
				wheelOfLuckView.setReset(false);
				break;

			}

			if (GameConfig.getInstance().isKeyboardEnabled() && keyboardEnabled && getActivity() != null && isAdded()) {

				// Hide the on-screen keyboard when a hardware keyboard is open
				if (getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY
						&& getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
					keyboardView.setVisibility(View.GONE);
				} else {

					// Pick the keyboard layout for the language
					keyboard = new Keyboard(getActivity(), GameConfig.getInstance().getKeyboardLayout(language));

					// Inject the custom layout
					keyboardView.setKeyboard(keyboard);
					keyboardView.setVisibility(View.VISIBLE);
				}
			}

			// Apply the pending hint
			applyHint(pendingHint);

			// Request a new layout pass
			layoutApplied = false;

		}

		// Show the loading UI
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Show the progress bar
			if (showProgress && loadingLayout != null) {
				loadingLayout.setVisibility(View.VISIBLE);

				// Change the text
				if (GameConfig.getInstance().getLoadingText() != 0) {
					setTextResource(gameLocale, loadingText, GameConfig.getInstance().getLoadingText(), false);
				}
			}

		}

	}

}
