/*
 * Shows a grid of the levels in one pack for a chosen language, difficulty and size, and opens the
 * game screen when one is tapped. onCreateView reads those four values from saved state or
 * arguments and backs out when language or difficulty is not positive. Each onResume starts a
 * LoadImagesTask that fetches the pack's items off the main thread, publishes them to the grid at
 * once, then fills in each item's score, time and saved progress from the stats database.
 * ImageAdapter draws an optional full-width header row followed by one cell per item, and the
 * static navigating flag, shared with ImageHolder, drops further taps once a game screen has been
 * pushed.
 */
package app.game.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornelio.wordsbase.GameViewPegSolitaire;
import com.nornelio.wordsbase.view.AutofitRecyclerView;

import java.util.ArrayList;

import ads.AdManager;
import ads.AnalyticsHelper;
import ads.LayoutHolder;
import ads.NotchHelper;
import ads.StatusTextHelper;
import ads.ThemeApplier;
import app.crossword.Crossword;
import app.crossword.ItemSpec;
import app.crossword.LocaleLabels;
import app.games.GameConfig;
import app.items.ItemProvider;
import app.storage.SettingsStore;
import app.storage.StatsDatabase;
import app.ui.GridSpacingDecoration;
import imaging.ImageLoader;
import ui.AppConfig;
import ui.BaseFragment;
import ui.TimeFormatter;

public class SelectImageFragment extends BaseFragment {
	/**
	 * Static so the static ImageHolder can read it; set true after a successful transaction and
	 * reset in every onResume, so a double tap during the transition cannot push two game screens.
	 */
	private static boolean navigating = false;

	public SelectImageFragment() {
		super();
	}

	/**
	 * Read once from GameConfig in onCreateView; the loader uses it to pick how stats rows are
	 * keyed.
	 */
	private int gameType = 0;
	private int language = 0;
	private int difficulty = 0;
	private int pack = 0;
	/**
	 * Only used to build stats keys for game types 11 to 14, for the subtitle, and passed on to
	 * the game screen.
	 */
	private int size = 0;
	/**
	 * Written by the background task after every item's stats have been applied.
	 */
	private boolean loaded;

	/**
	 * Null until LoadImagesTask's first progress update; while null the adapter reports zero rows.
	 */
	private ArrayList<Crossword> images = null;
	/**
	 * Kept across resumes, so later loads reuse the same item source and only refresh the stats on
	 * its items.
	 */
	private ItemSpec imageSource = null;

	private AutofitRecyclerView recycler = null;
	private ImageAdapter adapter = null;
	private ProgressBar progressBar = null;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gameType = GameConfig.getInstance().getGameType();

		View view = inflater.inflate(LayoutIds.fragment_select_image, null, false);

		// Saved state is preferred so a recreated fragment keeps the values written in
		// onSaveInstanceState; a missing key reads as 0.
		if (savedInstanceState != null) {
			language = savedInstanceState.getInt("language");
			difficulty = savedInstanceState.getInt("difficulty");
			size = savedInstanceState.getInt("size");
			pack = savedInstanceState.getInt("pack");
		}
		else if (getArguments() != null) {
			language = getArguments().getInt("language");
			difficulty = getArguments().getInt("difficulty");
			size = getArguments().getInt("size");
			pack = getArguments().getInt("pack");
		}

		// A non-positive language or difficulty leaves nothing to list, so the screen asks to go
		// back and returns no view; any exception from popBackStack is ignored.
		if (language <= 0) {
			try {
				getFragmentManager().popBackStack();
			} catch (Exception e) {

			}
			return null;
		}

		if (difficulty <= 0) {
			try {
				getFragmentManager().popBackStack();
			} catch (Exception e) {

			}
			return null;
		}
		// A negative pack is clamped to the first pack.
		if (pack < 0) {
			pack = 0;
		}

		locale = LocaleLabels.localeOf(language);

		rootLayout = (RelativeLayout) view.findViewById(ResourceIds.main_layout);

		progressBar = (ProgressBar) view.findViewById(ResourceIds.loading_progress);

		adapter = new ImageAdapter();

		recycler = (AutofitRecyclerView) view.findViewById(ResourceIds.recycler_view);
		recycler.setAdapter(adapter);
		recycler.addItemDecoration(new GridSpacingDecoration(getActivity(), recycler, GameConfig.getInstance().hasGridEdgeSpacing()));
		// the header row spans the full width, images take one cell each
		((GridLayoutManager) recycler.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// View type 0 is the header and 1 a level cell; any other type also takes the full
				// width.
				switch (adapter.getItemViewType(position)) {
				case 0:
					return recycler.getSpanCount();
				case 1:
					return 1;
				}
				return recycler.getSpanCount();
			}
		});
		return view;
	}

	/**
	 * Runs on every return to this screen, including back from a game, so the load task reruns and
	 * picks up newly saved stats.
	 */
	public void onResume() {
		super.onResume();

		AnalyticsHelper.getInstance().trackScreen(getActivity(), "SelectImage");

		AdManager.getInstance().refreshAds("/SelectImage", false, true, false);

		LayoutHolder.getInstance().updateVisibility(true, false, true);

		StatusTextHelper.getInstance().updateSubtitleForLevel(getContext(),getActionBar(),difficulty, size);
		ThemeApplier.getInstance().applyIndeterminateDrawable(progressBar);

		navigating = false;

		this.setDrawerEnabled(false);

		// A failure to start the task is ignored, leaving the spinner and the previous list on
		// screen.
		try {
			(new LoadImagesTask()).execute();
		} catch (Exception e) {

		}
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("language", language);
		outState.putInt("difficulty", difficulty);
		outState.putInt("size", size);
		outState.putInt("pack", pack);
	}

	private class LoadImagesTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Task-local list the stats loop walks; the fragment's own list is assigned on the main
		 * thread in onProgressUpdate, both from imageSource.getItems().
		 */
		private ArrayList<Crossword> images = null;

		protected Void doInBackground(Void... p) {

			// A null item source ends the task with no rows; onPostExecute still runs and hides
			// the spinner.
			if (imageSource == null) {
				imageSource = ItemProvider.getItem(getActivity(), GameConfig.getInstance().getGameType(), difficulty, pack);
			}

			if (imageSource == null) {
				return null;
			}

			images = imageSource.getItems();

			// Lets the grid show the items before the per-item database queries, which run one by
			// one below.
			publishProgress();

			Cursor stats = null;

			for (int i = 0; i < images.size(); i++) {
				try {
					Crossword item = images.get(i);
					int completion = 0;
					long solveTime = 0;
					String progress = "";

					// Stats key: for game types 11 to 14 the level id is size * 1000 + index, e.g.
					// size 5, index 3 gives 5003; for type 30 it is the index alone; other types
					// query nothing, so stats stays null and every item gets completion 0, time 0
					// and empty progress.
					switch (gameType) {
					case 11:
					case 12:
					case 13:
					case 14:
						stats = StatsDatabase.findLevelStats(getActivity(), difficulty, item.getSize(), (size * 1000) + i);
						break;
					case 30:
						stats = StatsDatabase.findLevelStats(getActivity(), difficulty, item.getSize(), i);
						break;
					default:

					}

					if (stats != null) {
						// An empty cursor keeps the defaults 0, 0 and "".
						if (stats.getCount() == 0) {
						}
						else {
							stats.moveToFirst();
							completion = stats.getInt(stats.getColumnIndexOrThrow("completion"));
							solveTime = stats.getLong(stats.getColumnIndexOrThrow("time"));
							progress = stats.getString(stats.getColumnIndexOrThrow("progress"));
						}
						stats.close();

					}

					// These setters run for every item, so an item without a stats row is reset to
					// the defaults rather than keeping older values.
					item.setScore(completion);
					item.setHint(TimeFormatter.format(solveTime));
					item.applyState(progress);
				} catch (Exception error) {

				}
				// The database is closed after every item, whether its query succeeded or threw.
				StatsDatabase.close();

			}

			loaded = true;

			return null;
		}

		/**
		 * Rebinds all rows so the loaded stats appear; the subtitle is refreshed only when an item
		 * source was found.
		 */
		protected void onPostExecute(Void p) {
			super.onPostExecute(p);

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (imageSource != null) {
				StatusTextHelper.getInstance().updateSubtitleForLevel(getContext(), getActionBar(), difficulty, size);
			}
		}

		/**
		 * Runs on the main thread, so the adapter's list is swapped here rather than from the
		 * background thread.
		 */
		protected void onProgressUpdate(Void... p) {
			super.onProgressUpdate(p);

			SelectImageFragment.this.images = imageSource.getItems();

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * With the header enabled, position 0 is the header and item i sits at position i + 1;
	 * otherwise item i sits at position i.
	 */
	public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private Crossword current = null;

		@Override
		public int getItemCount() {
			if (images != null) {
				int count = images.size();

				if (AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) {
					count += 1;
				}

				return count;
			}

			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0 && AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) {
				return 0;
			}
			return 1;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (position == 0 && AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) {
				return;
			}

			if (!(getActivity() != null)) {
				return;
			}

			// E.g. with the header shown, position 4 binds images[3].
			current = images.get((AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) ? (position - 1) : position);
			ImageHolder imageHolder = (ImageHolder) holder;

			// A non-zero puzzle type is handed to ImageLoader as what to show; zero hides the
			// thumbnail.
			if (current.getPuzzleType() != 0) {
				imageHolder.getThumb().setVisibility(View.VISIBLE);
				ImageLoader.with(getActivity()).load(current.getPuzzleType()).placeholder(DrawableIds.image_placeholder).into(imageHolder.getThumb());
			} else {
				imageHolder.getThumb().setVisibility(View.GONE);
			}

			// The title prefers the help text, falls back to the fallback text, and is hidden when
			// both are empty.
			if (!TextUtils.isEmpty(current.getFallbackText()) || !TextUtils.isEmpty(current.getHelpText())) {
				if (!TextUtils.isEmpty(current.getHelpText())) {
					imageHolder.getTitle().setText(current.getHelpText());
				} else {
					imageHolder.getTitle().setText(current.getFallbackText());
				}

				imageHolder.getTitle().setVisibility(View.VISIBLE);
			} else {
				imageHolder.getTitle().setVisibility(View.GONE);
			}

			imageHolder.getProgress().setProgress(current.getCompletionPercent());
			imageHolder.getTime().setText(current.getHint());

			// Parsed as (time set and not "00s") or completion label not "0%": either means the
			// level was played, so stats show; otherwise the "not started" subtitle replaces them.
			if (!current.getHint().equals("00s") && !current.getHint().equals("") || !(current.getCompletionLabel(language,GameConfig.getInstance().getGameType())).equals("0%")) {
				imageHolder.getSubtitle().setVisibility(View.GONE);

				if (SettingsStore.getInstance().isTimer()) {
					imageHolder.getTime().setVisibility(View.VISIBLE);
				} else {
					imageHolder.getTime().setVisibility(View.GONE);
				}

				imageHolder.getContainer().setVisibility(View.VISIBLE);
			} else {

				imageHolder.getSubtitle().setText(StringIds.level_not_started);
				imageHolder.getSubtitle().setVisibility(View.VISIBLE);

				imageHolder.getTime().setVisibility(View.GONE);
				imageHolder.getContainer().setVisibility(View.GONE);
			}

			// Type 30 cells show a live board preview sized to the cell: width = (display width −
			// spacing × (span + 1 with edge spacing, else span − 1)) / span − card margin, e.g.
			// 1080 wide, spacing 16, 3 columns, edge spacing on, margin 8: (1080 − 64) / 3 = 338,
			// minus 8 = 330.
			if (GameConfig.getInstance().getGameType() == 30) {
				int boardMargin = GameConfig.getInstance().getContext().getResources().getDimensionPixelSize(DimenRes.grid_spacing);
				int imageMargin = GameConfig.getInstance().getContext().getResources().getDimensionPixelSize(DimenRes.card_margin);
				int count = recycler.getSpanCount();
				int cardWidth = (NotchHelper.getInstance().getDisplayWidth() - (boardMargin * (GameConfig.getInstance().hasGridEdgeSpacing() ? (count + 1)
						: (count - 1)))) / count
						- imageMargin;

				GameViewPegSolitaire boardPreview = new GameViewPegSolitaire(GameConfig.getInstance().getContext());
				boardPreview.setBoard(current);
				boardPreview.configure(null, null, 0, 0, 0, cardWidth, true);
				boardPreview.loadBoard();

				// Holders are recycled, so the previous row's preview is removed before the new
				// one is added.
				imageHolder.getPuzzleContainer().removeAllViews();
				imageHolder.getPuzzleContainer().addView(boardPreview);
				imageHolder.getPuzzleContainer().setVisibility(View.VISIBLE);

				imageHolder.getContainer().setVisibility(View.GONE);
				imageHolder.getTime().setVisibility(View.GONE);
				imageHolder.getSubtitle().setVisibility(View.VISIBLE);
				imageHolder.getSubtitle().setText(StringIds.level_unsolved);

				// The subtitle follows serialize(): "success" means solved; "played" with a
				// positive percent gives the single-result text for 1 or the formatted text with
				// the number otherwise; anything else stays unsolved.
				if ("success".equals(current.serialize())) {

					imageHolder.getSubtitle().setText(StringIds.level_solved);
				} else if (current.getCompletionPercent() > 0) {

					if ("played".equals(current.serialize())) {
						if (current.getCompletionPercent() == 1) {
							imageHolder.getSubtitle().setText(StringIds.level_result_single);
						} else {
							imageHolder.getSubtitle().setText(String.format(getText(StringIds.level_result_format).toString(),
									current.getCompletionPercent()));
						}
					}
				}
			}

		}

		/**
		 * Type 1 builds a level cell with its click handler and type 0 a header; any other type
		 * returns null.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == 1) {
				return ImageHolder.create(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_image, parent, false),

						new ImageHolder.OnItemClickListener() {
							@Override
							public void onClick(View view) {
								// adapter positions are shifted by one while the header row is shown
								int position = recycler.getChildAdapterPosition(view) - 1;

								if (AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) {

								} else {
									position += 1;
								}

								// Positions outside the list are dropped, including NO_POSITION
								// (-1), which becomes -2 with the header or -1 without.
								if (position < 0 || position >= images.size()) {
									return;
								}

								AnalyticsHelper.getInstance().logStoreEvent("menu", "image", "D=" + difficulty + " P=" + pack + " L=" + position);

								// The game screen gets the same four selection values plus the
								// tapped level's index.
								Bundle args = new Bundle();
								args.putInt("language", language);
								args.putInt("difficulty", difficulty);
								args.putInt("size", size);
								args.putInt("pack", pack);
								args.putInt("level", position);

								Fragment gameFragment = new GameFragment();
								gameFragment.setArguments(args);

								try {
									FragmentTransaction transaction = getFragmentManager().beginTransaction();

									transaction.setCustomAnimations(AnimRes.fragment_enter, AnimRes.fragment_exit,
											AnimRes.fragment_pop_enter,
											AnimRes.fragment_pop_exit);

									transaction.replace(ResourceIds.fragment_container, gameFragment, "fragment");

									transaction.addToBackStack(null);

									// Commits even after state has been saved, and navigating is
									// set only once the commit call has returned without error.
									transaction.commitAllowingStateLoss();

									navigating = true;
								} catch (Exception e) {
									navigating = false;
								}

							}
						});
			} else if (viewType == 0) {
				return HeaderHolder.create(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_image_header, parent, false));
			}

			return null;
		}
	}

	/**
	 * Whole-item clicks reach the listener only while no navigation is in progress.
	 */
	public static class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public OnItemClickListener listener;
		public ProgressBar progress;
		public ImageView thumb;
		public TextView title;
		public TextView time;
		public TextView subtitle;
		public LinearLayout container;
		public FrameLayout puzzleContainer;

		public interface OnItemClickListener {
			public void onClick(View view);
		}

		public ImageHolder(View itemView, ImageHolder.OnItemClickListener listener,

				LinearLayout container, ProgressBar progress, ImageView thumb, TextView title, TextView subtitle, TextView time, FrameLayout puzzleContainer) {

			super(itemView);

			itemView.setOnClickListener(this);

			this.listener = listener;

			this.container = container;
			this.progress = progress;

			this.thumb = thumb;

			this.title = title;
			this.subtitle = subtitle;
			this.time = time;
			this.puzzleContainer = puzzleContainer;
		}

		/**
		 * Looks up each child view by id in the inflated item layout.
		 */
		public static ImageHolder create(View view, ImageHolder.OnItemClickListener listener) {
			return new ImageHolder(view, listener, (LinearLayout) view.findViewById(ResourceIds.stats_layout), (ProgressBar) view.findViewById(ResourceIds.item_progress),
					(ImageView) view.findViewById(ResourceIds.item_image),

					(TextView) view.findViewById(ResourceIds.item_title), (TextView) view.findViewById(ResourceIds.item_subtitle),
					(TextView) view.findViewById(ResourceIds.item_time), (FrameLayout) view.findViewById(ResourceIds.puzzle_container));
		}

		public FrameLayout getPuzzleContainer() {
			return puzzleContainer;
		}

		public ImageView getThumb() {
			return thumb;
		}

		public ProgressBar getProgress() {
			return progress;
		}

		public LinearLayout getContainer() {
			return container;
		}

		public TextView getSubtitle() {
			return subtitle;
		}

		public TextView getTitle() {
			return title;
		}

		public TextView getTime() {
			return time;
		}

		@Override
		public void onClick(View view) {
			if (listener != null && !navigating) {
				listener.onClick(view);
			}
		}
	}

	/**
	 * Header rows carry no data; onBindViewHolder returns before touching them.
	 */
	public static class HeaderHolder extends RecyclerView.ViewHolder {
		public HeaderHolder(View itemView) {
			super(itemView);
		}

		public static HeaderHolder create(View view) {
			return new HeaderHolder(view);
		}
	}
}
