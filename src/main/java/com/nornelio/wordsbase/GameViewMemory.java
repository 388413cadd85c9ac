/*
 * Plays a memory card-matching game inside a custom View. loadBitmaps decodes the face bitmaps
 * once into static lists, startNewGame deals a shuffled deck of twin cards for the grid chosen by
 * level, and onDraw lays the deck out row by row and steps each card's flip animation. onTouch
 * maps touches to grid cells and processSelection resolves them, keeping the open pair in
 * firstCard and secondCard until the next tap settles it. When the last pair is opened, a
 * background thread settles it a second later and the draw loop then shows the frame and sends
 * results. setup must run before drawing, because updateMoveText reads the statusView and
 * resources it fills.
 */
package com.nornelio.wordsbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import app.crossword.CodeMapper;
import app.game.fragment.DrawableIds;
import app.game.fragment.StringIds;
import app.games.GameConfig;

import ads.AnalyticsHelper;
import ads.InitFlag;

import ui.AppConfig;
import ui.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

@SuppressLint("ClickableViewAccessibility")
public class GameViewMemory extends View implements View.OnTouchListener {

    /**
     * Set once loadBitmaps has decoded every image; until then onDraw draws nothing and keeps
     * requesting frames.
     */
    private static boolean bitmapsLoaded;

    /**
     * Faces for the 4x4 grid (level 1); each of the 8 bitmaps is dealt twice, giving 16 cards.
     */
    private static ArrayList<Bitmap> faces4 = new ArrayList<Bitmap>();

    /**
     * The 18 faces dealt twice fill the 6x6 grid of 36 cards (level 2).
     */
    private static ArrayList<Bitmap> faces6 = new ArrayList<Bitmap>();

    /**
     * The 32 faces dealt twice fill the 8x8 grid of 64 cards (level 3).
     */
    private static ArrayList<Bitmap> faces8 = new ArrayList<Bitmap>();

    /**
     * Shared front image; its size, copied into cardWidth and cardHeight, is the unscaled card
     * size the whole layout uses.
     */
    private static Bitmap cardFront = null;

    private static Bitmap cardBack = null;

    /**
     * Spacing between cards in unscaled bitmap units, recomputed on every draw; static, so all
     * instances share it.
     */
    private static float gapX = 10;

    private static float gapY = 0;

    /**
     * Size of one touch cell in view pixels, with the view split evenly into gridSize rows and
     * columns; onTouch divides touch coordinates by these values.
     */
    private static float cellWidth = 0;

    private static float cellHeight = 0;

    private static float cardWidth = 0;

    private static float cardHeight = 0;

    /**
     * Difficulty passed to setup: 1, 2 or 3 select the 4, 6 or 8 grid. It is static, so the latest
     * setup call applies to every instance.
     */
    private static int level = 0;

    // data structure
    private ArrayList<Card> cards = new ArrayList<Card>();

    /**
     * The open pair for this turn; both cards stay face up until the next tap or the final recheck
     * settles them.
     */
    private Card firstCard = null;

    private Card secondCard = null;

    /**
     * Cards per row and per column; cards are indexed row-major as gridSize * row + column.
     */
    private int gridSize = 0;

    private float touchX = 0;

    private float touchY = 0;

    /**
     * Cell where the current touch went down, compared with the hover cell on release so a tap
     * counts only if it starts and ends on the same cell.
     */
    private int pressedRow = 0;

    private int pressedColumn = 0;

    /**
     * Cell under the finger during the gesture; -1 when no touch is in progress.
     */
    private int hoverRow = -1;

    private int hoverColumn = -1;

    /**
     * Column and row of the card being drawn, advanced as onDraw walks the list.
     */
    int drawColumn = 0;

    int drawRow = 0;

    /**
     * Counts every settled pair, matched or not, plus each pair pre-matched by a random start; it
     * is shown in the subtitle and reported at the end.
     */
    private int moveCount = 0;

    /**
     * Failed pairs in which either card was flagged mismatched, meaning its twin had been turned
     * before.
     */
    private int badMoveCount = 0;
    
    /**
     * Pairs still on the table; processSelection decrements it on each match.
     */
    private int pairsLeft = 0;

    /**
     * Set when the last pair is opened; it keeps onDraw redrawing until the delayed recheck brings
     * pairsLeft to zero, and onDraw then ends the game once.
     */
    private boolean endPending = false;

    /**
     * Incremented by startNewGame; the delayed recheck thread captures it and acts only if no new
     * game has started since. It is volatile because that thread reads it.
     */
    private volatile int gameId = 0;
    
    /**
     * Replaced in initPaints by 16 density-independent pixels converted to pixels.
     */
    private float textSize = 16;

    // graphic elements
    private Paint leftTextPaint = null;

    private Paint rightTextPaint = null;

    private Paint titlePaint = null;

    private Paint centerTextPaint = null;

    private Paint selectPaint = null;

    private Paint bitmapPaint = null;
    
    private Paint dimPaint = null;
    
    // private status elements
    private int pointerIndex = 0;

    /**
     * Set as soon as the last pair is opened, before that pair is settled, and cleared by
     * startNewGame; reportResults sends nothing while it is false.
     */
    private boolean finished = false;
    
    private Resources resources = null;
    
    /**
     * Receives results, scores and timings; reportResults skips everything when it is null.
     */
    private BaseFragment.MultiplayerCallbacks gameCallback = null;
    
    private Vibrator vibrator = null;
    
    private ActionBar statusView = null;
    
    private CardView layoutFrame = null;

    /**
     * Built from layout XML; only the paints and the touch listener are set up here, and game
     * state waits for setup and startNewGame.
     */
    public GameViewMemory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Initialize painters
     * @param context
     */
    private void initPaints(Context context) {

        // The view listens to its own touches, so every event on it reaches onTouch.
        setOnTouchListener(this);

        // Scales the base text size by screen density; for example, density 2.0 gives 32 px body
        // text and 64 px titles.
        textSize = getResources().getDisplayMetrics().density * 16;

        // left text
        leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftTextPaint.setColor(Color.WHITE);
        leftTextPaint.setTextAlign(Paint.Align.LEFT);
        leftTextPaint.setTextSize(textSize);

        // center text
        centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setColor(Color.WHITE);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(textSize);

        // right text
        rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightTextPaint.setColor(Color.WHITE);
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);
        rightTextPaint.setTextSize(textSize);

        // title
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setStrokeWidth(5);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(textSize * 2);

        // selector
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setColor(0xaacccccc);

        // bitmap
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        
        // dim bitmap
        dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // setColor also replaces the alpha, so the dim paint ends up with alpha 0x55 rather than
        // 25.
        dimPaint.setAlpha(25);
        dimPaint.setColor(0x55ff0000);

        finished = false;
    }

    /**
     * Decodes all card images once per process into the static lists; the bitmapsLoaded guard
     * makes later calls do nothing. It reads resources through GameConfig's context, so that
     * context must exist first. It must also run before startNewGame, which otherwise deals from
     * empty lists.
     */
    public static void loadBitmaps(){
        if(!bitmapsLoaded) {
            
            Resources res = GameConfig.getInstance().getContext().getResources();
            
            cardFront = BitmapFactory.decodeResource(res, DrawableIds.cardFront);

            cardBack = BitmapFactory.decodeResource(res, DrawableIds.cardBack);

            // faces for the 4x4 grid
            faces4.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceEasy1));

            faces4.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceEasy2));

            faces4.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceEasy3));

            faces4.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceEasy4));

            faces4.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceEasy5));

            faces4.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceEasy6));

            faces4.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceEasy7));

            faces4.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceEasy8));

            // faces for the 6x6 grid
            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal1));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal2));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal3));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal4));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal5));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal6));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal7));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal8));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal9));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal10));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal11));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal12));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal13));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal14));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal15));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal16));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal17));

            faces6.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceNormal18));

            // faces for the 8x8 grid
            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard1));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard2));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard3));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard4));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard5));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard6));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard7));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard8));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard9));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard10));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard11));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard12));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard13));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard14));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard15));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard16));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard17));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard18));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard19));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard20));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard21));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard22));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard23));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard24));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard25));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard26));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard27));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard28));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard29));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard30));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard31));

            faces8.add(BitmapFactory
                    .decodeResource(res, DrawableIds.faceHard32));

            // The layout treats every card as the size of the front image, so back and face
            // bitmaps are placed at those coordinates without resizing.
            cardWidth = cardFront.getWidth();

            cardHeight = cardFront.getHeight();
            
            // Set last, so onDraw starts only once every list and both card sizes are ready.
            bitmapsLoaded = true;
        }
    }
    
    /**
     * Sends end-of-game statistics: flip and bad-flip counts to analytics, then a completion event
     * and score to the callback. It then sends level-specific codes for finishing, the move count
     * as a timer value, and an extra code when badMoveCount is zero. onDraw calls it once, after
     * the final pair has been settled.
     */
    public void reportResults(){
        
        if (finished && gameCallback != null) {

            AnalyticsHelper.getInstance().logPurchaseValue("game","results","flips",moveCount);
            AnalyticsHelper.getInstance().logPurchaseValue("game","results","bad_flips",badMoveCount);
            AnalyticsHelper.getInstance().trackEvent("MG_ACHIEVEMENT_COUNT_100");
            // CodeMapper translates the numeric codes before they reach the callback; each level
            // uses its own set.
            gameCallback.onScore(CodeMapper.mapCode(710),1);

            switch (level) {
                case 1:
                    AnalyticsHelper.getInstance().trackEvent("MG_ACHIEVEMENT_FINISH_4");
                    gameCallback.onResult(CodeMapper.mapCode(701));
                    
                    AnalyticsHelper.getInstance().trackTiming("MG_LEADERBOARD_MIN_4", 101L, moveCount);
                    gameCallback.onTimer(CodeMapper.mapCode(711),moveCount);
                    
                    // A perfect game is one where no failed pair ever involved a card whose twin
                    // had already been turned.
                    if(badMoveCount == 0){
                    	AnalyticsHelper.getInstance().trackEvent("MG_ACHIEVEMENT_PERFECT_4");
                        gameCallback.onResult(CodeMapper.mapCode(707));
                    }
                    
                    break;

                case 2:
                    AnalyticsHelper.getInstance().trackEvent("MG_ACHIEVEMENT_FINISH_6");
                    gameCallback.onResult(CodeMapper.mapCode(702));
                    
                    AnalyticsHelper.getInstance().trackTiming("MG_LEADERBOARD_MIN_6", 201L, moveCount);
                    gameCallback.onTimer(CodeMapper.mapCode(713),moveCount);
                    
                    if(badMoveCount == 0){
                    	AnalyticsHelper.getInstance().trackEvent("MG_ACHIEVEMENT_PERFECT_6");
                        gameCallback.onResult(CodeMapper.mapCode(708));
                    }
                    break;

                case 3:
                    AnalyticsHelper.getInstance().trackEvent("MG_ACHIEVEMENT_FINISH_8");
                    gameCallback.onResult(CodeMapper.mapCode(703));
                    
                    AnalyticsHelper.getInstance().trackTiming("MG_LEADERBOARD_MIN_8", 301L, moveCount);
                    gameCallback.onTimer(CodeMapper.mapCode(715),moveCount);
                    
                    if(badMoveCount == 0){
                    	AnalyticsHelper.getInstance().trackEvent("MG_ACHIEVEMENT_PERFECT_8");
                        gameCallback.onResult(CodeMapper.mapCode(709));
                    }
                    break;
            }
        }
    }
    
    /**
     * Reports the elapsed time for the current level and adds the fast-finish code when time is
     * below that level's threshold (20000, 70000 or 180000). Unlike reportResults it calls
     * gameCallback without a null check, so setup must have supplied one. Levels outside 1 to 3
     * send nothing.
     */
    public void reportTime(long time){
        
    	switch (level) {
        case 1:
            if (time < 20000) {
                AnalyticsHelper.getInstance().trackEvent("MG_ACHIEVEMENT_FAST_4");
                gameCallback.onResult(CodeMapper.mapCode(704));
            }
            AnalyticsHelper.getInstance().trackTiming("MG_LEADERBOARD_FAST_4", 102L, time);
            gameCallback.onTimer(CodeMapper.mapCode(712),time);
            break;

        case 2:
            if (time < 70000) {
                AnalyticsHelper.getInstance().trackEvent("MG_ACHIEVEMENT_FAST_6");
                gameCallback.onResult(CodeMapper.mapCode(705));
            }
            AnalyticsHelper.getInstance().trackTiming("MG_LEADERBOARD_FAST_6", 202L, time);
            gameCallback.onTimer(CodeMapper.mapCode(714),time);
            break;

        case 3:
            if (time < 180000) {
                AnalyticsHelper.getInstance().trackEvent("MG_ACHIEVEMENT_FAST_8");
                gameCallback.onResult(CodeMapper.mapCode(706));
            }
            AnalyticsHelper.getInstance().trackTiming("MG_LEADERBOARD_FAST_8", 302L, time);
            gameCallback.onTimer(CodeMapper.mapCode(716),time);
            break;
    	}
    }

    /**
     * On each frame this fits the grid to the view, draws every unmatched card in its row-major
     * slot, advances flip animations and ends the game when one is pending. It requests another
     * frame while anything is still changing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until the bitmaps, cards, grid size and a measured view all exist, the else branch keeps
        // requesting frames, so drawing starts as soon as they do.
        if (bitmapsLoaded && cards.size() != 0 && gridSize != 0
                && getWidth() != 0 && getHeight() != 0) {

            drawColumn = 0;

            drawRow = 0;

            // Takes the smaller fit ratio so the whole grid fits in both directions, then shrinks
            // it to 80% to leave room for the gaps.
            float ratioX = getWidth() / (cardWidth * gridSize);
            float ratioY = getHeight() / (cardHeight * gridSize);
            float ratio = (ratioY > ratioX) ? ratioX : ratioY;

            ratio = ratio * 0.8F;

            // getWidth and gridSize are both ints, so the cell size is truncated. For example, a
            // 1000 px view with gridSize 6 gives 166, and a touch at 996 px or beyond maps to
            // column 6, which the bounds check in processSelection rejects.
            cellWidth = getWidth() / gridSize;

            cellHeight = getHeight() / gridSize;

            // Example: a 1080x1600 view, 200x300 cards and gridSize 4 give ratioX 1.35, ratioY
            // 1.333, ratio 1.067 and gapX = ((1080 - 853.3) / 5) / 1.067 = 42.5. Five gaps plus
            // four cards then span 1012.5 units, which is exactly 1080 px after scaling.
            gapX = ((getWidth() - cardWidth * gridSize * ratio) / (gridSize + 1))
                    / ratio;

            gapY = ((getHeight() - cardHeight * gridSize * ratio) / (gridSize + 1))
                    / ratio;

            // From here on, all drawing coordinates are in unscaled bitmap units, which is why the
            // gaps above are divided by ratio.
            canvas.scale(ratio, ratio);

            boolean animating = false;

            for (Card card : cards) {

                // Wraps to the next row after gridSize cards, matching the gridSize * row + column
                // indexing that touches use.
                if (drawColumn == gridSize) {
                    drawColumn = 0;
                    drawRow++;
                }

                // The per-card flip scale must not carry over to the next card, hence the save
                // here and the restore after drawing.
                canvas.save();

                // Matched cards are neither drawn nor animated, leaving an empty slot.
                if (!card.isMatched()) {

                    // Squeezes the card horizontally around its own centre by the animation's
                    // scale factor to make it look like it is turning; the vertical factor stays
                    // 1.
                    canvas.scale(
                            card.getTransform()[0],
                            1,
                            gapX * (drawColumn + 1) + drawColumn * cardWidth
                                    + cardWidth / 2,
                            gapY * (drawRow + 1) + drawRow * cardHeight
                                    + cardHeight / 2);

                    if (card.isFaceUp()) {

                        // transform[1] lifts the card upward while it flips; the face image is
                        // centred on the front.
                        canvas.drawBitmap(cardFront, gapX * (drawColumn + 1)
                                + drawColumn * cardWidth,
                                gapY * (drawRow + 1) + drawRow * cardHeight
                                        - card.getTransform()[1], bitmapPaint);

                        canvas.drawBitmap(
                                card.getBitmap(),
                                gapX * (drawColumn + 1) + drawColumn
                                        * cardWidth + cardFront.getWidth() / 2
                                        - card.getBitmap().getWidth() / 2,
                                gapY * (drawRow + 1) + drawRow * cardHeight
                                        + cardFront.getHeight() / 2
                                        - card.getBitmap().getHeight() / 2
                                        - card.getTransform()[1], bitmapPaint);

                    } else {

                        canvas.drawBitmap(cardBack, gapX * (drawColumn + 1)
                                + drawColumn * cardWidth,
                                gapY * (drawRow + 1) + drawRow * cardHeight
                                        - card.getTransform()[1], bitmapPaint);
                        
                        // When AppConfig.showBacks is set, each hidden face is also drawn over its
                        // back using the translucent dim paint.
                        if(AppConfig.showBacks){
                            
                            canvas.drawBitmap(
                                    card.getBitmap(),
                                    gapX * (drawColumn + 1) + drawColumn
                                            * cardWidth + cardFront.getWidth() / 2
                                            - card.getBitmap().getWidth() / 2,
                                    gapY * (drawRow + 1) + drawRow * cardHeight
                                            + cardFront.getHeight() / 2
                                            - card.getBitmap().getHeight() / 2
                                            - card.getTransform()[1], dimPaint);
                            
                        }
                    }

                    // Read before animate, so a card whose flip finishes this frame still gets one
                    // more frame.
                    animating = animating || card.isAnimating();

                    // Advances the flip by one step per drawn frame; faceUp changes only inside
                    // animate, so a card's visible side updates only while the view keeps drawing.
                    card.animate();

                }

                canvas.restore();

                drawColumn++;
            }

            updateMoveText();

            // Runs once, because endPending is cleared here; pairsLeft reaches zero only after the
            // delayed recheck settles the last pair.
            if (endPending && pairsLeft == 0) {
                InitFlag.getInstance().setReady();
                if(layoutFrame != null) layoutFrame.setVisibility(View.VISIBLE);
                endPending = false;
                reportResults();
            }

            // Keeps redrawing while a flip is running or while the game waits on the recheck
            // thread, which never invalidates the view itself.
            if (animating || endPending) {
                invalidate();
            }

        } else {
            invalidate();
        }

    }

    /**
     * Checks whether another card with the same face has been turned at least once, which means
     * this card's twin was already seen. If so, the first card of a turn is flagged mismatched at
     * once. The second card only gets a pending flag, which becomes a mismatch on its next face-up
     * flip. Returns whether such a twin was found.
     */
    public boolean hasPairedFace(Card card, boolean secondCard) {

        for (Card another : cards) {

            if (another != card) {
                if (another.getBitmap() == card.getBitmap()) {
                    // flipCount counts every flip, so a twin that was opened and turned back still
                    // counts as seen. When the second card matches the first, the first card is
                    // the twin found here.
                    if (another.getFlipCount() > 0) {

                        if (secondCard) {
                            card.markPending();
                        } else {
                            card.markMismatched();
                        }

                        return true;

                    }
                }
            }

        }

        return false;

    }

    /**
     * Handles a completed tap on cell hoverColumn, hoverRow. The tap first settles any open pair
     * (a match, or both cards flipped back), then turns the tapped card as the first or second of
     * a new pair. With recheck true it skips the tapped-card checks and only settles the open
     * pair, which is how the delayed final resolution works.
     */
    public void processSelection(final int pressedColumn, final int pressedRow,
            final int hoverColumn, final int hoverRow, boolean recheck) {

        // Press and release must land on the same cell, so a drag onto another cell cancels the
        // tap.
        if (pressedColumn == hoverColumn && pressedRow == hoverRow) {

            // Rejects cells outside the grid, including -1 and the extra index that truncated cell
            // sizes can produce at the right or bottom edge.
            if (hoverColumn < gridSize && hoverRow < gridSize
                    && hoverColumn >= 0 && hoverRow >= 0) {
                
                // Taps on matched cards, or on either card of the open pair, are ignored, so a
                // pair cannot be settled by tapping one of its own cards.
                if (recheck
                        || (!cards.get(gridSize * hoverRow + hoverColumn)
                                .isMatched() && cards.get(gridSize * hoverRow
                                + hoverColumn) != firstCard && cards
                                .get(gridSize * hoverRow + hoverColumn) != secondCard)) {
                    
                    // A full pair is still open from the previous turn; this tap settles it before
                    // the tapped card is turned.
                    if (firstCard != null && secondCard != null) {
                        
                        // if cards equal
                        if (firstCard.getBitmap() == secondCard.getBitmap()) {
                            firstCard.setMatched();
                            secondCard.setMatched();
                            pairsLeft--;                            
                            moveCount++;
                            
                            if (vibrator!=null) vibrator.vibrate(50);
                            
                        } else { // or flip them back
                            
                            moveCount++;
                            
                            // A failed pair counts as bad when either card was flagged because its
                            // twin had already been seen.
                            if(firstCard.isMismatched() || secondCard.isMismatched()){
                                badMoveCount++;
                            }
                        
                            // Each flip queues another animation, which turns the card face down
                            // over the next frames.
                            firstCard.flip();
                            secondCard.flip();
                            
                        }
                        
                        firstCard = null;
                        secondCard = null;
                        // A recheck call only settles the pair and turns no card at cell 0,0.
                        if(recheck) return;                        
                    } 

                    // After settling, the tapped card starts the new pair as firstCard.
                    if (firstCard == null) {

                        // flip first card
                        firstCard = cards.get(hoverRow * gridSize + hoverColumn);
                        firstCard.flip();
                        // Only the flagging side effect is used here; the return value is ignored.
                        hasPairedFace(firstCard, false);

                    } else {
                        
                        // flip second card
                        secondCard = cards.get(hoverRow * gridSize
                                + hoverColumn);
                        
                        if(firstCard != secondCard){                        
                        
                            secondCard.flip();
                            hasPairedFace(secondCard, true);
                            
                            // With one pair or fewer left, opening a second card ends the game:
                            // finished is set now, and a thread waits one second with the pair
                            // visible, then calls processSelection with recheck to settle it.
                            if(pairsLeft <= 1){
                                endPending = true;
                                finished = true;
                                // Captures the current game, so a recheck that fires after
                                // startNewGame does nothing.
                                final int game = gameId;
                                new Thread(new Runnable() {            
                                    @Override
                                    public void run() {
                                        try {Thread.sleep(1000);} catch (InterruptedException e1) {}
                                        // This runs on the background thread; the onDraw loop,
                                        // kept running by endPending, picks up the new pairsLeft
                                        // and finishes the game.
                                        if (game == gameId) processSelection(0,0,0,0,true);
                                    }
                                }).start();
                            }
                            
                        }else{
                            secondCard = null;
                        }
                         
                    }
                }

            }
        }

    }

    /**
     * Tracks a single-finger tap. ACTION_DOWN records the pressed cell, ACTION_MOVE updates the
     * hover cell, and ACTION_UP or ACTION_CANCEL passes both to processSelection and resets them
     * to -1.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only the first pointer's coordinates are kept; other fingers are ignored.
        for (pointerIndex = 0; pointerIndex < event.getPointerCount(); pointerIndex++) {
            if (pointerIndex == 0) {
                touchX = (int) event.getX(pointerIndex);
                touchY = (int) event.getY(pointerIndex);
            }
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Cell sizes come from the last onDraw, so taps map to cards only after the grid
                // has been drawn once.
                pressedRow = (int) Math.floor(touchY / cellHeight);
                pressedColumn = (int) Math.floor(touchX / cellWidth);
                hoverColumn = pressedColumn;
                hoverRow = pressedRow;
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                hoverRow = (int) Math.floor(touchY / cellHeight);
                hoverColumn = (int) Math.floor(touchX / cellWidth);
                invalidate();
                break;

            // Cancel is treated like a release, so a cancelled gesture still counts if it began
            // and ended on the same cell.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                processSelection(pressedColumn, pressedRow, hoverColumn,
                        hoverRow, false);
                hoverRow = -1;
                hoverColumn = -1;
                pressedRow = -1;
                pressedColumn = -1;
                invalidate();
                break;
        }
        // Consuming every event keeps the move and up events arriving after a down.
        return true;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Connects the view to its host; the fields set here are read later by drawing and reporting,
     * so this must be called before the view draws.
     */
    public void setup(CardView layoutFrame, Vibrator vibrator, BaseFragment.MultiplayerCallbacks callback, Resources resources, int level, ActionBar statusView) {
        this.layoutFrame = layoutFrame;
        this.gameCallback = callback;
        this.resources = resources;
        // Writes the static level, which every instance shares.
        this.level = level;
        this.statusView = statusView;
        this.vibrator = vibrator;  
    }

    /**
     * Deals a fresh deck for the current level and resets all per-game counters. Any other level
     * leaves cards empty and gridSize at its previous value.
     */
    public void startNewGame() {

        cards.clear();

        switch (level) {
            case 1:
                for (Bitmap bitmap:faces4) {
                    cards.add(new Card(bitmap));
                    cards.add(new Card(bitmap));
                }
                gridSize = 4;
                break;

            case 2:
                for (Bitmap bitmap:faces6) {
                    cards.add(new Card(bitmap));
                    cards.add(new Card(bitmap));
                }
                gridSize = 6;
                break;

            case 3:
                for (Bitmap bitmap:faces8) {
                    cards.add(new Card(bitmap));
                    cards.add(new Card(bitmap));
                }
                gridSize = 8;
                break;

        }

        finished = false;
        firstCard = null;
        secondCard = null;
        // Makes any recheck thread still pending from the previous game do nothing.
        gameId++;
        moveCount = 0;
        badMoveCount = 0;
        // For example, gridSize 6 gives 18 pairs.
        pairsLeft = gridSize * gridSize / 2;
        endPending = false;
                
        // Before the shuffle, twins sit at indices x and x+1, so this loop can pre-match whole
        // pairs. Each pair is matched with a one-in-three chance and counts as a move, while
        // pairsLeft is left unchanged.
        if(AppConfig.randomStart) {
            
            Random rand = new Random();
            
            for(int x=0;x<cards.size();x+=2){
                if(rand.nextInt(3) == 0){
                    cards.get(x).setMatched();
                    cards.get(x+1).setMatched();
                    moveCount++;
                }
            }
            
        }
        
        // Shuffling last preserves the twin adjacency that the random start relies on.
        Collections.shuffle(cards);
    }

    /**
     * Called on every drawn frame; it needs statusView and resources from setup.
     */
    public void updateMoveText() {
        statusView.setSubtitle(resources.getText(StringIds.moves) + ": " + moveCount);
    }

    /**
     * One card: its face bitmap, whether it is matched, which side shows, and a flip animation
     * driven from onDraw. Its flags record whether its twin had been seen when it was missed.
     */
    private class Card {

        private Bitmap bitmap = null;

        private boolean faceUp = false;
        
        /**
         * Flips still waiting to animate. flip adds one and animate removes one when a flip
         * completes, so quick successive flips play one after another.
         */
        private int animationSteps = 0;
        
        private boolean matched = false;
        
        /**
         * Animation state: [0] is the horizontal scale (1 flat, 0 edge-on), [1] the upward lift in
         * pixels, and [2] the direction of change, -1 while closing and 1 while opening.
         */
        private float[] transform = new float[3];
        
        /**
         * Total flips so far, which hasPairedFace uses to tell whether this card has been seen. An
         * odd count means the card is face up or turning that way.
         */
        private int flipCount = 0;
        
        private boolean mismatched  = false;
        
        /**
         * Set when this card was opened second while its twin had already been seen; flip turns it
         * into mismatched on the card's next face-up flip.
         */
        private boolean pendingMismatch = false;

        public Card(Bitmap bitmap) {
            super();
            this.bitmap = bitmap;
            transform[0] = 1;
            transform[1] = 0;
            transform[2] = -1;
        }

        /**
         * Each call queues one half-turn of animation; faceUp itself changes only when animate
         * passes the edge-on point.
         */
        public void flip() {
            
            // An even count before the increment means this flip turns the card face up (cards
            // start face down), so a pending flag becomes a mismatch only when the card is opened
            // again.
            if(flipCount % 2 == 0){
                mismatched = mismatched | pendingMismatch;
            }
            
            flipCount++;
            
            animationSteps++;
            
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getFlipCount() {
            return flipCount;
        }

        public float[] getTransform() {
            return transform;
        }
        
        public boolean isFaceUp() {
            return faceUp;
        }

        public boolean isAnimating() {
            return animationSteps > 0;
        }

        public boolean isMatched() {
            return matched;
        }

        public void setMatched() {
            this.matched = true;
        }

        public boolean isMismatched() {
            return mismatched;
        }

        public void markMismatched() {
            this.mismatched = true;
            this.pendingMismatch = true;
        }

        public void markPending(){
            this.pendingMismatch = true;
        }
        
        /**
         * Each step moves the scale by 0.1 and the lift by 0.5. Starting from 1, the card narrows
         * for about ten frames while rising about 5 px, turns over edge-on, then widens for about
         * ten more frames while coming back down. The queued flip ends when the scale passes 1.
         */
        public void animate() {

            if (isAnimating()) {

                transform[0] += transform[2] * 0.1F;
                transform[1] -= transform[2] * 0.5F;

                // One flip is finished; this restores the resting state, ready for any further
                // queued flip.
                if (transform[0] > 1) {
                    animationSteps--;
                    transform[0] = 1;
                    transform[1] = 0;
                    transform[2] = -1;
                } else if (transform[0] < 0) {
                    faceUp = !faceUp;
                    transform[0] = 0;
                    transform[1] = +5;
                    transform[2] = 1;
                }

            } else {

                // An idle card is held at the resting state on every frame.
                transform[0] = 1;
                transform[1] = 0;
                transform[2] = -1;

            }

        }

    }

}
