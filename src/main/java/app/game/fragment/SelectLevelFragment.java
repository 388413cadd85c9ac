/*
 * Shows the levels of one pack, chosen by language, difficulty and pack ids, as a RecyclerView
 * list with an optional header row and ad rows placed in between. onCreateView reads the ids from
 * saved state or arguments and builds the list. Each onResume starts a LoadLevelsTask. The task
 * fills the adapter's list on the UI thread, writes each level's saved score, time and progress
 * from StatsDatabase onto the same Crossword objects, and then asks the adapter to redraw. Tapping
 * a level row opens a GameFragment for that level, and the static suppressClick flag blocks
 * further taps until the fragment resumes again.
 */
package app.game.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import ads.AdManager;
import ads.AnalyticsHelper;
import ads.LayoutHolder;
import ads.StatusTextHelper;
import ads.ThemeApplier;
import app.crossword.Crossword;
import app.crossword.CrosswordUtil;
import app.crossword.ItemHolder;
import app.crossword.ItemSpec;
import app.crossword.LocaleLabels;
import app.games.GameConfig;
import app.items.ItemProvider;
import app.storage.SettingsStore;
import app.storage.StatsDatabase;
import ui.AppConfig;
import ui.BaseFragment;
import ui.TimeFormatter;

public class SelectLevelFragment extends BaseFragment
{
	/**
	 * Set to true only after the background loop has applied stats to every level; until then,
	 * rows with no progress keep their current look instead of showing the not-played label.
	 */
	private boolean levelsLoaded = false;
	
	private int gameMode = 0;
	private int language = 0;
	private int difficulty = 0;
	private int pack = 0;
	/**
	 * The adapter's backing list holds the pack's Crossword objects plus null placeholders at ad
	 * slots. It stays null until the first progress update, so getItemCount reports 0 before that.
	 */
	private ArrayList<Crossword> levels = null;
	/**
	 * Loaded once and reused on later resumes, so the same Crossword objects get their stats
	 * overwritten each time the task runs.
	 */
	private ItemSpec levelPack = null;
	
	private RecyclerView recyclerView = null;
	private LevelAdapter adapter = null;
	/**
	 * Static, so it is shared by every instance and read by LevelViewHolder.onClick; it is set
	 * after a level is opened and cleared in onResume.
	 */
	private static boolean suppressClick = false;
	private ProgressBar progressBar = null;
	
	/**
	 * Loads the pack off the UI thread, hands the item list to the UI through publishProgress, and
	 * then applies the stored stats level by level. It runs again on every resume.
	 */
	private class LoadLevelsTask extends AsyncTask<Void, Void, Void>
	{
		private ArrayList<Crossword> loadedLevels = null;

		@Override
		protected Void doInBackground(Void... params)
		{
			// Fetches the pack only on the first run; a null result ends the task before progress
			// is published, so the list stays empty.
			if (levelPack == null) levelPack = ItemProvider.getItem(getActivity(), GameConfig.getInstance().getGameType(), difficulty, pack);
			if (levelPack == null) return null;
			loadedLevels = levelPack.getItems();
			
			// Lets onProgressUpdate build the list on the UI thread before the slower per-level
			// database reads. Rows can therefore appear before their stats are filled in.
			publishProgress();
			
			for (int i = 0; i < loadedLevels.size(); i++)
			{
				try
				{
					Crossword level = loadedLevels.get(i);
					// The query is keyed by difficulty, pack and the level's index within the
					// pack, which is the same index the click handler later stores as the level.
					Cursor cursor = StatsDatabase.findLevelStats(getActivity(), difficulty, pack, i);
					if (cursor != null)
					{
						if (cursor.getCount() != 0)
						{
							cursor.moveToFirst();
							level.setScore(cursor.getInt(cursor.getColumnIndexOrThrow("completion")));
							// The stored time goes through TimeFormatter and is kept as the hint;
							// the adapter later treats a hint of "00s" or an empty hint as not
							// played.
							level.setHint(TimeFormatter.formatTime(cursor.getLong(cursor.getColumnIndexOrThrow("time"))));
							level.applyState(cursor.getString(cursor.getColumnIndexOrThrow("progress")));
						}
						else
						{
							// Resetting the values matters because levelPack is cached: without
							// it, a level whose row is gone would keep the score and state from an
							// earlier load.
							level.setScore(0);
							level.setHint("");
							level.applyState("");
						}
						cursor.close();
					}
					else
					{
						level.setScore(0);
						level.setHint("");
						level.applyState("");
					}
				}
				catch (Exception e) {}
				// Runs after every level, including ones whose read threw; that level keeps
				// whatever values it already had.
				StatsDatabase.close();
			}
			// Set from the background thread before onPostExecute triggers the redraw that uses
			// it.
			levelsLoaded = true;
				
			return null;
		}
		
		@Override
		protected void onPostExecute(Void param)
		{
			super.onPostExecute(param);
			
			// The rows already point at the same Crossword objects, so a full refresh is enough to
			// show the stats applied in the background.
			if (adapter != null) adapter.notifyDataSetChanged();
			
			if (progressBar != null) progressBar.setVisibility(View.GONE);
			
			// Replaces the subtitle that onResume set without a pack name, now that the pack's
			// name is known.
			if (levelPack != null)
				StatusTextHelper.getInstance().updateSubtitleWithPrice(getContext(), getActionBar(), language, difficulty, levelPack.getNameForType(language));
		}
		
		@Override
		protected void onProgressUpdate(Void... param)
		{
			super.onProgressUpdate(param);
			// Copies the pack's list so the null ad placeholders don't change the pack itself.
			levels = new ArrayList<Crossword>(levelPack.getItems());
			
			// Insert empty slots at the configured ad positions
			int[] adPositions = GameConfig.getInstance().getAdPositions();
			// Each ad position is an adapter position. When the header row is in use, list index =
			// adapter position - 1, so the null goes one index earlier. Example: 20 levels,
			// positions {5, 12}, no header: nulls go in at 5 (size 21) and then at 12 (size 22).
			// The size check uses the list as it grows.
			for (int i = 0; i < adPositions.length; i++)
			{
				if (adPositions[i] <= levels.size()) levels.add(adPositions[i] + ((AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) ? -1 : 0), null);
			}
			
			// The level order is prepared only when the adapter exists and either this isn't pack
			// 0 or the configured first pack is 0.
			if (adapter != null && (pack != 0 || GameConfig.getInstance().getFirstPack() == 0))
			{
				GameConfig.getInstance().prepareLevelOrder();
			}
		}
	}
	
	public SelectLevelFragment()
	{
		super();
	}
    
	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		gameMode = GameConfig.getInstance().getGameType();
		View view = inflater.inflate(LayoutIds.levelSelectLayout, null, false);
		
		// Saved state takes priority over arguments, so the ids written in onSaveInstanceState
		// survive recreation.
		if (savedInstanceState != null)
		{
			language = savedInstanceState.getInt("language");
			difficulty = savedInstanceState.getInt("difficulty");
			pack = savedInstanceState.getInt("pack");
		}
		else if (getArguments() != null)
		{
			language = getArguments().getInt("language");
			difficulty = getArguments().getInt("difficulty");
			pack = getArguments().getInt("pack");
		}
		
		// Language and difficulty must be positive and pack must not be negative; otherwise the
		// fragment leaves the back stack and creates no view. Missing ids read as 0, so a missing
		// language or difficulty takes this path.
		if (language <= 0)
		{
			try {getFragmentManager().popBackStack();} catch (Exception e) {}
			return null;
		}
		
		if (difficulty <= 0)
		{
			try {getFragmentManager().popBackStack();} catch (Exception e) {}
			return null;
		}
		
		if (pack < 0)
		{
			try {getFragmentManager().popBackStack();} catch (Exception e) {}
			return null;
		}
		
		// rootLayout and locale are inherited fields; locale drives the getText2 labels used in
		// the rows.
		rootLayout = (RelativeLayout) view.findViewById(ResourceIds.root);
		locale = LocaleLabels.localeOf(language);
		
		progressBar = (ProgressBar) view.findViewById(ResourceIds.progress);
		
		LinearLayoutManager layout = new LinearLayoutManager(getActivity());
		// The adapter shows no rows until LoadLevelsTask has published the level list.
		adapter = new LevelAdapter();
        
        recyclerView = (RecyclerView) view.findViewById(ResourceIds.levelList);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
        
        GameConfig.getInstance().getGameType();

        return view;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		AnalyticsHelper.getInstance().trackScreen(getActivity(), "SelectLevel");
		AdManager.getInstance().refreshAds("/SelectLevel", true, true, true);
		LayoutHolder.getInstance().updateVisibility(true, false, true);
		StatusTextHelper.getInstance().updateSubtitleWithPrice(getContext(), getActionBar(), language, difficulty, null);
		
		ThemeApplier.getInstance().applyIndeterminateDrawable(progressBar);

		// Re-enables level taps after returning from a GameFragment that set the flag.
		suppressClick = false;
		setDrawerEnabled(false);
		
		try
		{
			// A new task is started on each resume, so stats changed in a game show up when the
			// user comes back.
			new LoadLevelsTask().execute();
		}
		catch (Exception e) {}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// The keys match the ones read in onCreateView and the ones passed on to GameFragment.
		outState.putInt("language", language);
		outState.putInt("difficulty", difficulty);
		outState.putInt("pack", pack);
	}
	
	/**
	 * Holder for the header row at adapter position 0. It is never bound with data.
	 */
	public static class HeaderViewHolder extends RecyclerView.ViewHolder
	{
		public HeaderViewHolder(View view)
		{
			super(view);
		}
		
		public static HeaderViewHolder create(View view)
		{
			return new HeaderViewHolder(view);
		}
	}

	/**
	 * Holder for one level row. It keeps direct references to its child views so binding doesn't
	 * look them up again.
	 */
	public static class LevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		private RelativeLayout badgeLayout = null;
		private LinearLayout rowLayout = null;
		private ProgressBar loadingBar = null;
		private TextView titleText = null;
		private TextView subtitleText = null;
		private TextView detailText = null;
		private TextView countText = null;
		private View divider = null;

	    public interface ItemClickListener
	    {
	        void onClick(View view);
	    }
	    
	    public ItemClickListener listener;

	    public LevelViewHolder(View view, ItemClickListener listener, LinearLayout rowLayout, TextView titleText, TextView subtitleText, TextView detailText, ProgressBar loadingBar, TextView countText, View divider, LinearLayout detailLayout, RelativeLayout badgeLayout)
	    {
	        super(view);
	        view.setOnClickListener(this);
	        this.listener = listener;
	        this.rowLayout = rowLayout;
	        this.titleText = titleText;
	        this.subtitleText = subtitleText;
	        this.detailText = detailText;
	        this.loadingBar = loadingBar;
	        this.countText = countText;
	        this.divider = divider;
	        this.badgeLayout = badgeLayout;
	    }
	    
	    public static LevelViewHolder create(View view, ItemClickListener listener)
	    {
	    	// Looks up every child view once when the holder is created. The detail text is taken
	    	// from the view with id ResourceIds.progress.
	    	return new LevelViewHolder(view, listener, (LinearLayout) view.findViewById(ResourceIds.rowLayout), (TextView) view.findViewById(ResourceIds.titleText), (TextView) view.findViewById(ResourceIds.subtitleText), (TextView) view.findViewById(ResourceIds.progress), (ProgressBar) view.findViewById(ResourceIds.loadingBar), (TextView) view.findViewById(ResourceIds.countText), view.findViewById(ResourceIds.divider), (LinearLayout) view.findViewById(ResourceIds.detailLayout), (RelativeLayout) view.findViewById(ResourceIds.badgeLayout));
	    }
	    
	    public LinearLayout getRowLayout()
	    {
	    	return rowLayout;
	    }
	    
	    public RelativeLayout getBadgeLayout()
	    {
	    	return badgeLayout;
	    }
	    
	    public View getDivider()
	    {
	    	return divider;
	    }
	    
	    public TextView getTitleText()
	    {
	    	return titleText;
	    }
	    
	    public TextView getDetailText()
	    {
	    	return detailText;
	    }
	    
	    public ProgressBar getLoadingBar()
	    {
	    	return loadingBar;
	    }
	    
	    public TextView getSubtitleText()
	    {
	    	return subtitleText;
	    }
	    
	    public TextView getCountText()
	    {
	    	return countText;
	    }

	    @Override
	    public void onClick(View view)
	    {
	    	// A tap reaches the listener only when one is set and no level has been opened since
	    	// the last resume.
	    	if (listener != null)
	    	{
	    		if (!suppressClick) 
	    		{
	    			listener.onClick(view);
	    		}
	    	}
	    }
	}

	/**
	 * Maps adapter positions to the levels list: position 0 is the header when it is enabled, so
	 * list index = position - 1. Ad rows are null entries in levels and use view type 2.
	 */
	public class LevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		/**
		 * Holds the level of the row being bound and is overwritten by each onBindViewHolder call.
		 */
		private Crossword currentLevel = null;

	    public LevelAdapter()
	    {
	    	currentLevel = null;
	    }
	    
	    @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	    {
	       RecyclerView.ViewHolder viewHolder = null;
	       LayoutInflater inflater = LayoutInflater.from(parent.getContext());
	       View view = null;
	       
	       // View types come from getItemViewType: 1 is a level row, 0 the header, 2 an ad row.
	       // Any other value yields a null holder.
	       if (viewType == 1)
	       {
	           view = inflater.inflate(LayoutIds.levelLayout, parent, false);
		       viewHolder = LevelViewHolder.create(view, new LevelViewHolder.ItemClickListener()
		       {
		    	   @Override
		    	   public void onClick(View view)
		    	   {
		    		   // Removes the header offset, so the result indexes levels, which still
		    		   // includes the null ad placeholders.
		    		   int position = recyclerView.getChildAdapterPosition(view) + ((AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) ? -1 : 0);
		    		   
		    		   if (position >= 0 && position < levels.size())
		    		   {
		    			   { // Convert adjusted position back to real level index
		    				   // Turns a list index into a pack index by subtracting the ad
		    				   // placeholders before it. Example: no header, a null at index 5;
		    				   // tapping index 7 counts one null, so level 6 is opened, and 6 is
		    				   // also the index that LoadLevelsTask used for that level's stats.
		    				   int nulls = 0;
			    			   
			    			   for (int i = 0; i < position; i++)
			    			   {
			    				   if (levels.get(i) == null) nulls += 1;
			    			   }
			    			   
			    			   position -= nulls;
		    			   }
			    			   
			    		   if (position >= 0 && position < levels.size())
			    		   {
			    			   AnalyticsHelper.getInstance().logStoreEvent("menu", "level", "D=" + difficulty + " P=" + pack + " L=" + position);
			    			   
				    		   Bundle result = new Bundle();
								
				    		   result.putInt("language", language);
				    		   result.putInt("difficulty", difficulty);
				    		   result.putInt("pack", pack);
				    		   result.putInt("level", position);
				    		   
				    		   // Stores the chosen difficulty, pack and level so they can be read
				    		   // back later.
				    		   SettingsStore.getInstance().setLastDifficulty(difficulty);
				    		   SettingsStore.getInstance().setLastPack(pack);
				    		   SettingsStore.getInstance().setLastLevel(position);
								
				    		   Fragment child = new GameFragment();
								
				    		   child.setArguments(result);
								
				    		   try
				    		   {
				    			   FragmentTransaction transaction = getFragmentManager().beginTransaction();
									
				    			   transaction.setCustomAnimations(AnimRes.enterAnim, AnimRes.exitAnim, AnimRes.popEnterAnim, AnimRes.popExitAnim);
				    			   transaction.replace(ResourceIds.fragmentContainer, child, "fragment");
				    			   transaction.addToBackStack(null);
				    			   // commitAllowingStateLoss lets the switch go through even after
				    			   // the state has been saved; the exception path below covers a
				    			   // missing fragment manager.
				    			   transaction.commitAllowingStateLoss();
									
				    			   // Blocks more taps so a second quick tap can't push another
				    			   // GameFragment.
				    			   suppressClick = true;
				    		   }
				    		   catch (Exception e)
				    		   {
				    			   // If the transaction could not be started, taps are allowed
				    			   // again right away.
				    			   suppressClick = false;
				    		   }
			    		   }
		    		   }
		    	   }
		       });
	       }
	       else if (viewType == 0)
	       {
	    	   view = inflater.inflate(LayoutIds.headerLayout, parent, false);
	    	   viewHolder = HeaderViewHolder.create(view);
	       }
	       else if (viewType == 2)
	       {
	    	   // The ad row holder is handed to AdManager when it is bound, not filled here.
	    	   view = inflater.inflate(LayoutIds.itemLayout, parent, false);
	    	   viewHolder = ItemHolder.create(view);
	       }
	       
	       return viewHolder;
	    }
	    
	    @Override
	    public int getItemViewType(int position)
	    {
	    	// Position 0 is the header only when the header is supported and enabled; otherwise it
	    	// is a level. It is never treated as an ad row.
	    	int item = 1;
	    	
	    	if (position == 0)
	    	{
	    		item = 0;
	    		if (!AppConfig.headerSupported || !GameConfig.getInstance().isHeaderEnabled()) item = 1;
	    	}
	    	else
	    	{
	    		// Other positions are ad rows when AdManager reports them as such, checked only if
	    		// ad positions are configured.
	    		if (GameConfig.getInstance().getAdPositions().length > 0)
	    		{
	    			if (AdManager.getInstance().isAdPosition(position)) return 2;
	    		}
	    	}
	    	
	    	return item;
	    }
		
		@Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, int rawPosition)
	    {
			// The header row (position 0 with the header enabled) gets no binding. Other rows are
			// bound only while the fragment is attached, unless the header is off.
			if ((rawPosition != 0 && getActivity() != null) || !AppConfig.headerSupported || !GameConfig.getInstance().isHeaderEnabled())
			{
				// AdManager gets the raw adapter position, the same numbering that getItemViewType
				// and the ad positions use.
				if (holder instanceof ItemHolder)
				{
					ItemHolder item = (ItemHolder) holder;
					AdManager.getInstance().onBannerMeasured(item.getContainer(), item.getFrame(), rawPosition);
					return;
				}
				
		    	int position = rawPosition;
		    	
		    	// Converts the adapter position to a levels index, which may still point at a null
		    	// ad placeholder.
		    	if (AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) position -= 1;
		    	if (position >= 0 && position < levels.size())
		    	{
		    		currentLevel = levels.get(position);
		    		// A null here is an ad placeholder at a position that getItemViewType did not
		    		// report as an ad, so the row is left unbound.
		    		if (currentLevel == null) return;
		    		
		    		LevelViewHolder vh = (LevelViewHolder) holder;
		    		
		    		ThemeApplier.getInstance().applyBackgroundResource(vh.getDivider());
					ThemeApplier.getInstance().applyLinkTextColors(vh.getTitleText());
					ThemeApplier.getInstance().applyTextColorAlt(vh.getSubtitleText());
					ThemeApplier.getInstance().applyTextColorAlt(vh.getCountText());
		    		ThemeApplier.getInstance().applyTextColor(vh.getDetailText());
					ThemeApplier.getInstance().applyBackgroundSecondary(vh.getRowLayout());
					ThemeApplier.getInstance().applyProgressDrawable(vh.getLoadingBar());
	            	
	            	if (levels.size() == position) vh.getDivider().setVisibility(View.GONE);
	            	else vh.getDivider().setVisibility(View.VISIBLE);
	            	
	            	// Game mode 1 shows the subtitle only for language 1. It is also hidden when
	            	// subtitles are off or the pack isn't loaded.
	            	boolean showSubtitle = true;
	            	if (gameMode == 1 && language != 1) showSubtitle = false;
	            	
	            	if (!GameConfig.getInstance().isSubtitleEnabled() || levelPack == null || !showSubtitle)
	            	{
	            		vh.getSubtitleText().setVisibility(View.GONE);
	            	}
	            	else
	            	{
	            		vh.getSubtitleText().setVisibility(View.VISIBLE);
	            		// Every game type except 36 shows a size label built from the pack's
	            		// limit, in the device's default locale rather than the fragment's
	            		// language.
	            		if (GameConfig.getInstance().getGameType() != 36)
	            		{
	            			String sizeLabel = CrosswordUtil.sizeLabel(levelPack.getLimit(), LocaleLabels.languageIdOf(Locale.getDefault()), GameConfig.getInstance().getGameType());
	            			vh.getSubtitleText().setText(sizeLabel);
	            		}
	            		else
	            		{
		            		// Game type 36 formats the level's puzzle type into the countFormat
		            		// string instead.
		            		vh.getSubtitleText().setText(String.format(GameConfig.getInstance().getContext().getResources().getText(StringIds.countFormat).toString(), currentLevel.getPuzzleType()));
	            		}
	            	}
	            	
	            	// Main grid text
	            	switch (GameConfig.getInstance().getGameType())
	            	{
		            	case 4:
		            		// In game type 4, finished levels show columns x columns x columns.
		            		// Unfinished ones show columns x rows, plus " - version" when the
		            		// version is above 0.
		            		if (currentLevel.isFinished())
		            		{
		            			vh.getTitleText().setText(currentLevel.getColumns() + " x " + currentLevel.getColumns() + " x " + currentLevel.getColumns());
		            		}
		            		else
		            		{
		            			if (currentLevel.getVersion() > 0) vh.getTitleText().setText(currentLevel.getColumns() + " x " + currentLevel.getRows() + " - " + currentLevel.getVersion());
		            			else vh.getTitleText().setText(currentLevel.getColumns() + " x " + currentLevel.getRows());
		            		}
		            		break;
		            	// Game type 15 fills the row with the level's fallback text, centred, and
		            	// hides the badge.
		            	case 15:
		            		vh.getTitleText().setText(currentLevel.getFallbackText());
		            		vh.getTitleText().setGravity(Gravity.CENTER);
		            		vh.getTitleText().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		            		vh.getBadgeLayout().setVisibility(View.GONE);
		            		break;
		            	case 23:
		            		vh.getTitleText().setText(currentLevel.getFallbackText());
		            		break;
		            	default:
		            	{
		            		// The level number drops the ad slots that AdManager counts before
		            		// this position and is 1-based. Example: index 6 with one slot before
		            		// it gives 6 - 1 + 1 = 6, shown as "06" after the label; numbers 10
		            		// and up get no padding.
		            		int prefixAbove = AdManager.getInstance().countAdSlotsBefore(position);
		            		int levelNumber = position - prefixAbove + 1;
		            		
		            		if (levelNumber < 10) vh.getTitleText().setText(getText2(locale, GameConfig.getInstance().getLevelLabelId()) + " 0" + levelNumber);
			            	else vh.getTitleText().setText(getText2(locale, GameConfig.getInstance().getLevelLabelId()) + " " + levelNumber);
		            		break;
		            	}
	            	}
	            	setSecondaryTypeface(vh.getTitleText());
	            	
	            	// Set details
	            	switch (GameConfig.getInstance().getGameType())
	            	{
			            case 4:
			            	// Game type 4 shows only the mistakes count and hides the detail text,
			            	// progress bar and row layout.
			            	vh.getCountText().setText(String.format(getResources().getText(StringIds.mistakesFormat) + "", currentLevel.getAnswerCount()));
			            	vh.getDetailText().setVisibility(View.GONE);
			            	vh.getLoadingBar().setVisibility(View.GONE);
			            	vh.getRowLayout().setVisibility(View.GONE);
			            	break;
	            		// Game type 15 leaves the detail views as they are.
	            		case 15:
	            			break;
	            		default:
	            			// A level counts as played when it has a recorded time other than
	            			// "00s" or a completion label other than "0%".
	            			if ((!currentLevel.getHint().equals("00s") && currentLevel.getHint().length() != 0) || !currentLevel.getCompletionLabel(language, GameConfig.getInstance().getGameType()).equals("0%"))
	            			{
	            				// The time is shown only when the timer setting is on; the
	            				// progress bar shows the stored score.
	            				if (SettingsStore.getInstance().isTimer()) vh.getCountText().setVisibility(View.VISIBLE);
	            				else vh.getCountText().setVisibility(View.GONE);
	            				vh.getDetailText().setVisibility(View.GONE);
	            				vh.getLoadingBar().setProgress(currentLevel.getScore());
	            				vh.getLoadingBar().setVisibility(View.VISIBLE);
	            				
	            				switch (GameConfig.getInstance().getGameType())
	            				{
	            					// Game type 18 shows progress as "current / total": current is
	            					// the number of '#'-separated parts in the saved state, total
	            					// the number in the second "@@" part of the source. Example:
	            					// state "a#b" and source "x@@a#b#c" give "2 / 3". Any
	            					// exception leaves the text unchanged.
	            					case 18:
	            					{
	            						int total = 0;
	            						int current = 0;
	            						
	            						try
	            						{
	            							String serialized = currentLevel.serialize();
		            						String source = currentLevel.getSource();
		            						if (serialized != null && serialized.length() != 0) current = serialized.split("#").length;
		            						if (source != null) total = source.split("@@")[1].split("#").length;
		            						vh.getCountText().setText(current + " / " + total);
	            						}
	            						catch (Exception e) {}
	            						break;
	            					}
	            					case 36:
	            					{
	            						
	            						try
	            						{
	            							// Game type 36 reads the saved state as an integer for
	            							// the hits text; empty or non-numeric state hides the
	            							// count.
	            							if (!TextUtils.isEmpty(currentLevel.serialize()))
	            							{
	            								try
	            								{
	            									vh.getCountText().setText(String.format(GameConfig.getInstance().getContext().getResources().getText(StringIds.hitsFormat).toString(), Integer.parseInt(currentLevel.serialize())));
			            							vh.getCountText().setVisibility(View.VISIBLE);
	            								}
	            								catch (Exception e)
	            								{
	            					    			vh.getCountText().setVisibility(View.GONE);
	            								}
	            							}
	            							else
	            							{
	            				    			vh.getCountText().setVisibility(View.GONE);
	            							}
	            							
	            							vh.getRowLayout().setBackgroundColor(Color.TRANSPARENT);
	            							// getDimension returns pixels; dividing by density
	            							// gives the value setTextSize(float) expects, which is
	            							// taken as scaled pixels.
	            							vh.getDetailText().setTextSize(getResources().getDimension(DimenRes.smallTextSize) / getResources().getDisplayMetrics().density);
	            							vh.getDetailText().setVisibility(View.VISIBLE);
	            				    		vh.getLoadingBar().setVisibility(View.GONE);

	            							int completionPercent = currentLevel.getCompletionPercent();
	            							
	            							// Only 100 and 50 percent get their own label and
	            							// fixed colour; every other value shows the start
	            							// label.
	            							if (completionPercent == 100)
	            							{
	            								vh.getDetailText().setText(getText2(locale, StringIds.completeLabel));
	            								vh.getDetailText().setTextColor(0xFF4CAF50);
	            							}
	            							else if (completionPercent == 50)
	            							{
	            								vh.getDetailText().setText(getText2(locale, StringIds.halfLabel));
	            								vh.getDetailText().setTextColor(0xFFC0CA33);
	            							}
	            							else
	            							{
	            								vh.getDetailText().setText(getText2(locale, StringIds.startLabel));
	            								vh.getDetailText().setTextColor(0xFFF44336);
	            							}
	            						}
	            						catch (Exception e) {}
	            						
	            						break;
	            					}
	            					default:
	            						vh.getCountText().setText(currentLevel.getHint());
	            				}
	            			}
	            			else
	            			{
	            				// Unplayed rows switch to the not-played label only once loading
	            				// has finished, so a level whose stats are still being read isn't
	            				// briefly shown as unplayed.
	            				if (levelsLoaded)
	            				{
	            					vh.getCountText().setVisibility(View.GONE);
	            					vh.getRowLayout().setBackgroundColor(Color.TRANSPARENT);
	            					vh.getDetailText().setText(getText2(locale, GameConfig.getInstance().getNotPlayedLabelId()));
	            					vh.getDetailText().setTextSize(getResources().getDimension(DimenRes.smallTextSize) / getResources().getDisplayMetrics().density);
	            					vh.getDetailText().setVisibility(View.VISIBLE);
	      				      		vh.getLoadingBar().setVisibility(View.GONE);
	            				}
	            			}
		            		break;
	            	}
	            	
	            	// Applied on every bind, whichever branch set the texts.
	            	setSecondaryTypeface(vh.getCountText());
	            	setSecondaryTypeface(vh.getDetailText());
		        }
			}
	    }

	    @Override
	    public int getItemCount()
	    {
	        // With no list yet, the count is 0 even when a header is enabled. Otherwise the header
	        // adds one row to the levels, including the ad placeholders.
	        int count = 0;
	        
	        if (levels != null)
	        {
		        count = levels.size();
		    	if (AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) count += 1;
	        }
	        
	        return count;
	    }
	}
}
