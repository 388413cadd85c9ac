/*
 * Lists the available languages, highlights the one in use, and on tap stores the choice and goes
 * back. onCreateView sets up a vertical list and takes the current language from settings, falling
 * back to the device locale when none is stored. onResume refills the list through
 * GameConfig.loadEntries each time the screen shows. LanguageAdapter has an optional header at
 * position 0 that shifts rows by one, and a static navigating flag shared with LanguageHolder
 * blocks taps after one has been handled.
 */
package app.game.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import ads.AdManager;
import ads.AnalyticsHelper;
import ads.LayoutHolder;
import ads.StatusTextHelper;
import ads.ThemeApplier;
import app.crossword.LocaleLabels;
import app.games.GameConfig;
import app.storage.SettingsStore;
import ui.AppConfig;
import ui.BaseFragment;

public class SelectLanguageFragment extends BaseFragment {
	/**
	 * Static so the static LanguageHolder can read it; cleared in every onResume.
	 */
	private static boolean navigating = false;

	public SelectLanguageFragment() {
		super();
	}

	/**
	 * Starts empty and is filled by GameConfig.loadEntries in onResume.
	 */
	private ArrayList<LocaleLabels> languages = new ArrayList<LocaleLabels>();
	private int currentLanguage = 0;

	private RecyclerView recycler = null;
	private LanguageAdapter adapter = null;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View fragment = inflater.inflate(LayoutIds.fragment_select_language, null, false);
		LinearLayoutManager layout = new LinearLayoutManager(getActivity());

		adapter = new LanguageAdapter();

		rootLayout = (RelativeLayout) fragment.findViewById(ResourceIds.main_layout);
		recycler = (RecyclerView) fragment.findViewById(ResourceIds.recycler_view);
		recycler.setLayoutManager(layout);
		recycler.setAdapter(adapter);

		currentLanguage = SettingsStore.getInstance().getLastLocale();

		// A negative stored value means no language was saved yet.
		if (currentLanguage < 0) {
			currentLanguage = LocaleLabels.languageIdOf(Locale.getDefault());
		}

		return fragment;
	}

	public void onResume() {
		super.onResume();

		AnalyticsHelper.getInstance().trackScreen(getActivity(), "SelectLanguage");

		AdManager.getInstance().refreshAds("/SelectLanguage", true, true, false);

		LayoutHolder.getInstance().updateVisibility(true, false, true);

		StatusTextHelper.getInstance().updateTitleDefault(getContext(), getActionBar());

		navigating = false;

		GameConfig.getInstance().loadEntries(languages);

		this.setDrawerEnabled(false);
	}

	public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private LocaleLabels selected = null;

		@Override
		public int getItemCount() {
			if (languages != null) {
				int count = languages.size();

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
			// With the header shown, positions run from 1 to languages.size(), so anything beyond
			// is skipped.
			if (position > languages.size() && AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) {

				return;
			}

			selected = languages.get((AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) ? (position - 1) : position);
			LanguageHolder languageHolder = (LanguageHolder) holder;

			ThemeApplier.getInstance().applyBackgroundResource(languageHolder.getDivider());
			ThemeApplier.getInstance().applyLinkTextColors(languageHolder.getName());

			if (getActivity() != null) {
				// The row matching the current language gets a solid highlight; others get the
				// normal item background.
				if (selected.getLanguageId() == currentLanguage) {
					languageHolder.getContainer().setBackgroundColor(getActivity().getResources().getColor(ColorIds.selected_item));
				}
				else {
					languageHolder.getContainer().setBackgroundResource(DrawableIds.list_item_background);
				}
			}

			// The divider is hidden on the row whose position equals the list size, which with the
			// header shown is the last language.
			if (languages.size() == position) {
				languageHolder.getDivider().setVisibility(View.GONE);
			} else {
				languageHolder.getDivider().setVisibility(View.VISIBLE);
			}

			languageHolder.getName().setText(selected.getLanguageName());
			languageHolder.getFlag().setImageResource(LocaleLabels.flagResource(selected.getLanguageId()));

		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == 1) {
				return LanguageHolder.create(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_language, parent, false),
						new LanguageHolder.OnItemClickListener() {
							// Listener-local selection, separate from the adapter's field of the
							// same name.
							private LocaleLabels selected = null;

							@Override
							public void onClick(View view) {
								// adapter positions are shifted by one while the header row is shown
								int position = recycler.getChildAdapterPosition(view) - 1;

								if (AppConfig.headerSupported && GameConfig.getInstance().isHeaderEnabled()) {

								} else {
									position += 1;
								}

								// A NO_POSITION click has no row to read, so it is ignored.
								if (position < 0) {
									return;
								}
								selected = languages.get(position);
								AnalyticsHelper.getInstance().logStoreEvent("menu", "language", LocaleLabels.languageCode(selected.getLanguageId()));

								try {
									if (getActivity() != null) {
										// The choice is stored before popping back, so the
										// previous screen reads the new language when it resumes;
										// invalidateOptionsMenu then rebuilds the menu.
										SettingsStore.getInstance().setLastLocale(selected.getLanguageId());

										try {
											getActivity().getSupportFragmentManager().popBackStack();
										} catch (Exception ise) {

										}

										getActivity().invalidateOptionsMenu();
										// Set only when an activity is attached; an exception
										// anywhere in the block leaves it false so a later tap can
										// retry.
										navigating = true;
									}
								} catch (Exception e) {
									navigating = false;
								}
							}
						});
			} else if (viewType == 0) {
				return HeaderHolder.create(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_language_header, parent, false));
			}

			return null;
		}
	}

	/**
	 * Whole-item clicks reach the listener only while navigating is false.
	 */
	public static class LanguageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public OnItemClickListener listener;

		private RelativeLayout container = null;

		private ImageView flag = null;

		private TextView name = null;

		private View divider = null;

		public interface OnItemClickListener {
			public void onClick(View view);
		}

		public LanguageHolder(View itemView, LanguageHolder.OnItemClickListener listener,

				RelativeLayout container, ImageView flag,

				TextView name, View divider) {

			super(itemView);

			itemView.setOnClickListener(this);

			this.listener = listener;

			this.container = container;
			this.flag = flag;
			this.name = name;
			this.divider = divider;
		}

		public static LanguageHolder create(View view, LanguageHolder.OnItemClickListener listener) {
			// The container is the item layout's own main_layout view, whose background marks the
			// selected row.
			return new LanguageHolder(view, listener, (RelativeLayout) view.findViewById(ResourceIds.main_layout),
											(ImageView) view.findViewById(ResourceIds.flag_image), (TextView) view.findViewById(ResourceIds.language_name),
														view.findViewById(ResourceIds.divider));
		}

		public RelativeLayout getContainer() {
			return container;
		}

		public View getDivider() {
			return divider;
		}

		public ImageView getFlag() {
			return flag;
		}

		public TextView getName() {
			return name;
		}

		@Override
		public void onClick(View view) {
			if (listener != null && !navigating) {
				listener.onClick(view);
			}
		}
	}

	public static class HeaderHolder extends RecyclerView.ViewHolder {
		public HeaderHolder(View itemView) {
			super(itemView);
		}

		public static HeaderHolder create(View view) {
			return new HeaderHolder(view);
		}
	}
}
