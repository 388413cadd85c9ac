/*
 * Holds fourteen raw resource ids from the app's R class as static fields: seven numbered effect
 * sounds, then seven wheel sounds.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class SoundIds {
    public static final int effectSound1 = R.raw.effect_sound1;
    public static final int effectSound2 = R.raw.effect_sound2;
    public static final int effectSound3 = R.raw.effect_sound3;
    public static final int effectSound4 = R.raw.effect_sound4;
    public static final int effectSound5 = R.raw.effect_sound5;
    public static final int effectSound6 = R.raw.effect_sound6;
    public static final int effectSound7 = R.raw.effect_sound7;
    /**
     * These are ids, not audio data; code that plays them opens the raw resource by this id
     * through the app's resources.
     */
    public static final int wheelCorrect = R.raw.wheel_correct;
    public static final int wheelExtraTurn = R.raw.wheel_extra_turn;
    public static final int wheelLose = R.raw.wheel_lose;
    public static final int wheelPrize = R.raw.wheel_prize;
    public static final int wheelSolved = R.raw.wheel_solved;
    public static final int wheelTick = R.raw.wheel_tick;
    public static final int wheelWrong = R.raw.wheel_wrong;
}
