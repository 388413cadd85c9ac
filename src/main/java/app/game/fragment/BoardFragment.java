package app.game.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ads.AdManager;
import ads.AnalyticsHelper;
import ads.LayoutHolder;
import ads.StatusTextHelper;
import app.games.GameConfig;
import ui.BaseFragment;

/**
 * The home screen shown in the activity's content frame: the game title and the play card, which
 * opens the difficulty screen. It is the only screen with the navigation drawer enabled.
 */
public class BoardFragment extends BaseFragment {

	// Set when the activity was brought back to the front (multiplayer entry)
	private boolean multiplayer = false;

	private TextView titleLabel = null;
	private CardView playCard = null;
	private TextView playLabel = null;

	/**
	 * A null parent is what this lint check flags. With no parent, the root's layout_ attributes
	 * from the file are not applied.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View fragment = inflater.inflate(LayoutIds.fragmentBoard, null, false);

		// Saved state wins over arguments. A restored screen keeps a flag cleared by
		// onSignInFailed instead of the value it was opened with.
		if (savedInstanceState != null) {
			multiplayer = savedInstanceState.getBoolean("multiplayer", false);
		} else if (getArguments() != null) {
			multiplayer = getArguments().getBoolean("multiplayer", false);
		}

		rootLayout = (RelativeLayout) fragment.findViewById(ResourceIds.rootLayout);

		titleLabel = (TextView) fragment.findViewById(ResourceIds.title);
		setPrimaryTypeface(titleLabel);
		setTextResource(titleLabel, GameConfig.getInstance().getAppNameRes());

		playLabel = (TextView) fragment.findViewById(ResourceIds.playText);
		setSecondaryTypeface(playLabel);

		playCard = (CardView) fragment.findViewById(ResourceIds.playCard);
		playCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsHelper.getInstance().logStoreEvent("menu", "board", "play");

				openDifficultyFragment(getLanguage());
			}
		});

		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Same key as read in onCreateView. Renaming only one side makes the restored flag always
		// false.
		outState.putBoolean("multiplayer", multiplayer);
	}

	private void openDifficultyFragment(int language) {
		Bundle bundle = new Bundle();

		bundle.putInt("language", language);

		Fragment fragment = new SelectDifficultyFragment();

		fragment.setArguments(bundle);

		try {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(AnimRes.enterAnim, AnimRes.exitAnim, AnimRes.popEnterAnim, AnimRes.popExitAnim);
			// Replacing and adding to the back stack lets Back return to this board, and its
			// onResume then runs again.
			transaction.replace(ResourceIds.contentFrame, fragment, "fragment");
			transaction.addToBackStack(null);
			// Commits without throwing even after state is saved, at the cost that this
			// transaction may be lost on restore.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
		}
	}

	/**
	 * Called by the activity once the player is signed in: the drawer menu gains the sign-out entry.
	 */
	public void onSignedIn() {
		updateMenu();
	}

	/**
	 * Called by the activity when sign-in failed or the player signed out; a pending multiplayer
	 * request cannot be served without a player.
	 */
	public void onSignInFailed() {
		multiplayer = false;
		updateMenu();
	}

	@Override
	public void onResume() {
		super.onResume();

		AnalyticsHelper.getInstance().trackScreen(getActivity(), "Board");

		AdManager.getInstance().refreshAds("/Board", true, true, false);

		LayoutHolder.getInstance().updateVisibility(true, false, true);

		StatusTextHelper.getInstance().updateTitleDefault(getContext(), getActionBar());

		// Set on every resume, because coming back from another screen goes through here.
		setDrawerEnabled(true);
	}
}
