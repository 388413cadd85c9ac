/*
 * Builds the difficulty picker screen: five difficulty cards, a purchase card, an optional board
 * size slider and optional completion percentages. onCreateView reads the language from saved
 * state or arguments and binds the views. It then sets each card's visibility and text from
 * GameConfig in several passes, where a later pass overrides an earlier one, and wires the click
 * handlers. A card click either opens a pack, level, game or image fragment through a back stack
 * replace, or calls trackEvent when a purchase gate blocks that card. The size field is shared by
 * the slider, updateSize, SettingsStore and the game and image routes, and LoadStatsTask fills the
 * easy, medium and hard percentages off the UI thread.
 */
package app.game.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ads.AdManager;
import ads.AnalyticsHelper;
import ads.AppIntegrityChecker;
import ads.LayoutHolder;
import ads.StatusTextHelper;
import app.crossword.ItemSpec;
import app.crossword.LevelCodes;
import app.crossword.LocaleLabels;
import app.games.GameConfig;
import app.items.ItemProvider;
import app.storage.SettingsStore;
import app.storage.StatsDatabase;
import ui.AppConfig;
import ui.BaseFragment;

public class SelectDifficultyFragment extends BaseFragment
{
	/**
	 * Started only when setting E0 is on. It reads completion counts for three ranks on a
	 * background thread, then writes them into the easy, medium and hard percent labels on the UI
	 * thread. It reads the outer mode and language fields, so those must be set before execute is
	 * called.
	 */
	private class LoadStatsTask extends AsyncTask<Void, Void, Void>
	{
    	/**
    	 * Holds one ratio per rank index, 0 to 2, filled in the order easy, medium, hard. A slot
    	 * stays 0 when its lookup throws.
    	 */
    	float[] progress = new float[3];
    	/**
    	 * Holds only the count for the rank being processed, and each loop pass overwrites it.
    	 */
    	int completed = 0;
    	/**
    	 * Running sum of the completed counts over every rank that was read without an exception.
    	 */
    	int total = 0;
    	
		@Override
		protected Void doInBackground(Void... params) 
		{
			for (int i=0; i<progress.length; i++)
			{
				try
				{
					// Completion is looked up with the zero-based index i, while the item spec
					// below uses i + 1, so rank 0 pairs with item 1.
					completed = StatsDatabase.getCompletion(getActivity(), LevelCodes.getRankCode(mode, language), i);
					ItemSpec itemSpec = ItemProvider.getItem(getActivity(), mode, i+1, 0);
					
					if ((itemSpec == null) || (itemSpec.getItems() == null))
					{
						// fall back to a fixed level count when the item list is unavailable
						progress[i] = ((float)completed) / (mode == 6?166.0f:167.0f);
					}
					else
					{
						// The ratio is completed over the item count. For example, 50 done out of
						// 200 items gives 0.25, which onPostExecute shows as 25.00%.
						progress[i] = ((float)completed) / ((float)(itemSpec.getItems().size()));
					}
					// A throwing lookup skips this addition and leaves progress[i] at 0. The empty
					// catch lets the loop go on with the next rank.
					total += completed;
				}
				catch (Exception exc)
				{
				}
			}
	    	
			// The database is closed once, after all three ranks, whether or not any lookup
			// failed.
			StatsDatabase.close();
			
	    	return null;
		}

		@Override 
		protected void onPostExecute(final Void unused) 
		{
			super.onPostExecute(unused);
			
			// A zero ratio keeps the text that onCreateView set, instead of showing 0.00%.
			// String.format uses the default locale, so the decimal separator follows the device.
			if (progress[0] > 0)
			{
				easyPercent.setText(String.format("%.2f", progress[0] * 100.0f) + "%");
			}
			
			if (progress[1] > 0)
			{
				mediumPercent.setText(String.format("%.2f", progress[1] * 100.0f) + "%");
			}
			
			if (progress[2] > 0)
			{
				hardPercent.setText(String.format("%.2f", progress[2] * 100.0f) + "%");
			}
			
			// These three labels become visible even if onCreateView set them INVISIBLE. The
			// english and none percent labels are not touched by this task.
			easyPercent.setVisibility(View.VISIBLE);
			mediumPercent.setVisibility(View.VISIBLE);
			hardPercent.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Game type read from GameConfig in onCreateView. It picks the fallback divisor in
	 * LoadStatsTask and the extra size reset on the easy card.
	 */
	private int mode = 0;
	/**
	 * Language code taken from saved state or arguments and passed on to every child fragment. A
	 * negative value makes onCreateView leave the screen.
	 */
	private int language = 0;
	/**
	 * This default is used until onCreateView loads a persisted size, and it stays in effect when
	 * the size picker is not shown.
	 */
	private int size = GameConfig.getInstance().getDefaultSize();
	
	private CardView buyCard = null;
	private TextView buyLabel = null;	
	private CardView easyCard = null;
	private TextView easyCount = null;
	private TextView easyPercent = null;
	private ImageView easyIcon = null;
	private CardView mediumCard = null;
	private TextView mediumCount = null;
	private TextView mediumPercent = null;
	private ImageView mediumIcon = null;
	private CardView hardCard = null;
	private TextView hardCount = null;
	private TextView hardPercent = null;
	private ImageView hardIcon = null;
	private CardView englishCard = null;
	private TextView englishCount = null;
	private TextView englishPercent = null;
	private ImageView englishIcon = null;
	private CardView noneCard = null;
	private TextView noneCount = null;
	private TextView nonePercent = null;
	private ImageView noneIcon = null;
	private LinearLayout sizeLayout = null;
	private SeekBar sizeSeekBar = null;
	private TextView sizeLabel = null;

	@Override
	public void onSaveInstanceState(final Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		
		// Only the language is saved. On the next onCreateView, mode is read again from GameConfig
		// and size from SettingsStore.
		outState.putInt("language", language);
	}

	/**
	 * Extended mode switches every card's routing to the alternate setting set (the Alt routing
	 * getters instead of the plain ones). It applies only to language 10002 when setting C is non-zero.
	 */
	private boolean isExtendedMode()
	{
		return ((GameConfig.getInstance().getSettingC() != 0) && (language == 10002));
	}
	
	/**
	 * Opens the level list for the given language and difficulty. The four open methods share the
	 * same transaction steps.
	 */
	private void openLevelListFragment(final int language, final int difficulty)
	{
		final Bundle bundle = new Bundle();
		
		bundle.putInt("language", language);
		bundle.putInt("difficulty", difficulty);
		
		final Fragment fragment = new SelectLevelFragment();

		fragment.setArguments(bundle);
		
		try
		{
			// Replacing the shared container and adding to the back stack lets the back button
			// return to this screen. Every route here reuses the tag "fragment".
			final FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit);
			transaction.replace(ResourceIds.resIdV, fragment, "fragment");
			transaction.addToBackStack(null);
			// commitAllowingStateLoss lets the commit run even after the activity has saved its
			// state. Any exception is swallowed, and the screen stays as it was.
			transaction.commitAllowingStateLoss();
		}
		catch (final Exception exc)
		{
		}
	}
	
	/**
	 * Works like openLevelListFragment but also passes a board size. Every card passes the current
	 * size field here.
	 */
	private void openImageFragment(final int language, final int difficulty, final int size)
	{
		final Bundle bundle = new Bundle();
		
		bundle.putInt("language", language);
		bundle.putInt("difficulty", difficulty);
		bundle.putInt("size", size);
		
		final Fragment fragment = new SelectImageFragment();

		fragment.setArguments(bundle);
		
		try
		{
			final FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit);
			transaction.replace(ResourceIds.resIdV, fragment, "fragment");
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}
		catch (final Exception exc)
		{
		}
	}
	
	/**
	 * Opens the pack list, the first route that each card handler tries.
	 */
	private void openPackFragment(final int language, final int difficulty)
	{
		final Bundle bundle = new Bundle();
		
		bundle.putInt("language", language);
		bundle.putInt("difficulty", difficulty);
		
		final Fragment fragment = new PackSelectFragment();

		fragment.setArguments(bundle);
		
		try
		{
			final FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit);
			transaction.replace(ResourceIds.resIdV, fragment, "fragment");
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}
		catch (final Exception exc)
		{
		}
	}
	
	/**
	 * Unlike the other open methods, this one reads the size field instead of a parameter and
	 * always starts at pack 0, level 0. The whole build sits inside the try, so a failure anywhere
	 * leaves this screen shown.
	 */
	private void openGameFragment(final int language, final int difficulty, final int pack, final int level)
	{
		try
		{
			final Bundle bundle = new Bundle();
			
			bundle.putInt("language", language);
			bundle.putInt("difficulty", difficulty);
			bundle.putInt("size", size);
			bundle.putInt("pack", pack);
			bundle.putInt("level", level);
			
			final Fragment fragment = new GameFragment();
			
			fragment.setArguments(bundle);
			
			final FragmentTransaction transaction = getFragmentManager().beginTransaction();
			
			transaction.setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit);
			transaction.replace(ResourceIds.resIdV, fragment, "fragment");
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}
		catch (final Exception exc)
		{
		}
	}
	
	@Override
	@SuppressLint("InflateParams") 
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// mode must be set here, before LoadStatsTask is started further down, because the task
		// reads it.
		mode = GameConfig.getInstance().getGameType();
		
		final View rootView = inflater.inflate(LayoutIds.fragmentSelectDifficulty, null, false);		
		
		buyCard = (CardView)rootView.findViewById(ResourceIds.resIdl);
		
		// Saved state wins over arguments, so a restored fragment keeps its language. With
		// neither, language keeps its field value, which is 0 on a new instance.
		if (savedInstanceState != null)
		{
			language = savedInstanceState.getInt("language", 0);
		}
		else if (getArguments() != null)
		{
			language = getArguments().getInt("language", 0);
		}
		
		// A negative language pops this screen off the back stack and returns no view.
		if (language < 0)
		{
			try
			{
				getFragmentManager().popBackStack();
			}
			catch (final Exception exc)
			{
			}
			
			return null;
		}
		
		// The locale chosen for the language is used by every setTextResource call below.
		locale = LocaleLabels.localeOf(language);
		
		// When purchases are off or setting Z3 is off, the scroll view's top margin is set to 0.
		if (!AppConfig.purchasesEnabled || !GameConfig.getInstance().isSettingZ3())
		{
			((RelativeLayout.LayoutParams)((ScrollView)rootView.findViewById(ResourceIds.resIdr1)).getLayoutParams()).topMargin = 0;
		}
		
		rootLayout = (RelativeLayout)rootView.findViewById(ResourceIds.resIdo0);
		
		easyCount = (TextView)rootView.findViewById(ResourceIds.resIdL);
		setSecondaryTypeface(easyCount);
		easyPercent = (TextView)rootView.findViewById(ResourceIds.resIdK);
		setSecondaryTypeface(easyPercent);
		easyIcon = (ImageView)rootView.findViewById(ResourceIds.resIdJ);
		mediumCount = (TextView)rootView.findViewById(ResourceIds.resIdA0);
		setSecondaryTypeface(mediumCount);
		mediumPercent = (TextView)rootView.findViewById(ResourceIds.resIdz0);
		setSecondaryTypeface(mediumPercent);
		mediumIcon = (ImageView)rootView.findViewById(ResourceIds.resIdy0);
		hardCount = (TextView)rootView.findViewById(ResourceIds.resIdf0);
		setSecondaryTypeface(hardCount);
		hardPercent = (TextView)rootView.findViewById(ResourceIds.resIde0);
		setSecondaryTypeface(hardPercent);
		hardIcon = (ImageView)rootView.findViewById(ResourceIds.resIdd0);
		englishCount = (TextView)rootView.findViewById(ResourceIds.resIdP);
		setSecondaryTypeface(englishCount);
		englishPercent = (TextView)rootView.findViewById(ResourceIds.resIdO);
		setSecondaryTypeface(englishPercent);
		englishIcon = (ImageView)rootView.findViewById(ResourceIds.resIdN);
		noneCount = (TextView)rootView.findViewById(ResourceIds.resIdN0);
		setSecondaryTypeface(noneCount);
		nonePercent = (TextView)rootView.findViewById(ResourceIds.resIdM0);
		setSecondaryTypeface(nonePercent);
		noneIcon = (ImageView)rootView.findViewById(ResourceIds.resIdL0);
		
		buyCard = (CardView)rootView.findViewById(ResourceIds.resIdl);
		// The buy card starts hidden, and the setVisible pass further down decides whether it
		// shows.
		buyCard.setVisibility(View.GONE);
		buyCard.setTag(5);
		buyCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view) 
			{
				AnalyticsHelper.getInstance().logStoreEvent("menu", "difficulty", "buy");
				
				// With promo game ids configured, the card opens the promo screen. Otherwise it
				// calls trackEvent with setting S as the id.
				if (GameConfig.getInstance().getPromoGameIds().length > 0)
				{
					try
					{
						final Bundle bundle = new Bundle();
						
						bundle.putInt("language", language);
						
						final Fragment fragment = new PromoFragment();
	
						fragment.setArguments(bundle);
						
						final FragmentTransaction transaction = getFragmentManager().beginTransaction();
						transaction.setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit);
						transaction.replace(ResourceIds.resIdV, fragment, "fragment");
						transaction.addToBackStack(null);
						transaction.commitAllowingStateLoss();
					}
					catch (final Exception exc)
					{
					}
				}
				else
				{
					trackEvent("difficulty", GameConfig.getInstance().getSettingS(), mode, language);
				}
			}
		});
		buyLabel = (TextView)rootView.findViewById(ResourceIds.resIdm);
		setPrimaryTypeface(buyLabel);
		
		easyCard = (CardView)rootView.findViewById(ResourceIds.resIdI);
		easyCard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view) 
			{
				try
				{
					AnalyticsHelper.getInstance().logStoreEvent("menu", "difficulty", "easy");
					
					// The card opens when its gate flag Y2 is off, or when Y2 is on and the app is
					// purchased. Otherwise the click goes to trackEvent with the easy unlock id.
					// Each card below repeats this pattern with its own flag and id.
					if ((GameConfig.getInstance().isSettingY2() && AppConfig.isPurchased()) || !GameConfig.getInstance().isSettingY2())
					{
						// The routes are tried in a fixed order: pack list, then level list,
						// then straight into the game, then the image list. The first enabled one
						// wins, and if none is enabled the click does nothing.
						if ((!isExtendedMode() && GameConfig.getInstance().isCardToPacks()) || (isExtendedMode() && GameConfig.getInstance().isCardToPacksAlt()))
						{
							// Each card passes its own LevelCodes value to whichever route is
							// taken: easy uses getOffsetOne, medium getLevelValue, hard
							// getOffsetThree, english getOffsetFour and none getOffsetSix.
							openPackFragment(language, LevelCodes.getOffsetOne(language));
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToLevels()) || (isExtendedMode() && GameConfig.getInstance().isCardToLevelsAlt()))
						{
							openLevelListFragment(language, LevelCodes.getOffsetOne(language));
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToGame()) || (isExtendedMode() && GameConfig.getInstance().isCardToGameAlt()))
						{
							// In mode 9 the easy card resets the size to the default before
							// starting a game. updateSize also stores that default in
							// SettingsStore, so the size the user picked is replaced.
							if (mode == 9)
							{
								updateSize(GameConfig.getInstance().getDefaultSize());
							}
							
							openGameFragment(language, LevelCodes.getOffsetOne(language), 0, 0);
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToImages()) || (isExtendedMode() && GameConfig.getInstance().isCardToImagesAlt()))
						{
							openImageFragment(language, LevelCodes.getOffsetOne(language), size);
						}
					}
					else
					{
						// When the easy card is locked, the click sends the easy unlock id from
						// GameConfig to trackEvent instead of navigating.
						trackEvent("difficulty", GameConfig.getInstance().getEasyUnlockId(), mode, language);
					}
				}
				catch (final Exception exc)
				{
				}
			}
		});
		
		mediumCard = (CardView)rootView.findViewById(ResourceIds.resIdx0);
		mediumCard.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(final View view) 
			{
				try
				{
					AnalyticsHelper.getInstance().logStoreEvent("menu", "difficulty", "medium");
					
					// The medium card is gated by flag Z2 and, when locked, passes setting T to
					// trackEvent.
					if ((GameConfig.getInstance().isSettingZ2() && AppConfig.isPurchased()) || !GameConfig.getInstance().isSettingZ2())
					{
						if ((!isExtendedMode() && GameConfig.getInstance().isCardToPacks()) || (isExtendedMode() && GameConfig.getInstance().isCardToPacksAlt()))
						{
							openPackFragment(language, LevelCodes.getLevelValue(language));
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToLevels()) || (isExtendedMode() && GameConfig.getInstance().isCardToLevelsAlt()))
						{
							openLevelListFragment(language, LevelCodes.getLevelValue(language));
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToGame()) || (isExtendedMode() && GameConfig.getInstance().isCardToGameAlt()))
						{
							openGameFragment(language, LevelCodes.getLevelValue(language), 0, 0);
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToImages()) || (isExtendedMode() && GameConfig.getInstance().isCardToImagesAlt()))
						{
							openImageFragment(language, LevelCodes.getLevelValue(language), size);
						}
					}
					else
					{
						trackEvent("difficulty", GameConfig.getInstance().getSettingT(), mode, language);
					}
				}
				catch (final Exception exc)
				{
				}
			}
		});
		
		hardCard = (CardView)rootView.findViewById(ResourceIds.resIdc0);
		hardCard.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(final View view) 
			{
				try
				{
					AnalyticsHelper.getInstance().logStoreEvent("menu", "difficulty", "hard");
					
					// The hard card is gated by flag A0 and passes setting U when locked.
					if ((GameConfig.getInstance().isSettingA0() && AppConfig.isPurchased()) || !GameConfig.getInstance().isSettingA0())
					{
						if ((!isExtendedMode() && GameConfig.getInstance().isCardToPacks()) || (isExtendedMode() && GameConfig.getInstance().isCardToPacksAlt()))
						{
							openPackFragment(language, LevelCodes.getOffsetThree(language));
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToLevels()) || (isExtendedMode() && GameConfig.getInstance().isCardToLevelsAlt()))
						{
							openLevelListFragment(language, LevelCodes.getOffsetThree(language));
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToGame()) || (isExtendedMode() && GameConfig.getInstance().isCardToGameAlt()))
						{
							openGameFragment(language, LevelCodes.getOffsetThree(language), 0, 0);
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToImages()) || (isExtendedMode() && GameConfig.getInstance().isCardToImagesAlt()))
						{
							openImageFragment(language, LevelCodes.getOffsetThree(language), size);
						}
					}
					else
					{
						trackEvent("difficulty", GameConfig.getInstance().getSettingU(), mode, language);
					}
				}
				catch (final Exception exc)
				{
				}
			}
		});
		
		englishCard = (CardView)rootView.findViewById(ResourceIds.resIdM);
		englishCard.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(final View view) 
			{
				try
				{
					AnalyticsHelper.getInstance().logStoreEvent("menu", "difficulty", "english");
					
					// The english card is gated by flag B0 and passes setting V when locked.
					if ((GameConfig.getInstance().isSettingB0() && AppConfig.isPurchased()) || !GameConfig.getInstance().isSettingB0())
					{
						if ((!isExtendedMode() && GameConfig.getInstance().isCardToPacks()) || (isExtendedMode() && GameConfig.getInstance().isCardToPacksAlt()))
						{
							openPackFragment(language, LevelCodes.getOffsetFour(language));
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToLevels()) || (isExtendedMode() && GameConfig.getInstance().isCardToLevelsAlt()))
						{
							openLevelListFragment(language, LevelCodes.getOffsetFour(language));
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToGame()) || (isExtendedMode() && GameConfig.getInstance().isCardToGameAlt()))
						{
							openGameFragment(language, LevelCodes.getOffsetFour(language), 0, 0);
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToImages()) || (isExtendedMode() && GameConfig.getInstance().isCardToImagesAlt()))
						{
							openImageFragment(language, LevelCodes.getOffsetFour(language), size);
						}
					}
					else
					{
						trackEvent("difficulty", GameConfig.getInstance().getSettingV(), mode, language);
					}
				}
				catch (final Exception exc)
				{
				}
			}
		});
		
		noneCard = (CardView)rootView.findViewById(ResourceIds.resIdK0);
		noneCard.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(final View view) 
			{
				try
				{
					AnalyticsHelper.getInstance().logStoreEvent("menu", "difficulty", "none");
					
					// The none card is gated by flag C0 and, when locked, passes setting S, the
					// same id the buy card uses.
					if ((GameConfig.getInstance().isSettingC0() && AppConfig.isPurchased()) || !GameConfig.getInstance().isSettingC0())
					{
						if ((!isExtendedMode() && GameConfig.getInstance().isCardToPacks()) || (isExtendedMode() && GameConfig.getInstance().isCardToPacksAlt()))
						{
							openPackFragment(language, LevelCodes.getOffsetSix(language));
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToLevels()) || (isExtendedMode() && GameConfig.getInstance().isCardToLevelsAlt()))
						{
							openLevelListFragment(language, LevelCodes.getOffsetSix(language));
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToGame()) || (isExtendedMode() && GameConfig.getInstance().isCardToGameAlt()))
						{
							openGameFragment(language, LevelCodes.getOffsetSix(language), 0, 0);
						}
						else if ((!isExtendedMode() && GameConfig.getInstance().isCardToImages()) || (isExtendedMode() && GameConfig.getInstance().isCardToImagesAlt()))
						{
							openImageFragment(language, LevelCodes.getOffsetSix(language), size);
						}
					}
					else
					{
						trackEvent("difficulty", GameConfig.getInstance().getSettingS(), mode, language);
					}
				}
				catch (final Exception exc)
				{
				}
			}
		});
		
		sizeLayout = (LinearLayout)rootView.findViewById(ResourceIds.resIds1);
		sizeSeekBar = (SeekBar)rootView.findViewById(ResourceIds.resIdu1);
		sizeLabel = (TextView)rootView.findViewById(ResourceIds.resIdt1);
		
		// When the picker is off, size keeps the GameConfig default from field initialization.
		if (GameConfig.getInstance().isSizePickerShown())
		{
			// The stored size replaces the default. updateSize then pushes it to the label and
			// slider and writes it back to the store.
			size = SettingsStore.getInstance().getSize();
			
			updateSize(size);
			
			if (sizeLayout != null)
			{
				sizeLayout.setVisibility(View.VISIBLE);
			}
			
			if (sizeLabel != null)
			{
				sizeLabel.setText(String.format(getText(StringIds.sizeFormat).toString(), size));
			}
			
			if (sizeSeekBar != null)
			{
				// The slider runs from 0 to max - min and each position is offset by min. With min = 5
				// and max = 15, the maximum is 10, and progress 3 means size 8.
				sizeSeekBar.setMax(GameConfig.getInstance().getMaxSize() - GameConfig.getInstance().getMinSize());
				sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
				{
					@Override
					public void onStartTrackingTouch(final SeekBar seekBar) 
					{
					}

					@Override
					public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) 
					{
						// Each slider move maps back to a size and goes through updateSize, which
						// also saves it. The setProgress call inside updateSize hands back the
						// same position, so it does not fire this listener again.
						updateSize(progress + GameConfig.getInstance().getMinSize());
					}

					@Override
					public void onStopTrackingTouch(final SeekBar seekBar) 
					{
					}
				});
			}
		}
		
		// A language in the S3 set hides the first four cards and their percentages, and turns the
		// none card's count into the bought label.
		final boolean isBoughtLanguage = GameConfig.getInstance().hasSettingS3(language);
		
		// The buy card shows only when setting F is on, the app is not purchased, purchases are
		// enabled and the integrity check returns 0.
		setVisible(buyCard, GameConfig.getInstance().isSettingF() && !AppConfig.isPurchased() && AppConfig.purchasesEnabled && AppIntegrityChecker.getInstance().checkInstalledPackages() == 0);
		// With promo ids configured, the label uses the promo string. Otherwise it uses the
		// resource from setting X.
		setTextResource(locale, buyLabel, (GameConfig.getInstance().getPromoGameIds().length > 0)?StringIds.promoLabel:GameConfig.getInstance().getSettingX(), true);
		// Card visibility is set in passes, and each later pass overrides earlier ones for the
		// same view. The order is: these flag checks, then the per-language overrides, then icons,
		// then game type, and last the hiding applied when purchases are disabled.
		setVisible(easyCard, GameConfig.getInstance().isSettingT() && !isBoughtLanguage);
		setVisible(mediumCard, GameConfig.getInstance().isSettingU() && !isBoughtLanguage);
		setVisible(hardCard, GameConfig.getInstance().isSettingV() && !isBoughtLanguage);
		setVisible(englishCard, GameConfig.getInstance().isSettingW() && !isBoughtLanguage);
		// The none card shows for a bought language even when setting X is off.
		setVisible(noneCard, isBoughtLanguage || GameConfig.getInstance().isSettingX());
		
		// A count label shows only when its text resource id is non-zero, and the same id becomes
		// its text below.
		setVisible(easyCount, GameConfig.getInstance().getEasyValue() != 0);
		setVisible(mediumCount, GameConfig.getInstance().getMediumValue() != 0);
		setVisible(hardCount, GameConfig.getInstance().getHardValue() != 0);
		setVisible(englishCount, GameConfig.getInstance().getEnglishValue() != 0);
		setVisible(noneCount, GameConfig.getInstance().getNoneValue() != 0);
		setVisible(easyPercent, (GameConfig.getInstance().getEasyPercentText() != 0) && !isBoughtLanguage);
		setVisible(mediumPercent, (GameConfig.getInstance().getMediumPercentText() != 0) && !isBoughtLanguage);
		setVisible(hardPercent, (GameConfig.getInstance().getHardPercentText() != 0) && !isBoughtLanguage);
		setVisible(englishPercent, (GameConfig.getInstance().getEnglishPercentText() != 0) && !isBoughtLanguage);
		setVisible(nonePercent, GameConfig.getInstance().getNonePercentText() != 0);
		
		setTextResource(locale, easyCount, GameConfig.getInstance().getEasyValue(), true);
		setTextResource(locale, easyPercent, GameConfig.getInstance().getEasyPercentText(), true);
		setTextResource(locale, mediumCount, GameConfig.getInstance().getMediumValue(), true);
		setTextResource(locale, mediumPercent, GameConfig.getInstance().getMediumPercentText(), true);
		setTextResource(locale, hardCount, GameConfig.getInstance().getHardValue(), true);
		setTextResource(locale, hardPercent, GameConfig.getInstance().getHardPercentText(), true);
		setTextResource(locale, englishCount, GameConfig.getInstance().getEnglishValue(), true);
		setTextResource(locale, englishPercent, GameConfig.getInstance().getEnglishPercentText(), true);
		// For a bought language, the none count shows the bought label instead of the configured
		// value.
		setTextResource(locale, noneCount, isBoughtLanguage?StringIds.boughtLabel:GameConfig.getInstance().getNoneValue(), true);
		setTextResource(locale, nonePercent, GameConfig.getInstance().getNonePercentText(), true);
		
		// For language 10001 with B2 set, each card and count shows only when its value resource
		// is non-zero, overriding the flag checks above. The texts set above stay as they are.
		if ((GameConfig.getInstance().getSettingB2() != 0) && (language == 10001))
		{
			setVisible(easyCard, GameConfig.getInstance().getEasyValue() != 0);
			setVisible(mediumCard, GameConfig.getInstance().getMediumValue() != 0);
			setVisible(hardCard, GameConfig.getInstance().getHardValue() != 0);
			setVisible(englishCard, GameConfig.getInstance().getEnglishValue() != 0);
			setVisible(noneCard, GameConfig.getInstance().getNoneValue() != 0);

			setVisible(easyCount, GameConfig.getInstance().getEasyValue() != 0);
			setVisible(mediumCount, GameConfig.getInstance().getMediumValue() != 0);
			setVisible(hardCount, GameConfig.getInstance().getHardValue() != 0);
			setVisible(englishCount, GameConfig.getInstance().getEnglishValue() != 0);
			setVisible(noneCount, GameConfig.getInstance().getNoneValue() != 0);
		}
		else if ((GameConfig.getInstance().getSettingC() != 0) && (language == 10002))
		{
			// For language 10002 with setting C, the Alt resources drive both visibility and text.
			// This is the same condition isExtendedMode uses to pick the Alt routes on click.
			setVisible(easyCard, GameConfig.getInstance().getEasyValueAlt() != 0);
			setVisible(mediumCard, GameConfig.getInstance().getMediumValueAlt() != 0);
			setVisible(hardCard, GameConfig.getInstance().getHardValueAlt() != 0);
			setVisible(englishCard, GameConfig.getInstance().getEnglishValueAlt() != 0);
			setVisible(noneCard, GameConfig.getInstance().getNoneValueAlt() != 0);
			
			setVisible(easyCount, GameConfig.getInstance().getEasyValueAlt() != 0);
			setVisible(mediumCount, GameConfig.getInstance().getMediumValueAlt() != 0);
			setVisible(hardCount, GameConfig.getInstance().getHardValueAlt() != 0);
			setVisible(englishCount, GameConfig.getInstance().getEnglishValueAlt() != 0);
			setVisible(noneCount, GameConfig.getInstance().getNoneValueAlt() != 0);
			
			setTextResource(locale, easyCount, GameConfig.getInstance().getEasyValueAlt(), true);
			setTextResource(locale, easyPercent, GameConfig.getInstance().getEasyPercentTextAlt(), true);
			setTextResource(locale, mediumCount, GameConfig.getInstance().getMediumValueAlt(), true);
			setTextResource(locale, mediumPercent, GameConfig.getInstance().getMediumPercentTextAlt(), true);
			setTextResource(locale, hardCount, GameConfig.getInstance().getHardValueAlt(), true);
			setTextResource(locale, hardPercent, GameConfig.getInstance().getHardPercentTextAlt(), true);
			setTextResource(locale, englishCount, GameConfig.getInstance().getEnglishValueAlt(), true);
			setTextResource(locale, englishPercent, GameConfig.getInstance().getEnglishPercentTextAlt(), true);
			setTextResource(locale, noneCount, GameConfig.getInstance().getNoneValueAlt(), true);
			setTextResource(locale, nonePercent, GameConfig.getInstance().getNonePercentTextAlt(), true);
		}
		
		// A non-zero icon resource forces its card visible, whatever the passes above decided. The
		// game type and purchase checks below can still hide it.
		if (GameConfig.getInstance().getEasyIconRes() != 0)
		{
			easyIcon.setImageResource(GameConfig.getInstance().getEasyIconRes());
			setVisible(easyCard, true);
			setVisible(easyIcon, true);
		}
		
		if (GameConfig.getInstance().getMediumIconRes() != 0)
		{
			mediumIcon.setImageResource(GameConfig.getInstance().getMediumIconRes());
			setVisible(mediumCard, true);
			setVisible(mediumIcon, true);
		}
		
		if (GameConfig.getInstance().getHardIconRes() != 0)
		{
			hardIcon.setImageResource(GameConfig.getInstance().getHardIconRes());
			setVisible(hardCard, true);
			setVisible(hardIcon, true);
		}
		
		if (GameConfig.getInstance().getEnglishIconRes() != 0)
		{
			englishIcon.setImageResource(GameConfig.getInstance().getEnglishIconRes());
			setVisible(englishCard, true);
			setVisible(englishIcon, true);
		}
		
		if (GameConfig.getInstance().getNoneIconRes() != 0)
		{
			noneIcon.setImageResource(GameConfig.getInstance().getNoneIconRes());
			setVisible(noneCard, true);
			setVisible(noneIcon, true);
		}
		
		// For game type 2, the hard card shows only for languages 1, 2 and 3. For types 6 and 10,
		// language 23 hides the easy and medium cards.
		switch (GameConfig.getInstance().getGameType())
		{
			case 2:
			{
				setVisible(this.hardCard, (language == 1) || (language == 2) || (language == 3));
				
				break;
			}

			case 6:
			case 10:
			{
				setVisible(easyCard, language != 23);
				setVisible(mediumCard, language != 23);
				
				break;
			}
		}
		
		if (GameConfig.getInstance().isSettingE0())
		{
			try
			{
				// INVISIBLE keeps each label's space while the task runs, and GONE removes it. The
				// condition matches the setVisible pass above.
				easyPercent.setVisibility(((GameConfig.getInstance().getEasyPercentText() != 0) && !isBoughtLanguage)?View.INVISIBLE:View.GONE);
				mediumPercent.setVisibility(((GameConfig.getInstance().getMediumPercentText() != 0) && !isBoughtLanguage)?View.INVISIBLE:View.GONE);
				hardPercent.setVisibility(((GameConfig.getInstance().getHardPercentText() != 0) && !isBoughtLanguage)?View.INVISIBLE:View.GONE);
				englishPercent.setVisibility(((GameConfig.getInstance().getEnglishPercentText() != 0) && !isBoughtLanguage)?View.INVISIBLE:View.GONE);
				nonePercent.setVisibility((GameConfig.getInstance().getNonePercentText() != 0)?View.INVISIBLE:View.GONE);
				
				// Any exception from starting the task is swallowed, and the labels keep the
				// visibility set just above.
				new LoadStatsTask().execute();
			}
			catch (final Exception exc)
			{
			}
		}
		
		// This runs last, so when purchases are disabled, a card with either of its two flags set
		// is hidden even if an icon or a language override showed it.
		if (!AppConfig.purchasesEnabled)
		{
			if (GameConfig.getInstance().isSettingO() || GameConfig.getInstance().isSettingY2())
			{
				this.easyCard.setVisibility(View.GONE);
			}
	
			if (GameConfig.getInstance().isSettingP2() || GameConfig.getInstance().isSettingZ2())
			{
				this.mediumCard.setVisibility(View.GONE);
			}
	
			if (GameConfig.getInstance().isSettingQ() || GameConfig.getInstance().isSettingA0())
			{
				this.hardCard.setVisibility(View.GONE);
			}
	
			if (GameConfig.getInstance().isSettingR() || GameConfig.getInstance().isSettingB0())
			{
				this.englishCard.setVisibility(View.GONE);
			}
	
			if (GameConfig.getInstance().isSettingS() || GameConfig.getInstance().isSettingC0())
			{
				this.noneCard.setVisibility(View.GONE);
			}
		}
		
		return rootView;
	}

	/**
	 * Sets the shared size field, redraws the label, moves the slider and persists the value. This
	 * keeps SettingsStore in step for every caller: the slider, the easy card, onCreateView and
	 * onResume.
	 */
	private void updateSize(int size)
	{
		this.size = size;
		
		// Type 9 shows a square board as "N x N", so size 8 gives "8 x 8". Other types use the
		// sizeFormat string.
		if (GameConfig.getInstance().getGameType() == 9)
		{
			sizeLabel.setText(this.size + " x " + this.size);
		}
		else
		{
			sizeLabel.setText(String.format(getText(StringIds.sizeFormat).toString(), this.size));
		}
		
		// The slider position is the size minus the min offset, the inverse of the mapping in the
		// change listener.
		sizeSeekBar.setProgress(this.size - GameConfig.getInstance().getMinSize());
		// The size is written to the store on every call, including the repeat call from onResume.
		SettingsStore.getInstance().setSize(this.size);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		AnalyticsHelper.getInstance().trackScreen(getActivity(), "SelectDifficulty");
		
		AdManager.getInstance().refreshAds("/SelectDifficulty", true, true, false);
		LayoutHolder.getInstance().updateVisibility(true, false, true);
		StatusTextHelper.getInstance().updateCreditsTitle(getContext(), getActionBar(), language);
		
		// Reapplies the current size when this screen comes back into view, so the label and
		// slider match the field after returning through the back stack.
		if (GameConfig.getInstance().isSizePickerShown())
		{
			this.updateSize(this.size);
		}
		
		// The navigation drawer stays disabled while this screen is shown.
		setDrawerEnabled(false);
	}
}
