/*
 * Animates a small sprite built from four randomly chosen bitmaps by driving one of five numeric
 * effects (sway, spin, flutter, pulse, tumble), whose advance methods are called once per frame
 * and each return that effect's updated value. loadBitmaps must run before any instance is
 * constructed, because the constructor draws from the static frame lists that it fills.
 * randomizeEffect arms one finite effect while the sprite is idle, start switches to endless
 * back-and-forth and flags two effects as running, and stop leaves that repeating mode. All
 * advance methods share the repeating flag, which decides whether returning to zero ends an effect
 * or reverses it.
 */
package app.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.game.fragment.DrawableIds;
import app.game.fragment.SoundPlayer;
import app.game.fragment.SoundIds;

import java.util.ArrayList;
import java.util.Random;

import app.games.GameConfig;

public class FrameSprite
{
    // Resources //

    private static boolean resourcesLoaded = false;
    /**
     * Static pools shared by every instance; after loadBitmaps the four shape lists hold 10, 16,
     * 14 and 15 bitmaps. Before loading they are empty, and the constructor's Random.nextInt(0)
     * would throw IllegalArgumentException.
     */
    private static ArrayList<Bitmap> shapeFramesA = new ArrayList<Bitmap>();
    private static ArrayList<Bitmap> shapeFramesB = new ArrayList<Bitmap>();
    private static ArrayList<Bitmap> shapeFramesC = new ArrayList<Bitmap>();
    private static ArrayList<Bitmap> shapeFramesD = new ArrayList<Bitmap>();
    /**
     * After loading, the alt lists hold 3, 4, 3 and 8 bitmaps. The last two entries of altFramesB
     * and the last six of altFramesD are the same Bitmap objects as in the matching shape lists.
     */
    private static ArrayList<Bitmap> altFramesA = new ArrayList<Bitmap>();
    private static ArrayList<Bitmap> altFramesB = new ArrayList<Bitmap>();
    private static ArrayList<Bitmap> altFramesC = new ArrayList<Bitmap>();
    private static ArrayList<Bitmap> altFramesD = new ArrayList<Bitmap>();

    /**
     * Counts across all instances; only start and stop increment them, and nothing in this class
     * reads them.
     */
    private static int startCount = 0;
    private static int stopCount = 0;

    // System //

    private Random random = new Random();

    // Normal //

    private boolean repeating = false;
    /**
     * Set by stop and not cleared anywhere in this class; isFinished reports it.
     */
    private boolean finished = false;

    /**
     * The constructor picks these once, all four from the same pool family (shape or alt), and
     * nothing here changes them afterwards.
     */
    private Bitmap frameOne = null;
    private Bitmap frameTwo = null;
    private Bitmap frameThree = null;
    private Bitmap frameFour = null;

    /**
     * Sound key in 1..7, matching the keys that loadBitmaps registers with SoundPlayer.load; start
     * plays it.
     */
    private int effectId = 0;

    // Sway //

    private int swayRange = 12;
    /**
     * Bounds the hold at the peak in one-shot mode; randomizeEffect sets it to 8..12.
     */
    private int swayCountLimit = 10;
    private boolean swayActive = false;
    private boolean swayFinished = false;
    private float swayAngle = 0.0f;
    private float swaySpeed = 0.5f;
    private int swayDirection = 1;
    /**
     * +1 moves away from zero toward the peak and -1 moves back; the per-call change is swayStep *
     * swaySpeed * swayDirection.
     */
    private int swayStep = 1;
    private int swayCount = 0;

    /**
     * Moves swayAngle one step and returns it. In one-shot mode it makes a single swing out to
     * swayRange on the side of swayDirection, holds there, then returns to zero and clears
     * swayActive. In repeating mode it oscillates between -swayRange and +swayRange, flipping
     * direction each time it reaches zero. Example: direction 1, range 10, speed 0.5, start 1:
     * eighteen calls reach 10, the peak is held, then twenty calls bring it back to 0.
     */
    public float advanceSway()
    {
        float val = 0;
        // Fires once the value has come back to zero or crossed it; randomizeEffect starts at ±1
        // so that the first call does not land here.
        if ((swayDirection > 0 && swayAngle <= 0.0f) || (swayDirection < 0 && swayAngle >= 0.0f))
        {
            // One-shot end. The shared step below still runs with swayStep at -1, so this call
            // returns one step past zero (direction 1, speed 0.5 gives -0.5).
            if (!repeating)
            {
                swayActive = false;
                swayAngle = 0.0f;
            }
            else
            {
                // Mirrors onto the other side of zero and heads outward again, so the next peak is
                // on the opposite sign.
                swayDirection *= -1;
                swayStep = 1;
            }
        }
        else if ((swayDirection > 0 && swayAngle >= (swayRange * swayDirection)) || (swayDirection < 0 && swayAngle <= (swayRange * swayDirection)))
        {
            // At or past the peak. Each one-shot call here increments swayCount and returns the
            // unchanged angle while the count is below swayCountLimit, so the peak is held for
            // swayCountLimit - 1 extra calls. With limit 10, nine calls hold and the tenth starts
            // the return.
            if (!repeating)
            {
                swayStep = -1;
                swayCount++;
                if (swayCount < swayCountLimit)
                {
                    return swayAngle;
                }
            }
            else
            {
                // Repeating mode turns back at once, with no hold and without touching swayCount.
                swayStep = -1;
            }
        }
        // Shared update for every path that did not return early: swayStep picks outward or
        // inward, and swayDirection picks the sign.
        val = swayAngle + (swayStep * swaySpeed * swayDirection);
        swayAngle = val;
        return val;
    }

    // Spin //

    private int spinRange = 10;
    private int spinCountLimit = 10;
    private boolean spinActive = false;
    private boolean spinFinished = false;
    private float spinAngle = 0.0f;
    private float spinSpeed = 0.5f;
    private int spinDirection = -1;
    private int spinStep = 1;
    private int spinCount = 0;

    /**
     * Same state machine as advanceSway, applied to spinAngle with its own range, hold limit and
     * speed.
     */
    public float advanceSpin()
    {
        float val = 0;
        if ((spinDirection > 0 && spinAngle <= 0.0f) || (spinDirection < 0 && spinAngle >= 0.0f))
        {
            if (!repeating)
            {
                spinActive = false;
                spinAngle = 0.0f;
            }
            else
            {
                spinDirection *= -1;
                spinStep = 1;
            }
        }
        else if ((spinDirection > 0 && spinAngle >= (spinRange * spinDirection)) || (spinDirection < 0 && spinAngle <= (spinRange * spinDirection)))
        {
            if (!repeating)
            {
                spinStep = -1;
                spinCount++;
                if (spinCount < spinCountLimit)
                {
                    return spinAngle;
                }
            }
            else
            {
                spinStep = -1;
            }
        }
        val = spinAngle + (spinStep * spinSpeed * spinDirection);
        spinAngle = val;
        return val;
    }

    // Flutter //

    private int flutterRange = 10;
    private int flutterCountLimit = 10;
    private boolean flutterActive = false;
    private boolean flutterEnd = false;
    private float flutterOffset = 0.0f;
    private float flutterSpeed = 0.5f;
    private int flutterDirection = -1;
    private int flutterStep = 1;
    private int flutterCount = 0;

    /**
     * Same state machine as advanceSway over flutterOffset. randomizeEffect always starts it at -1
     * heading negative, so one-shot flutter swings to -flutterRange and back.
     */
    public float advanceFlutter()
    {
        float val = 0.0f;
        if ((flutterDirection > 0 && flutterOffset <= 0.0f) || (flutterDirection < 0 && flutterOffset >= 0.0f))
        {
            if (!repeating)
            {
                flutterActive = false;
                flutterOffset = 0.0f;
            }
            else
            {
                flutterDirection *= -1;
                flutterStep = 1;
            }
        }
        else if ((flutterDirection > 0 && flutterOffset >= (flutterRange * flutterDirection)) || (flutterDirection < 0 && flutterOffset <= (flutterRange * flutterDirection)))
        {
            if (!repeating)
            {
                flutterStep = -1;
                flutterCount++;
                if (flutterCount < flutterCountLimit)
                {
                    return flutterOffset;
                }
            }
            else
            {
                flutterStep = -1;
            }
        }
        val = flutterOffset + (flutterStep * flutterSpeed * flutterDirection);
        flutterOffset = val;
        return val;
    }

    // Pulse //

    private int pulseRange = 10;
    private int pulseCountLimit = 10;
    private boolean pulseActive = false;
    private boolean pulseEnd = false;
    private float pulseScale = 0.0f;
    private float pulseSpeed = 0.5f;
    private int pulseDirection = -1;
    private int pulseStep = 1;
    private int pulseCount = 0;

    /**
     * Same state machine as advanceSway over pulseScale. randomizeEffect always starts it at +1
     * heading positive, so one-shot pulse grows to pulseRange, holds, and shrinks back to zero.
     */
    public float advancePulse()
    {
        float val = 0.0f;
        if ((pulseDirection > 0 && pulseScale <= 0.0f) || (pulseDirection < 0 && pulseScale >= 0.0f))
        {
            if (!repeating)
            {
                pulseActive = false;
                pulseScale = 0.0f;
            }
            else
            {
                pulseDirection *= -1;
                pulseStep = 1;
            }
        }
        else if ((pulseDirection > 0 && pulseScale >= (pulseRange * pulseDirection)) || (pulseDirection < 0 && pulseScale <= (pulseRange * pulseDirection)))
        {
            if (!repeating)
            {
                pulseStep = -1;
                pulseCount++;
                if (pulseCount < pulseCountLimit)
                {
                    return pulseScale;
                }
            }
            else
            {
                pulseStep = -1;
            }
        }
        val = pulseScale + (pulseStep * pulseSpeed * pulseDirection);
        pulseScale = val;
        return val;
    }

    // Tumble //

    private int tumbleRange = 145;
    /**
     * Number of step reversals made while flipping below the peak; randomizeEffect picks 2..4.
     */
    private int tumbleFlipLimit = 4;
    /**
     * Calls per leg of the flipping back-and-forth; randomizeEffect keeps it at 8.
     */
    private int tumbleStepLimit = 8;
    private boolean tumbleActive = false;
    private boolean tumbleEnd = false;
    private float tumbleAngle = 0.0f;
    private float tumbleSpeed = 5.0f;
    private int tumbleDirection = 1;
    private int tumbleStep = 1;
    private int tumbleCount = 0;
    /**
     * True while the angle rocks below the peak. advanceTumble enters this phase on reaching
     * tumbleRange in one-shot mode and leaves it after tumbleFlipLimit reversals.
     */
    private boolean flipping = false;
    private int flipCount = 0;

    /**
     * Works like advanceSway, but in one-shot mode it rocks at the peak in legs of tumbleStepLimit
     * calls instead of holding. Example: range 145, speed 5, start 1: after 29 calls the angle is
     * 146. The next call sets flipping and moves to 141. Eight calls then take it to 101, eight
     * more back to 141, and so on.
     */
    public float advanceTumble()
    {
        float val = 0;
        if (flipping)
        {
            // Reverse the step every tumbleStepLimit frames until tumbleFlipLimit reversals are done
            tumbleCount++;
            val = tumbleAngle + (tumbleStep * tumbleSpeed * tumbleDirection);
            tumbleAngle = val;
            // tumbleCount is incremented before this test, so each leg is exactly tumbleStepLimit
            // moves.
            if (tumbleCount == tumbleStepLimit)
            {
                flipCount++;
                tumbleStep *= -1;
                tumbleCount = 0;
                // An odd tumbleFlipLimit leaves the step at +1 (limit 3: -1 becomes +1, then -1,
                // then +1), so the step is forced to -1 to head back toward zero. Once stop has
                // set tumbleEnd this exit is skipped, flipCount passes the limit, and the rocking
                // continues on every later call.
                if (flipCount == tumbleFlipLimit && !tumbleEnd)
                {
                    tumbleStep = -1;
                    flipping = false;
                    flipCount = 0;
                    tumbleCount = 0;
                }
            }
        }
        else
        {
            // Outside the flipping phase, the same zero and peak checks as advanceSway apply.
            if ((tumbleDirection > 0 && tumbleAngle <= 0.0f) || (tumbleDirection < 0 && tumbleAngle >= 0.0f))
            {
                if (!repeating)
                {
                    tumbleActive = false;
                    tumbleAngle = 0.0f;
                }
                else
                {
                    tumbleDirection *= -1;
                    tumbleStep = 1;
                }
            }
            else if ((tumbleDirection > 0 && tumbleAngle >= (tumbleRange * tumbleDirection)) || (tumbleDirection < 0 && tumbleAngle <= (tumbleRange * tumbleDirection)))
            {
                if (!repeating)
                {
                    // The one-shot peak starts flipping instead of a hold; this call still moves
                    // one step inward below.
                    tumbleStep = -1;
                    flipping = true;
                }
                else
                {
                    // Repeating mode never enters flipping and simply heads back toward zero.
                    tumbleStep = -1;
                }
            }
            val = tumbleAngle + (tumbleStep * tumbleSpeed * tumbleDirection);
            tumbleAngle = val;
        }
        return val;
    }

    // Frames and State //

    public Bitmap getFrameOne()
    {
        return frameOne;
    }

    public Bitmap getFrameTwo()
    {
        return frameTwo;
    }

    public Bitmap getFrameThree()
    {
        return frameThree;
    }

    public Bitmap getFrameFour()
    {
        return frameFour;
    }

    /**
     * True while randomizeEffect has armed the effect or start has flagged it. Nothing in this
     * class clears the flag set by start, so after start this stays true for the chosen effect.
     */
    public boolean isSwaying()
    {
        return (swayActive || swayFinished);
    }

    public boolean isSpinning()
    {
        return (spinActive || spinFinished);
    }

    public boolean isFluttering()
    {
        return (flutterActive || flutterEnd);
    }

    public boolean isPulsing()
    {
        return (pulseActive || pulseEnd);
    }

    public boolean isTumbling()
    {
        return (tumbleActive || tumbleEnd);
    }

    /**
     * True if any effect is armed or flagged; randomizeEffect checks it so that only one one-shot
     * effect runs at a time.
     */
    public boolean isAnimating()
    {
        return (swayActive || swayFinished || spinActive || spinFinished || flutterActive || flutterEnd || pulseActive || pulseEnd || tumbleActive || tumbleEnd);
    }

    // Public Methods //

    public boolean isRepeating()
    {
        return repeating;
    }

    public boolean isFinished()
    {
        return finished;
    }

    /**
     * Puts the sprite into repeating mode, in which every advance method oscillates instead of
     * finishing. It also raises the end flags of two effects so the is* queries report them, and
     * sets faster speeds for the next advance calls.
     */
    public void start(boolean playSound)
    {
        startCount++;
        repeating = true;
        // A value of 1..4 pairs sway or spin with flutter or pulse; tumble is never chosen here.
        int rand = random.nextInt(4) + 1;
        switch (rand)
        {
            case 1:
                swayFinished = true;
                flutterEnd = true;
                break;

            case 2:
                swayFinished = true;
                pulseEnd = true;
                break;

            case 3:
                spinFinished = true;
                flutterEnd = true;
                break;

            case 4:
                spinFinished = true;
                pulseEnd = true;
                break;
        }
        // Only swayStep is reset to outward; the other effects keep whatever step they had.
        swayStep = 1;
        // Example: with swayAngle 0 and direction 1, the next advanceSway flips the direction at
        // zero and returns -4, then moves 4 per call toward -swayRange.
        swaySpeed = 4;
        spinSpeed = 5;
        flutterSpeed = 4;
        pulseSpeed = 4;

        // effectId is in 1..7; the caller decides whether the sound plays.
        if (playSound)
        {
            SoundPlayer.play(effectId);
        }
    }

    /**
     * Arms one of the five effects with random parameters, but only when the sprite is neither
     * repeating nor showing an effect; otherwise the call does nothing. After start, the end flags
     * keep isAnimating true, so this never arms another effect.
     */
    public void randomizeEffect()
    {
        if (!repeating && !isAnimating())
        {
            // A value of 1..5 picks sway, spin, flutter, pulse or tumble with equal chance.
            int rand = random.nextInt(5) + 1;
            switch (rand)
            {
                case 1:
                    swayActive = true;
                    // nextInt(5) + 8 gives 8..12 for both the range and the hold limit.
                    swayRange = random.nextInt(5) + 8;
                    swayCountLimit = random.nextInt(5) + 8;
                    swayDirection = -1;
                    // Replaces the -1 with +1 half the time, giving a random direction.
                    swayDirection = random.nextInt(2) == 0 ? 1 : swayDirection;
                    // Starting one unit from zero on the direction's side keeps advanceSway's zero
                    // check from ending the effect on its first call.
                    swayAngle = swayDirection * 1;
                    swayStep = 1;
                    // nextFloat is in [0, 1), so the speed lies in [0.5, 1.0).
                    swaySpeed = (random.nextFloat() / 2) + 0.5f;
                    swayCount = 0;
                    break;

                case 2:
                    spinActive = true;
                    spinRange = random.nextInt(5) + 8;
                    spinCountLimit = random.nextInt(5) + 8;
                    spinDirection = -1;
                    spinDirection = random.nextInt(2) == 0 ? 1 : spinDirection;
                    spinAngle = spinDirection * 1;
                    spinStep = 1;
                    spinSpeed = (random.nextFloat() / 2) + 0.5f;
                    spinCount = 0;
                    break;

                case 3:
                    flutterActive = true;
                    // Range is 13..22, and the direction below is always -1, unlike sway and spin.
                    flutterRange = random.nextInt(10) + 13;
                    flutterCountLimit = random.nextInt(5) + 8;
                    flutterDirection = -1;
                    flutterOffset = flutterDirection * 1;
                    flutterStep = 1;
                    // The speed lies in [1.2, 1.7).
                    flutterSpeed = (random.nextFloat() / 2) + 1.2f;
                    flutterCount = 0;
                    break;

                case 4:
                    pulseActive = true;
                    // Range is 15..29 and the speed lies in [1.5, 3.5); the direction is always
                    // +1.
                    pulseRange = random.nextInt(15) + 15;
                    pulseCountLimit = random.nextInt(5) + 8;
                    pulseDirection = 1;
                    pulseScale = pulseDirection * 1;
                    pulseStep = 1;
                    pulseSpeed = (random.nextFloat() * 2) + 1.5f;
                    pulseCount = 0;
                    break;

                case 5:
                    tumbleActive = true;
                    tumbleRange = random.nextInt(10) + 145;
                    // Sets 2..4 reversals with legs of 8 calls each before the return to zero.
                    tumbleFlipLimit = random.nextInt(3) + 2;
                    tumbleStepLimit = 8;
                    tumbleDirection = 1;
                    tumbleAngle = tumbleDirection * 1;
                    tumbleStep = 1;
                    // The speed lies in [4, 6).
                    tumbleSpeed = (random.nextFloat() * 2) + 4;
                    tumbleCount = 0;
                    break;
            }
        }
    }

    /**
     * Leaves repeating mode so that the advance methods end their effects at zero again. It also
     * raises tumbleEnd, which keeps isTumbling and isAnimating true and prevents advanceTumble
     * from leaving its flipping phase once it is in it. tumbleStep is reset to outward only on the
     * first stop.
     */
    public void stop()
    {
        stopCount++;
        repeating = false;
        finished = true;
        if (!tumbleEnd)
        {
            tumbleEnd = true;
            tumbleStep = 1;
        }
    }

    /**
     * Requires loadBitmaps to have run. A value of 1..2 picks the shape or alt family with equal
     * chance, and each frame is drawn at random from one of that family's four lists.
     */
    public FrameSprite()
    {
        int rand = random.nextInt(2) + 1;
        switch (rand)
        {
            case 1:
                frameOne = shapeFramesA.get(random.nextInt(shapeFramesA.size()));
                frameTwo = shapeFramesB.get(random.nextInt(shapeFramesB.size()));
                frameThree = shapeFramesC.get(random.nextInt(shapeFramesC.size()));
                frameFour = shapeFramesD.get(random.nextInt(shapeFramesD.size()));
                break;

            case 2:
                frameOne = altFramesA.get(random.nextInt(altFramesA.size()));
                frameTwo = altFramesB.get(random.nextInt(altFramesB.size()));
                frameThree = altFramesC.get(random.nextInt(altFramesC.size()));
                frameFour = altFramesD.get(random.nextInt(altFramesD.size()));
                break;
        }
        effectId = random.nextInt(7) + 1;
    }

    /**
     * Decodes all frame bitmaps and registers seven sounds using the Context held by GameConfig,
     * which must already be available. Only the first call that completes does work; later calls
     * return at once.
     */
    public static void loadBitmaps()
    {
        if (resourcesLoaded)
        {
            return;
        }

        Context context = GameConfig.getInstance().getContext();
        shapeFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeA1));
        shapeFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeA2));
        shapeFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeA3));
        shapeFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeA4));
        shapeFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeA5));
        shapeFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeA6));
        shapeFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeA7));
        shapeFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeA8));
        shapeFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeA9));
        shapeFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeA10));

        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB1));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB2));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB3));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB4));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB5));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB6));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB7));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB8));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB9));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB10));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB11));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB12));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB13));
        shapeFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeB14));

        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC1));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC2));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC3));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC4));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC5));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC6));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC7));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC8));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC9));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC10));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC11));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC12));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC13));
        shapeFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeC14));

        shapeFramesD.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeD1));
        shapeFramesD.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeD2));
        shapeFramesD.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeD3));
        shapeFramesD.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeD4));
        shapeFramesD.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeD5));
        shapeFramesD.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeD6));
        shapeFramesD.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeD7));
        shapeFramesD.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeD8));
        shapeFramesD.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.shapeD9));

        altFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.altA1));
        altFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.altA2));
        altFramesA.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.altA3));

        altFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.altB1));
        altFramesB.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.altB2));

        altFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.altC1));
        altFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.altC2));
        altFramesC.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.altC3));

        altFramesD.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.altD1));
        altFramesD.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.altD2));

        // Each of these bitmaps is decoded once and appended to both the shape and alt lists, so
        // the two families share those Bitmap objects.
        Bitmap sharedA = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sharedB1);
        shapeFramesB.add(sharedA);
        altFramesB.add(sharedA);
        Bitmap sharedB = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sharedB2);
        shapeFramesB.add(sharedB);
        altFramesB.add(sharedB);

        Bitmap sharedC = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sharedD1);
        shapeFramesD.add(sharedC);
        altFramesD.add(sharedC);
        Bitmap sharedD = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sharedD2);
        shapeFramesD.add(sharedD);
        altFramesD.add(sharedD);
        Bitmap sharedE = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sharedD3);
        shapeFramesD.add(sharedE);
        altFramesD.add(sharedE);
        Bitmap sharedF = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sharedD4);
        shapeFramesD.add(sharedF);
        altFramesD.add(sharedF);
        Bitmap sharedG = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sharedD5);
        shapeFramesD.add(sharedG);
        altFramesD.add(sharedG);
        Bitmap sharedH = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sharedD6);
        shapeFramesD.add(sharedH);
        altFramesD.add(sharedH);

        // Keys 1..7 here are the values the constructor draws for effectId.
        SoundPlayer.load(context, 1, SoundIds.effectSound1);
        SoundPlayer.load(context, 2, SoundIds.effectSound2);
        SoundPlayer.load(context, 3, SoundIds.effectSound3);
        SoundPlayer.load(context, 4, SoundIds.effectSound4);
        SoundPlayer.load(context, 5, SoundIds.effectSound5);
        SoundPlayer.load(context, 6, SoundIds.effectSound6);
        SoundPlayer.load(context, 7, SoundIds.effectSound7);

        // Set only after every decode and load has run; if one throws, the flag stays false and a
        // later call starts over, appending to lists that may already hold entries.
        resourcesLoaded = true;
    }
}
