/*
 * Draws and runs one round of hangman on a canvas. startRound picks the next puzzle word and
 * rebuilds the figure sprite, and guessLetter and useHint record letters in the guessed and
 * wrongGuesses lists. onDraw turns those lists into the masked word, the partly shown figure, the
 * score text and the end-of-round checks. attachViews must run before startRound or the first real
 * draw, because both use the card, label, keyboard, width and resources it stores. onDraw calls
 * invalidate at its end, so the view redraws continuously and that loop drives the shake and
 * sprite animations; six or more wrong guesses lose the round.
 */
package com.nornelio.wordsbase;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.crossword.CodeMapper;
import app.crossword.Crossword;
import app.effects.FrameSprite;
import app.game.fragment.BoardUtils;

import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.LayoutHolder;

import ui.AppConfig;
import ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameViewHangman extends View implements View.OnTouchListener{

	/**
	 * Static, so every instance shares these sizes; init resets them to 36 and 72 whenever a view
	 * is built.
	 */
	private static int textSize = 36;
	private static int titleSize = 72;
	private Crossword board = null;
	/**
	 * Position of the current puzzle in the list passed to startRound; it is incremented before
	 * use, so the first round from index 0 takes the second puzzle.
	 */
	protected int index = 0;
	private String word = "";
	private String display = "";
	/**
	 * Characters that count as revealed: the punctuation and digits seeded by startRound, plus
	 * every accented form added alongside a matched base letter. Repeats are not filtered.
	 */
	private ArrayList<String> guessed = new ArrayList<String>();
	/**
	 * Each miss is appended, repeats included, so its size is the number of figure parts shown,
	 * and reaching 6 loses the round.
	 */
	private ArrayList<String> wrongGuesses = new ArrayList<String>();
	private int totalPlays = 0;
	private int totalWins = 0;
	private int shakeFrame = 0;
	private String title = "";
	private String wrongLetters = "";
	private String statusText = "";
	private String winsLabel = "";
	private String playsLabel = "";
	private String centerText = "";
	private String answerSuffix = "";
	private boolean demoMode = false;
	private boolean showRescue = false;
	private boolean hintUsed = false;

	private FrameSprite drawing = null;
	private Bitmap frameOne = null;
	private Bitmap frameTwo = null;
	private Bitmap frameThree = null;
	private Bitmap frameFour = null;
	private RectF mRect = null;
	/**
	 * Unscaled height of the whole figure layout; onDraw divides the view height by it to get the
	 * canvas scale.
	 */
	private int defaultHeight = 0;
	private Matrix matrix = null;

	private Paint textPaint = null;
	private Paint wrongTextPaint = null;
	private Paint titlePaint = null;
	private Paint textPaintCenter = null;
	private Paint highlightPaint = null;
	private Paint hiddenPartPaint = null;
	private Paint symbolOffColor = null;
	/**
	 * Paints for the head, chest, right arm, left arm, right leg, left leg and base oval, in that
	 * order; hiddenPartPaint draws a part faint, and null draws the bitmap normally.
	 */
	private Paint paintParts1 = null;
	private Paint paintParts2 = null;
	private Paint paintParts3 = null;
	private Paint paintParts4 = null;
	private Paint paintParts5 = null;
	private Paint paintParts6 = null;
	private Paint paintParts7 = null;

	/**
	 * Animation tick from 0 to 49; advance picks a new sprite effect whenever it is back at 0.
	 */
	private int frame = 0;
	/**
	 * Size of guessed right after seeding, so guessed.size() - startSize tells whether anything
	 * was added this round.
	 */
	private int startSize = 0;
	/**
	 * True until the first guess or hint of a round, which is what adds that round to totalPlays.
	 */
	private boolean newRound = false;
	private int width = 0;
	private float scale = 1.0f;
	private boolean lost = false;
	/**
	 * Set whenever the round ends, including on a loss, so won && !lost means a real win and won
	 * && lost a finished loss.
	 */
	private boolean won = false;

	private BaseFragment.MultiplayerCallbacks rewards = null;
	private TextView wordLabel = null;
	private CardView card = null;
	private KeyboardView kv = null;
	private Resources resources = null;

	public GameViewHangman(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {		
		setOnTouchListener(this);

		matrix = new Matrix();

		textSize = 36;
		titleSize = 36 * 2;

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(context.getResources().getColor(BoardUtils.TEXT_COLOR));
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setTextSize(textSize);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		textPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaintCenter.setColor(context.getResources().getColor(BoardUtils.TEXT_COLOR));
		textPaintCenter.setTextAlign(Paint.Align.CENTER);
		textPaintCenter.setTextSize(textSize);
		textPaintCenter.setStyle(Paint.Style.FILL_AND_STROKE);

		wrongTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		wrongTextPaint.setColor(context.getResources().getColor(BoardUtils.TEXT_COLOR));
		wrongTextPaint.setTextAlign(Paint.Align.RIGHT);
		wrongTextPaint.setTextSize(textSize);
		wrongTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setColor(context.getResources().getColor(BoardUtils.TITLE_COLOR));
		titlePaint.setStrokeWidth(3);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(titleSize);
		titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setColor(0xAACCCCCC);

		hiddenPartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		hiddenPartPaint.setAlpha(20);

		symbolOffColor = new Paint(Paint.ANTI_ALIAS_FLAG);
		symbolOffColor.setColor(0x55FF0000);

		won = false;
		hintUsed = false;
	}

	/**
	 * Takes a key code and finds the first word character whose accent-stripped uppercase form
	 * equals that letter. On a match it adds the letter and all its accented forms to guessed, so
	 * the label reveals them; otherwise the letter goes to wrongGuesses. For CORAÇÃO and code 'C',
	 * index 0 matches and both C and Ç are added, so both positions show.
	 */
	public void guessLetter(int code) {
		if (newRound) {
			newRound = false;
			totalPlays++;
		}

		// The code is used as a char directly, so it must already be an uppercase base letter to
		// match a normalized character.
		String letter = "" + (char) code;
		boolean found = false;

		for(int i=0; i<word.length(); i++) {
			String normalized = (word.charAt(i) + "").toLowerCase(Locale.ENGLISH).
					replaceAll("ã", "a").
					replaceAll("à", "a").
					replaceAll("á", "a").
					replaceAll("â", "a").
					replaceAll("ä", "a").
					replaceAll("é", "e").
					replaceAll("è", "e").
					replaceAll("ê", "e").
					replaceAll("í", "i").
					replaceAll("î", "i").
					replaceAll("õ", "o").
					replaceAll("ó", "o").
					replaceAll("ô", "o").
					replaceAll("ö", "o").
					replaceAll("ú", "u").
					replaceAll("ü", "u").
					replaceAll("û", "u").
					replaceAll("ç", "c").
					replaceAll("ñ", "n").
					toUpperCase(Locale.ENGLISH);

			// One match is enough, since the accented variants added here cover every other
			// position holding the same base letter.
			if (normalized.equals(letter)) {
				//Adiciona variacoes de letras acentuadas
				if (letter.equals("A")) {
					guessed.add("Ã");
					guessed.add("À");
					guessed.add("Á");
					guessed.add("Â");
					guessed.add("Ä");
				} else if (letter.equals("E")) {
					guessed.add("É");
					guessed.add("È");
					guessed.add("Ê");
				} else if (letter.equals("I")) {
					guessed.add("Í");
					guessed.add("Î");
				} else if (letter.equals("O")) {
					guessed.add("Ó");
					guessed.add("Õ");
					guessed.add("Ô");
					guessed.add("Ö");
				} else if (letter.equals("U")) {
					guessed.add("Ú");
					guessed.add("Ü");
					guessed.add("Û");
				} else if (letter.equals("C")) {
					guessed.add("Ç");
				} else if (letter.equals("N")) {
					guessed.add("Ñ");
				}

				guessed.add(letter);
				found = true;
				break;
			}
		}

		//Letra nao existe na palavra
		if (!found) {
			wrongGuesses.add(letter);
		}

		invalidate();
	}

	public boolean isDemoMode() {
		return demoMode;
	}

	public boolean isWon() {
		return won;
	}

	/**
	 * With a non-null list, moves index forward with wrap-around (size 3, index 2 goes to 0),
	 * loads that puzzle and takes its uppercased, trimmed source as the word. Unless withSameWord
	 * is set, it clears both guess lists and the end flags and reseeds guessed. It always builds a
	 * fresh sprite, fades every part and recomputes the layout height and base oval, so
	 * attachViews must already have set card and width.
	 */
	public void startRound(ArrayList<Crossword> puzzles, Locale lang, boolean withSameWord) {
		
		if (puzzles != null) {
			
			index++;
			if (index >= puzzles.size()) {
				index = 0;
			}

			board = puzzles.get(index);

			board.loadPuzzle(lang);		
			word = board.getSource().toUpperCase(Locale.ENGLISH).trim();

			if (AppConfig.showAnswers) {
				answerSuffix = " = " + word;
			}
		}

		card.setVisibility(View.GONE);

		if (!withSameWord) {
			guessed.clear();
			wrongGuesses.clear();
			won = false;
			lost = false;
			hintUsed = false;

			// Spaces, punctuation and digits are pre-revealed, so only letters have to be guessed;
			// these 17 seeds set startSize.
			guessed.add(" ");
			guessed.add("-");
			guessed.add("_");
			guessed.add("(");
			guessed.add(")");
			guessed.add("'");
			guessed.add("\"");
			guessed.add("0");
			guessed.add("1");
			guessed.add("2");
			guessed.add("3");
			guessed.add("4");
			guessed.add("5");
			guessed.add("6");
			guessed.add("7");
			guessed.add("8");
			guessed.add("9");

			startSize = guessed.size();
			frame = 0;
			newRound = true;
		}

		drawing = new FrameSprite();

		frameOne = drawing.getFrameOne();
		frameTwo = drawing.getFrameTwo();
		frameThree = drawing.getFrameThree();
		frameFour = drawing.getFrameFour();

		// Every part starts faint again; onDraw only switches paints to null, so without this the
		// previous round's parts would stay visible.
		paintParts1 = hiddenPartPaint;
		paintParts2 = hiddenPartPaint;
		paintParts3 = hiddenPartPaint;
		paintParts4 = hiddenPartPaint;
		paintParts5 = hiddenPartPaint;
		paintParts6 = hiddenPartPaint;
		paintParts7 = hiddenPartPaint;

		// Head top at 100, then 15 of neck, the chest, the legs, a 30 gap, the 30-high base oval
		// and 100 of bottom margin.
		defaultHeight = drawing.getFrameOne().getHeight() + 100 + 15 + drawing.getFrameTwo().getHeight() + drawing.getFrameFour().getHeight() + 30 + 30 + 100;

		// Centers the base oval under the head on the layout width; its top sits 30 below the
		// legs.
		int manLeft = width/2 - frameOne.getWidth()/2;
		int manBottom = frameOne.getHeight() + 100 + 15 + frameTwo.getHeight() + frameFour.getHeight() + 30;

		mRect = new RectF(
				manLeft,
				manBottom,
				manLeft + frameOne.getWidth(),
				manBottom + 30);

		invalidate();
	}

	/**
	 * Steps the 50-tick cycle; onTouch resets frame to 0 before calling it, so a tap picks a new
	 * effect at once.
	 */
	public void advance() {
		if (frame == 0 && drawing != null) {
			drawing.randomizeEffect();
		}

		frame++;

		if (frame == 50) {
			frame = 0;
		}
	}

	/**
	 * Wins come first and plays second.
	 */
	public void setStats(int tw, int tp) {
		totalPlays = tp;
		totalWins = tw;
	}

	public Crossword getBoard() {
		return board;
	}
	
	public int getTotalPlays() {
		return totalPlays;
	}

	public int getTotalWins() {
		return totalWins;
	}

	/**
	 * Stores the views and settings that startRound, useHint and setDemoMode use, and that onDraw
	 * uses once a round has started; none of them check these for null.
	 */
	public void attachViews(TextView wordLabel, CardView card, KeyboardView kv, Vibrator vibrator, int language, int boardSize, String title, String winsLabel, String playsLabel, boolean allowInterface, BaseFragment.MultiplayerCallbacks rewards, Resources res) {

		this.wordLabel = wordLabel;
		this.card = card;
		this.kv = kv;
		// The board size is the layout width that all of the horizontal drawing is centered on.
		width = boardSize;		
		this.title = title;
		this.winsLabel = winsLabel;
		this.playsLabel = playsLabel;
		showRescue = allowInterface;		
		this.rewards = rewards;
		resources = res;

		// Any exception while reaching the shared toolbar is caught and ignored.
		try {
			LayoutHolder.getInstance().getToolbar().setTitle(this.title);
			LayoutHolder.getInstance().getToolbar().setSubtitle(null);
		} catch (Exception e) {

		}
	}

	/**
	 * Reveals hidden characters: each is reduced to its base letter, which is added to guessed
	 * with its accented forms, and the keyboard key with that label is blanked. With total equal
	 * to 1 it stops after the first one; any other value reveals every hidden character. For BOLA
	 * with nothing guessed, total 1 reveals only B. Setting hintUsed withholds the win rewards in
	 * onDraw.
	 */
	public void useHint(int total) {
		if (newRound) {
			newRound = false;
			totalPlays++;
		}

		Keyboard kb = kv.getKeyboard();

		for(int i=0; i<word.length(); i++) {
			String nc = word.charAt(i) + "";

			// Later positions of a letter revealed here are skipped, because its base and accented
			// forms are now in guessed.
			if (!guessed.contains(nc)) {
				String candidate = (nc + "").toLowerCase(Locale.ENGLISH).
						replaceAll("ã", "a").
						replaceAll("à", "a").
						replaceAll("á", "a").
						replaceAll("â", "a").
						replaceAll("ä", "a").
						replaceAll("é", "e").
						replaceAll("è", "e").
						replaceAll("ê", "e").
						replaceAll("í", "i").
						replaceAll("î", "i").
						replaceAll("õ", "o").
						replaceAll("ó", "o").
						replaceAll("ô", "o").
						replaceAll("ö", "o").
						replaceAll("ú", "u").
						replaceAll("ü", "u").
						replaceAll("û", "u").
						replaceAll("ç", "c").
						replaceAll("ñ", "n").
						toUpperCase(Locale.ENGLISH);

				//Adiciona variacoes de letras acentuadas
				if (candidate.equals("A")) {
					guessed.add("Ã");
					guessed.add("À");
					guessed.add("Á");
					guessed.add("Â");
					guessed.add("Ä");
				} else if (candidate.equals("E")) {
					guessed.add("É");
					guessed.add("È");
					guessed.add("Ê");
				} else if (candidate.equals("I")) {
					guessed.add("Í");
					guessed.add("Î");
				} else if (candidate.equals("O")) {
					guessed.add("Ó");
					guessed.add("Õ");
					guessed.add("Ô");
					guessed.add("Ö");
				} else if (candidate.equals("U")) {
					guessed.add("Ú");
					guessed.add("Ü");
					guessed.add("Û");
				} else if (candidate.equals("C")) {
					guessed.add("Ç");
				} else if (candidate.equals("N")) {
					guessed.add("Ñ");
				}

				guessed.add(candidate);

				//Bloqueia tecla na interface
				List<Key> keyList = kb.getKeys();
				// Only the first key whose label equals the base letter is cleared.
				for(Key key : keyList) {
					if (key.label.equals(candidate)) {
						key.label = "";
						break;
					}
				}

				if (total == 1) {
					break;
				}
			}
		}

		kv.setKeyboard(kb);
		kv.invalidate();

		hintUsed = true;
		invalidate();
	}

	/**
	 * Each pass checks for a loss, paints the background, rebuilds the masked word in wordLabel,
	 * checks for a win and draws the guesses or the title screen. It then draws the scaled figure
	 * with paints chosen by the wrong-guess count and the sprite's current effect. Because it ends
	 * with invalidate, it runs repeatedly, so once-only actions are guarded by the won flag or the
	 * sprite's state.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Before the first startRound there is no sprite or layout, so only a white background is
		// drawn.
		if(drawing == null) {
			canvas.drawColor(Color.WHITE);
			return;
		}

		if (wrongGuesses.size() >= 6) {
			// The failure logging and rewards run only while the sprite is not repeating; lost
			// itself is set on every pass.
			if (!drawing.isRepeating()) {
				AnalyticsHelper.getInstance().logPurchaseValue("game", "failure", word, guessed.size() - startSize);
				drawing.start(showRescue);

				if (rewards != null) {
					AnalyticsHelper.getInstance().trackEvent("HM_ACHIEVEMENT_ROBOT_CRASHED");
					rewards.onResult(CodeMapper.mapCode(208));

					// guessed grows only on correct guesses and hints, so zero growth means no
					// guess ever hit.
					if (guessed.size() - startSize == 0) {
						AnalyticsHelper.getInstance().trackEvent("HM_ACHIEVEMENT_ALL_MISSED");
						rewards.onResult(CodeMapper.mapCode(207));
					}
				}
			}

			lost = true;			
		}

		//Play shake animation
		if (won && lost && !demoMode && shakeFrame < 25) {
			if (shakeFrame % 2 == 0) {
				canvas.drawColor(Color.RED);
			} else {
				canvas.drawColor(Color.YELLOW);
			}

			shakeFrame++;
		} else {
			canvas.drawColor(resources.getColor(BoardUtils.BACKGROUND_COLOR));
		}

		// Example: a view 600 high with defaultHeight 1200 draws the figure at scale 0.5.
		scale = getHeight() *1.0f / (defaultHeight*1.0f);

		//Puts dashes under unguessed letters
		int count = 0;
		display = "";		
		boolean hasBlanks = false;

		for(int i=0; i<word.length(); i++) {			
			// A loss reveals the whole word; otherwise each unguessed character shows as an
			// underscore.
			if(!guessed.contains(word.charAt(i) + "") && !lost) {
				hasBlanks = true;
				display = display + " _";
			} else {
				display = display + " " + word.charAt(i);
			}

			count++;

			// For words longer than 12, every 12th character tries to break the line at the last
			// double space, which only a revealed space in the word produces; with none, it
			// appends an ellipsis and a line break.
			if (count%12 == 0 && word.length() > 12) {
				int index = display.lastIndexOf("  ");

				if (index != -1) {
					display = display.substring(0, index) + "\n"
							+ display.substring(index + 2,display.length());
				} else {
					display = display + " ...\n...";
				}
			}
		}

		// Drops the leading space added before the first character.
		display = display.replaceFirst(" ", "");
		wordLabel.setText(display);

		// Reached on a full reveal or a loss; the won check limits totalWins and the rewards to
		// the first such pass.
		if (!hasBlanks || lost) {
			if (!lost && !won) {
				totalWins++;

				if (rewards != null && !hintUsed) {
					AnalyticsHelper.getInstance().trackEvent("HM_ACHIEVEMENT_ROBOT_SAVED");
					AnalyticsHelper.getInstance().trackEvent("HM_ACHIEVEMENT_COUNT_100");
					AnalyticsHelper.getInstance().trackEvent("HM_ACHIEVEMENT_COUNT_50");
					AnalyticsHelper.getInstance().trackEvent("HM_ACHIEVEMENT_COUNT_10");

					rewards.onResult(CodeMapper.mapCode(201));
					rewards.onScore(CodeMapper.mapCode(206), 1);
					rewards.onScore(CodeMapper.mapCode(205), 1);
					rewards.onScore(CodeMapper.mapCode(204), 1);

					if (wrongGuesses.size() == 0) {
						AnalyticsHelper.getInstance().trackEvent("HM_ACHIEVEMENT_PERFECT_RESCUE");
						rewards.onResult(CodeMapper.mapCode(202));
					}
				}
			}

			won = true;
		}

		wrongLetters = "";
		centerText = "";
		statusText = "";

		if(!demoMode) {
			if (wrongGuesses.size() > 0 || (guessed.size() - startSize) > 0) {
				//Draw wrong guesses

				for(String wrong: wrongGuesses) {
					wrongLetters = wrongLetters + " - " + wrong;
				}

				wrongLetters = wrongLetters.replaceFirst(" - ", "");

				if (totalPlays > 1) {
					int plays = totalPlays;
					// The current round is already counted in totalPlays and is left out until
					// won; requiring more than one play keeps the divisor at least 1. Example: 3
					// wins, 5 plays, round in progress gives 3*100/4 = 75%.
					if (!won) {
						plays--;
					}
					statusText = (totalWins*100/(plays)) + "%";
				}

				canvas.drawText(wrongLetters, textSize/4, getHeight() - textSize/2, textPaint);			
				canvas.drawText(statusText, getWidth()-textSize/4, getHeight() - textSize/2, wrongTextPaint);
			} else {
				// totalPlays > 0 guards the division.
				if (totalPlays > 0) {
					statusText = playsLabel + ": " + (totalWins*100/(totalPlays)) + "%  (" + totalWins + " " + winsLabel + " " + totalPlays + ")";
				}

				centerText = title;

				// The answer is drawn at the top left, then centerText is reset so the centered
				// title stays plain.
				if (AppConfig.showAnswers) {
					centerText += answerSuffix;

					canvas.drawText(centerText, textSize/4, textSize + textSize/8, textPaint);
					centerText = title;				
				}

				canvas.drawText(centerText, getWidth()/2, getHeight()/2, titlePaint);
				canvas.drawText(statusText, getWidth()/2, getHeight()/2+titleSize*2/3, textPaintCenter);
			}
		}

		// Scales around the top center of the layout width, so the unscaled coordinates below fit
		// the view height.
		canvas.scale(scale, scale, width/2, 0);

		int parts = 0;

		if(demoMode) {
			parts = 6;

		} else {
			parts = wrongGuesses.size();
		}

		// Cases fall through: n wrong guesses clear the paints of parts n down to 1, and any count
		// from 1 to 6 highlights the base. With 3, the head, chest and right arm draw in full;
		// counts outside 1 to 6 change nothing.
		switch (parts) {
		case 6: paintParts6 = null;
		case 5: paintParts5 = null;
		case 4: paintParts4 = null;
		case 3: paintParts3 = null;
		case 2: paintParts2 = null;
		case 1: paintParts1 = null; paintParts7 = highlightPaint; break;
		}

		float angle = 0.0f;
		float translation = 0.0f;
		float rotation = 0.0f;

		//Modifica parâmetros de desenho para rodar efeitos de animação
		if (drawing.isFluttering()) {
			translation = drawing.advanceFlutter();
		}
		if (drawing.isPulsing()) {
			angle = drawing.advancePulse();
		}
		
		if (drawing.isTumbling()) {
			rotation = drawing.advanceTumble();
		}

		//Desenha perna esquerda
		matrix.setScale(-1.0f, 1.0f);
		// setScale(-1, 1) flips the bitmap to span -w..0, and the translation moves it to width/2
		// + 20 .. width/2 + 20 + w, mirroring the right leg at width/2 - w - 20 .. width/2 - 20.
		matrix.postTranslate(frameFour.getWidth() + width/2 + 20, frameOne.getHeight() + 100 + 15 + frameTwo.getHeight());
		canvas.drawBitmap(frameFour, matrix, paintParts6);

		//Desenha perna direita
		canvas.drawBitmap(frameFour, width/2 - frameFour.getWidth() - 20, frameOne.getHeight() + 100 + 15 + frameTwo.getHeight(), paintParts5);

		//Desenha peitoral
		canvas.drawBitmap(frameTwo, width/2 - frameTwo.getWidth()/2, frameOne.getHeight() + 100 + 15, paintParts2);

		//Desenha braço esquerdo
		canvas.save();
		matrix.setScale(-1.0f, 1.0f);
		matrix.postTranslate(frameThree.getWidth() + width/2 + frameTwo.getWidth()/2 + 20, frameOne.getHeight() + 100 + 15);
		// Flutter shifts both arms vertically by the same amount.
		canvas.translate(0.0f, translation);

		if (drawing.isPulsing()) {
			// Pulse turns the arms in opposite directions, each about a point 20 below its top.
			canvas.rotate(-angle, width/2 + frameTwo.getWidth()/2 + frameThree.getWidth()/2 + 20, frameOne.getHeight() + 100 + 15 + 20);
		} else if (won && !drawing.isRepeating()) {
			canvas.rotate(-rotation, width/2 + frameTwo.getWidth()/2 + frameThree.getWidth()/2 + 20, frameOne.getHeight() + 100 + 15 + 20);
		}

		canvas.drawBitmap(frameThree, matrix, paintParts4);			
		canvas.restore();

		//Desenha braço direito
		canvas.save();
		canvas.translate(0.0f, translation);

		if (drawing.isPulsing()) {
			canvas.rotate(angle, width/2 - frameTwo.getWidth()/2 - frameThree.getWidth()/2 - 20, frameOne.getHeight() + 100 + 15 + 20);		
		} else if (drawing.isTumbling()) {
			canvas.rotate(rotation, width/2 - frameTwo.getWidth()/2 - frameThree.getWidth()/2 - 20, frameOne.getHeight() + 100 + 15 + 20);		
		}

		canvas.drawBitmap(frameThree, width/2 - frameTwo.getWidth()/2 - frameThree.getWidth() - 20, frameOne.getHeight() + 100 + 15, paintParts3);			
		canvas.restore();

		//Desenha cabeça
		canvas.save();

		// Sway rotates the head about its base, or about its middle once the round has ended; spin
		// moves it vertically instead.
		if (drawing.isSwaying()) {
			float rot = drawing.advanceSway();

			float posX = width/2;
			float posY = 0;

			if (won) { posY = frameOne.getHeight()/2 + 100; } 
			else { posY = frameOne.getHeight() + 100; }

			canvas.rotate(rot, posX, posY);
		} else if (drawing.isSpinning()) {			
			canvas.translate(0.0f, drawing.advanceSpin());
		}	

		canvas.drawBitmap(frameOne, width/2 - frameOne.getWidth()/2, 100, paintParts1);
		canvas.restore();

		//Desenha base
		canvas.drawOval(mRect, paintParts7);

		// Logging, setReady and stopping the sprite happen only on a real win outside demo mode,
		// and only while the sprite reports not finished.
		if (won) {
			if (!lost) {
				if (!demoMode && !drawing.isFinished()) {
					AnalyticsHelper.getInstance().logPurchaseValue("game", "success", word, wrongGuesses.size());
					InitFlag.getInstance().setReady();
					drawing.stop();
				}
			}

			// On a win or a loss, the result card replaces the keyboard.
			card.setVisibility(View.VISIBLE);
			kv.setVisibility(View.INVISIBLE);
		}

		invalidate();
	}

	/**
	 * Consumes every touch; on release or cancel, demo mode rebuilds the figure for the same word,
	 * and the effect cycle restarts so a new effect is chosen at once.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;

		if (actionCode == MotionEvent.ACTION_UP || actionCode == MotionEvent.ACTION_CANCEL) {
			if (demoMode) {
				// A null list keeps the current word and index; only the sprite, paints and layout
				// are rebuilt.
				startRound(null, null, true);
			}

			//Randomize animation to start every time user taps the screen
			frame = 0;
			advance();
		}

		return true;
	}


	/**
	 * Demo mode hides the word label, its parent and the keyboard, and onDraw then shows all six
	 * parts without guess text. Leaving it restores those views and fades every part again, since
	 * onDraw cleared their paints.
	 */
	public void setDemoMode(boolean flag) {

		if (flag) {
			demoMode = true;
			((View)wordLabel.getParent()).setVisibility(GONE);
			wordLabel.setVisibility(GONE);
			kv.setVisibility(GONE);
			
			if (rewards != null) {
				AnalyticsHelper.getInstance().trackEvent("HM_ACHIEVEMENT_FASHION_MODE"); 
				rewards.onResult(CodeMapper.mapCode(203));
			}

		} else {
			demoMode = false;
			kv.setVisibility(VISIBLE);
			wordLabel.setVisibility(VISIBLE);
			((View)wordLabel.getParent()).setVisibility(VISIBLE);

			paintParts1 = hiddenPartPaint;
			paintParts2 = hiddenPartPaint;
			paintParts3 = hiddenPartPaint;
			paintParts4 = hiddenPartPaint;
			paintParts5 = hiddenPartPaint;
			paintParts6 = hiddenPartPaint;
			paintParts7 = hiddenPartPaint;
		}

		invalidate();
	}
}
