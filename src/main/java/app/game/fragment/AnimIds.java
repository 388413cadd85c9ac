/*
 * Copies four animation resource ids from the app's generated R class into static fields that
 * callers read by name.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class AnimIds {
    public static final int enter = R.anim.enter_anim;
    public static final int exit = R.anim.exit_anim;
    public static final int popEnter = R.anim.pop_enter_anim;
    public static final int popExit = R.anim.pop_exit_anim;
}
