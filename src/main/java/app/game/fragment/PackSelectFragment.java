/*
 * Shows the packs available for one language and difficulty in a RecyclerView, with an optional
 * header row and ad rows, and opens the pack the user picks. onCreateView reads language and
 * difficulty from saved state or arguments and leaves the screen when either is not positive. Each
 * onResume starts LoadPacksTask, which publishes the pack list to the UI thread, where null ad
 * placeholders are inserted, and then writes per-pack stats into the same ItemSpec objects.
 * PackAdapter binds rows from that list, and a click maps the row back to a pack index and calls
 * openPack.
 */
package app.game.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import app.crossword.CrosswordUtil;
import app.crossword.ItemHolder;
import app.crossword.ItemSpec;
import app.crossword.LevelCodes;
import app.crossword.LocaleLabels;
import app.games.GameConfig;
import app.items.ItemProvider;
import app.storage.SettingsStore;
import app.storage.StatsDatabase;
import ui.AppConfig;
import ui.BaseFragment;
import ui.TimeFormatter;

/**
 * Relies on BaseFragment for the locale and rootLayout fields and for the text, typeface, event
 * and drawer helpers used below.
 */
public class PackSelectFragment extends BaseFragment {

    /**
     * Game mode is read from GameConfig on each onCreateView; it selects the stats, titles, row
     * layout and click target throughout the file.
     */
    private int mode = 0;
    /**
     * Language and difficulty must both be positive; zero, the default when no value was stored,
     * makes onCreateView leave the screen.
     */
    private int difficulty = 0;
    private int language = 0;

    /**
     * Display list shared with the adapter: the packs from LoadPacksTask plus null entries at ad
     * slots, so its indices are adapter positions minus the header row. It stays null until the
     * first progress update, which keeps getItemCount at zero.
     */
    private ArrayList<ItemSpec> packs = null;
    /**
     * Set from the background thread once stats are written; until then, rows without stats are
     * left as they are rather than shown as not played.
     */
    private boolean packsLoaded = false;

    private RecyclerView recyclerView = null;
    private PackAdapter adapter = null;

    private ProgressBar progressBar = null;
    /**
     * Static, so every instance shares it. It is set after a navigation is committed and cleared
     * in onResume, and row clicks are dropped while it is set.
     */
    private static boolean sNavigating = false;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = GameConfig.getInstance().getGameMode();

        final View fragmentView = inflater.inflate(LayoutIds.fragmentSelectPack, null, false);

        // Saved state takes precedence over arguments, so a recreated fragment keeps the values
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            language = savedInstanceState.getInt("language");
            difficulty = savedInstanceState.getInt("difficulty");
        } else {
            if (getArguments() != null) {
                language = getArguments().getInt("language");
                difficulty = getArguments().getInt("difficulty");
            }
        }
        // Without a valid language or difficulty there is nothing to list, so the screen pops
        // itself; a failing popBackStack is ignored and null is returned either way.
        if (language <= 0) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception ignored) {
            }
            return null;
        }
        if (difficulty <= 0) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception ignored) {
            }
            return null;
        }

        // Locale used for getText2 lookups, so titles follow the chosen language rather than the
        // device locale.
        locale = LocaleLabels.localeOf(language);

        rootLayout = (RelativeLayout) fragmentView.findViewById(ResourceIds.rootLayout);

        progressBar = (ProgressBar) fragmentView.findViewById(ResourceIds.statusView);

        // The adapter is attached at once with no list; rows appear when LoadPacksTask publishes.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new PackAdapter();
        recyclerView = (RecyclerView) fragmentView.findViewById(ResourceIds.packList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsHelper.getInstance().trackScreen(getActivity(), "SelectPack");
        AdManager.getInstance().refreshAds("/SelectPack", true, true, true);
        LayoutHolder.getInstance().updateVisibility(true, false, true);

        StatusTextHelper.getInstance().updateSubtitleFromSku(getContext(), getActionBar(), language, difficulty);

        ThemeApplier.getInstance().applyIndeterminateDrawable(progressBar);

        // Returning to this screen re-enables the row clicks that openPack blocked.
        sNavigating = false;

        setDrawerEnabled(false);

        try {
            // A new task on every resume reloads the packs and their stats, so results from a
            // finished game appear on return; an exception from execute is swallowed and the list
            // stays as it was.
            new LoadPacksTask().execute();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both values are needed on recreation, because onCreateView pops the screen when either
        // one reads as zero.
        outState.putInt("language", language);
        outState.putInt("difficulty", difficulty);
    }

    /**
     * Loads the packs and their stats off the UI thread. The list is published before the stats
     * loop so rows can bind early; stats are then written into the shared ItemSpec objects, and
     * onPostExecute refreshes the adapter to show them.
     */
    private class LoadPacksTask extends AsyncTask<Void, Void, Void> {

        /**
         * The task's own list, without ad placeholders, so the loop index here is the pack number
         * that StatsDatabase is queried with.
         */
        private ArrayList<ItemSpec> packs = null;

        @Override
        protected Void doInBackground(Void... params) {
            // A detached fragment has no activity, so packs stays null and the task ends without
            // publishing anything.
            if (getActivity() != null) {
                packs = ItemProvider.getItems(getActivity(), mode, difficulty);
            }
            if (packs == null) {
                return null;
            }
            // Hands the list to onProgressUpdate on the UI thread; that copies the list but not
            // the ItemSpec objects, so stats set below reach the displayed rows.
            publishProgress();

            // Each pack is handled in its own try, so a failing query leaves that pack without
            // stats and the loop moves on.
            for (int pack = 0; pack < packs.size(); pack++) {
                try {
                    ItemSpec itPack = packs.get(pack);
                    // Empty packs are skipped, which also keeps the divisions below from dividing
                    // by zero.
                    if (itPack.getItems().size() > 0) {
                        switch (mode) {
                            case 18:
                                // Float division gives the completion share; for example, 5
                                // completed of 20 items gives 0.25, labelled "0.25%" by the
                                // default-locale format, which is why binding also tests for
                                // "0,00%".
                                itPack.setScale(StatsDatabase.getCompletion(getActivity(), difficulty, pack) / (itPack.getItems().size() * 1f));
                                itPack.setLabel(String.format("%.2f", itPack.getScale()) + "%");
                                break;
                            case 3:
                                // Mode 3 reads the stats row with level 0 for this pack's number
                                // instead of the loop index.
                                Cursor cursor = StatsDatabase.findLevelStats(getActivity(), difficulty, itPack.getNumber(), 0);
                                if (cursor != null) {
                                    if (cursor.getCount() != 0) {
                                        cursor.moveToFirst();
                                        // Score is time times 100 over completion; for example,
                                        // time 45 and completion 60 give 75, shown as "75%". A
                                        // completion of 0 throws, the catch skips the pack, and
                                        // its description stays unchanged.
                                        long score = cursor.getLong(cursor.getColumnIndexOrThrow("time")) * 100 / cursor.getInt(cursor.getColumnIndexOrThrow("completion"));
                                        itPack.setDescription(score + "%");
                                    } else {
                                        itPack.setDescription("");
                                    }
                                    cursor.close();
                                } else {
                                    itPack.setDescription("");
                                }
                                // Closed after every mode 3 pack as well as once after the loop.
                                StatsDatabase.close();
                                break;
                            default:
                                // Integer division, so the quantity is truncated; for example, a
                                // completion of 250 over 5 items gives 50, which binding later
                                // uses directly as progress.
                                itPack.setQuantity(StatsDatabase.getCompletion(getActivity(), difficulty, pack) / itPack.getItems().size());
                                // The label is the pack's total time formatted by TimeFormatter;
                                // binding treats "00s" as an empty label.
                                itPack.setLabel(TimeFormatter.format(StatsDatabase.getTotalTime(getActivity(), difficulty, pack)));
                                break;
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            StatsDatabase.close();
            // Written on the background thread; the notifyDataSetChanged in onPostExecute makes
            // rows rebind and see it.
            packsLoaded = true;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Rebinds every row so that the stats written in the background and the packsLoaded
            // flag are shown.
            if (adapter != null) adapter.notifyDataSetChanged();
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            try {
                // One entry, counting ad placeholders, opens that pack at once after popping the
                // top back stack entry, so the opened screen takes this one's place in history. If
                // no list was published, the size call throws and the exception is swallowed.
                if (PackSelectFragment.this.packs.size() == 1) {
                    getFragmentManager().popBackStack();
                    openPack(0, PackSelectFragment.this.packs.get(0).getLimit());
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

            // A shallow copy, so the fragment's version can take null ad entries without shifting
            // the task's indices.
            PackSelectFragment.this.packs = new ArrayList<>(packs);

            // Null entries mark the slots reserved for house ads
            int[] adLevels = GameConfig.getInstance().getAdPositions();
            // A configured ad position is inserted only when it does not exceed the current size,
            // which grows with every insert. With the header shown the index moves down by one, so
            // the null lands at that adapter position; for example, 10 packs, position 3 and
            // header shown put the null at index 2, which is adapter position 3.
            for (int i = 0; i < adLevels.length; i++) {
                if (adLevels[i] <= PackSelectFragment.this.packs.size()) {
                    PackSelectFragment.this.packs.add(adLevels[i] + (AppConfig.headerEnabled && GameConfig.getInstance().isHeaderVisible() ? -1 : 0), null);
                }
            }
        }

    }

    /**
     * Maps adapter positions onto the fragment's packs list: position 0 is the header when it is
     * enabled and visible, positions AdManager reports as ads get ad rows, and the rest get pack
     * rows.
     */
    public class PackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ItemSpec currentPack = null;

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return AppConfig.headerEnabled && GameConfig.getInstance().isHeaderVisible() ? 0 : 1;
            } else if (GameConfig.getInstance().getAdPositions().length > 0) {
                // The ad row choice rests on AdManager's own check, not on the null entries of
                // packs; a null entry that gets a pack row is left unbound by onBindViewHolder.
                if (AdManager.getInstance().isAdPosition(position)) {
                    return 2;
                }
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            if (PackSelectFragment.this.packs != null) {
                return AppConfig.headerEnabled && GameConfig.getInstance().isHeaderVisible() ? PackSelectFragment.this.packs.size() + 1 : PackSelectFragment.this.packs.size(); // Add 1 for header
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                // One listener is created per pack row holder, and it reads the row's position at
                // click time, so recycled holders resolve to the right pack.
                return PackViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemPack, parent, false), new PackViewHolder.OnPackClickListener() {

                    private ItemSpec currentPack = null;

                    @Override
                    public void onClick(View view) {
                        // Turns the adapter position into an index of packs by removing the header
                        // row; out-of-range indices and ad placeholders return without action.
                        int pack = PackSelectFragment.this.recyclerView.getChildAdapterPosition(view) + (AppConfig.headerEnabled && GameConfig.getInstance().isHeaderVisible() ? -1 : 0);
                        if (pack < 0) {
                            return;
                        }
                        if (pack >= PackSelectFragment.this.packs.size()) {
                            return;
                        }
                        currentPack = PackSelectFragment.this.packs.get(pack);
                        if (currentPack == null) {
                            return;
                        }
                        // Ad slots before this row don't count as packs
                        int counter = 0;
                        // Counting the nulls ahead of the index gives the pack number; for
                        // example, with an ad at index 3, a tap on index 5 gives pack 4.
                        for (int i = 0; i < pack; i++) {
                            if (PackSelectFragment.this.packs.get(i) == null) {
                                counter++;
                            }
                        }

                        pack -= counter;
                        if ((pack >= 0) && (pack < PackSelectFragment.this.packs.size())) {
                            // isEnabled() returning true is handled as a locked pack, matching the
                            // locked branch in onBindViewHolder: only analytics are logged and
                            // nothing opens.
                            if (currentPack.isEnabled()) {
                                AnalyticsHelper.getInstance().logStoreEvent("menu", "pack", "locked");
                                trackEvent("pack", LevelCodes.getLevelLabel(difficulty), mode, language);
                            } else {
                                // The logged pack id depends on the mode: board size for mode 9,
                                // pack number for modes 25 and 29, the type-2 name for mode 3, and
                                // otherwise difficulty with the ad-free index.
                                switch (mode) {
                                    case 9:
                                        AnalyticsHelper.getInstance().logStoreEvent("menu", "pack", "S=" + currentPack.getLimit());
                                        break;
                                    case 25:
                                    case 29:
                                        AnalyticsHelper.getInstance().logStoreEvent("menu", "pack", "P=" + currentPack.getNumber());
                                        break;
                                    case 3:
                                        AnalyticsHelper.getInstance().logStoreEvent("menu", "pack", "P=" + currentPack.getNameForType(2));
                                        break;
                                    default:
                                        AnalyticsHelper.getInstance().logStoreEvent("menu", "pack", "D=" + difficulty + " P=" + pack);
                                        break;
                                }
                                // Passes the ad-free index, the same numbering LoadPacksTask used
                                // for stats.
                                openPack(pack, currentPack.getLimit());
                            }
                        }
                    }

                });
            } else if (viewType == 0) {
                return HeaderViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemPackHeader, parent, false));
            } else if (viewType == 2) {
                // Ad rows use ItemHolder, which onBindViewHolder recognises by its type.
                return ItemHolder.create(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemHouseAd, parent, false));
            } else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header rows need no binding.
            if ((position == 0) && AppConfig.headerEnabled && GameConfig.getInstance().isHeaderVisible()) {
                return;
            } else if (holder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) holder;
                // Ad rows get the raw adapter position, the same numbering getItemViewType passes
                // to AdManager.
                AdManager.getInstance().onBannerMeasured(itemHolder.getContainer(), itemHolder.getFrame(), position);
                return;
            }

            // After this step, position indexes packs directly.
            if (AppConfig.headerEnabled && GameConfig.getInstance().isHeaderVisible()) {
                position--;
            }
            if (position < 0) {
                return;
            }
            if ((position < PackSelectFragment.this.packs.size())) {
                currentPack = PackSelectFragment.this.packs.get(position);
                // A null entry is an ad placeholder that getItemViewType did not treat as an ad
                // row; it is left unbound.
                if (currentPack == null) {
                    return;
                }
                PackViewHolder packHandler = (PackViewHolder) holder;
                // Theme colours are reapplied on every bind because holders are recycled between
                // rows.
                ThemeApplier.getInstance().applyBackgroundResource(packHandler.getDivider());
                ThemeApplier.getInstance().applyLinkTextColors(packHandler.getTitleView());
                ThemeApplier.getInstance().applyTextColorAlt(packHandler.getValueView());
                ThemeApplier.getInstance().applyTextColorAlt(packHandler.getSubtitleView());
                ThemeApplier.getInstance().applyTextColor(packHandler.getSummaryView());
                ThemeApplier.getInstance().applyBackgroundSecondary(packHandler.getBarContainer());
                ThemeApplier.getInstance().applyProgressDrawable(packHandler.getProgressBar());
                // Only the row at the last index of packs hides its divider; visibility is set
                // both ways because holders are reused.
                if (packs.size() - 1 == position) {
                    packHandler.getDivider().setVisibility(View.GONE);
                } else {
                    packHandler.getDivider().setVisibility(View.VISIBLE);
                }

                switch (mode) {
                    case 3: {
                        packHandler.getTitleView().setText(currentPack.getNameForType(language));
                        break;
                    }
                    case 23: {
                        packHandler.getTitleView().setText(currentPack.getNameForType(language));
                        break;
                    }
                    case 9: {
                        CharSequence t = getText(StringIds.tiles);
                        // Mode 9 titles count tiles as limit squared minus one; for example, limit
                        // 4 gives 15. Languages 1 and 3 put the word before the number.
                        int limit = currentPack.getLimit() * currentPack.getLimit() - 1;
                        packHandler.getTitleView().setText(language == 1 || language == 3 ? t + " " + limit : limit + " " + t);
                        break;
                    }
                    case 25: {
                        packHandler.getTitleView().setText(currentPack.getPosition());
                        break;
                    }
                    case 29: {
                        // Mode 29 rows clear the step container before adding icons 1 to 9 for the
                        // pack number, because a recycled holder still holds the previous row's
                        // icons.
                        packHandler.getStepContainer().setVisibility(View.VISIBLE);
                        packHandler.getStepContainer().removeAllViews();
                        int level = currentPack.getNumber();
                        packHandler.getStepContainer().addView(RpsRoundView.createWeaponIcon(level, 1));
                        packHandler.getStepContainer().addView(RpsRoundView.createWeaponIcon(level, 2));
                        packHandler.getStepContainer().addView(RpsRoundView.createWeaponIcon(level, 3));
                        packHandler.getStepContainer().addView(RpsRoundView.createWeaponIcon(level, 4));
                        packHandler.getStepContainer().addView(RpsRoundView.createWeaponIcon(level, 5));
                        packHandler.getStepContainer().addView(RpsRoundView.createWeaponIcon(level, 6));
                        packHandler.getStepContainer().addView(RpsRoundView.createWeaponIcon(level, 7));
                        packHandler.getStepContainer().addView(RpsRoundView.createWeaponIcon(level, 8));
                        packHandler.getStepContainer().addView(RpsRoundView.createWeaponIcon(level, 9));
                        break;
                    }
                    default:
                        // Other modes prefix the pack name with the title string in the chosen
                        // locale.
                        packHandler.getTitleView().setText(getText2(locale, StringIds.packTitle) + " " + currentPack.getNameForType(language));
                        break;
                }
                setPrimaryTypeface(packHandler.getTitleView());

                // For mode 1, the value line is shown only for language 1; every other mode allows
                // it, subject to the GameConfig switch.
                boolean languageUsed = (mode != 1) || (language == 1);
                if (GameConfig.getInstance().isPackInfoShown() && languageUsed) {
                    packHandler.getValueView().setVisibility(View.VISIBLE);
                    // The size label takes the device locale's language id, not the chosen
                    // language.
                    packHandler.getValueView().setText(CrosswordUtil.sizeLabel(currentPack.getLimit(), LocaleLabels.languageIdOf(Locale.getDefault()), mode));
                    setSecondaryTypeface(packHandler.getValueView());
                } else {
                    packHandler.getValueView().setVisibility(View.GONE);
                }

                if (getActivity() != null) {
                    // isEnabled() returning true means locked here, as in the click handler.
                    boolean locked = currentPack.isEnabled();
                    if (locked) {
                        // Locked rows show the item count and icon and hide all progress views;
                        // the subtitle is made INVISIBLE rather than GONE, so it still takes
                        // space.
                        packHandler.getCountView().setText(currentPack.getItemCount() + " " + getText2(locale, GameConfig.getInstance().getItemsLabel()));
                        packHandler.getCountView().setVisibility(View.VISIBLE);
                        setSecondaryTypeface(packHandler.getCountView());
                        packHandler.getIconView().setVisibility(View.VISIBLE);
                        packHandler.getBarContainer().setVisibility(View.GONE);
                        packHandler.getSummaryView().setVisibility(View.GONE);
                        packHandler.getProgressBar().setVisibility(View.GONE);
                        packHandler.getSubtitleView().setVisibility(View.INVISIBLE);
                    } else {
                        // A label counts as empty when it is the empty string, "00s", or a zero
                        // percentage with either decimal separator, since mode 18 formats its
                        // label with the default locale.
                        String dateTxt = "00s";
                        boolean labelIsEmpty = currentPack.getLabel().equals(dateTxt) || currentPack.getLabel().equals("0.00%") || currentPack.getLabel().equals("0,00%") || currentPack.getLabel().length() == 0;
                        // Rows with a non-empty label or a description show stats. Otherwise they
                        // show as not played, but only once packsLoaded is set, so a row bound
                        // before the stats loop ends is not wrongly marked.
                        if (!labelIsEmpty || currentPack.getDescription().length() != 0) {
                            switch (mode) {
                                case 3: {
                                    packHandler.getBarContainer().setBackgroundColor(Color.TRANSPARENT);
                                    packHandler.getBarContainer().setVisibility(View.VISIBLE);
                                    packHandler.getSummaryView().setText(currentPack.getDescription());
                                    // The dimension comes back in pixels and setTextSize(float)
                                    // takes scaled pixels, so dividing by density keeps the size
                                    // from being scaled twice.
                                    packHandler.getSummaryView().setTextSize(getResources().getDimension(DimenRes.summaryTextSize) / getResources().getDisplayMetrics().density);
                                    packHandler.getSummaryView().setVisibility(View.VISIBLE);
                                    packHandler.getSubtitleView().setText(getText2(locale, StringIds.scoreTitle));
                                    packHandler.getSubtitleView().setVisibility(View.VISIBLE);
                                    packHandler.getProgressBar().setVisibility(View.GONE);
                                    setSecondaryTypeface(packHandler.getSubtitleView());
                                    break;
                                }
                                case 9: {
                                    packHandler.getBarContainer().setVisibility(View.GONE);
                                    packHandler.getSummaryView().setVisibility(View.GONE);
                                    break;
                                }
                                case 25: {
                                    packHandler.getSubtitleView().setVisibility(View.GONE);
                                    packHandler.getBarContainer().setBackgroundColor(Color.TRANSPARENT);
                                    packHandler.getBarContainer().setVisibility(View.VISIBLE);
                                    packHandler.getProgressBar().setVisibility(View.GONE);
                                    // Mode 25 counts as complete only at a quantity of exactly
                                    // 100, set by the task's default stats case; the text resource
                                    // and one of two opaque colours both follow that check.
                                    packHandler.getSummaryView().setText(currentPack.getQuantity() == 100 ? StringIds.completed : StringIds.notCompleted);
                                    packHandler.getSummaryView().setTextColor(currentPack.getQuantity() == 100 ? 0xFF4CAF50 : 0xFFF44336);
                                    packHandler.getSummaryView().setTextSize(getResources().getDimension(DimenRes.summaryTextSize) / getResources().getDisplayMetrics().density);
                                    packHandler.getSummaryView().setVisibility(View.VISIBLE);
                                    break;
                                }
                                case 16: {
                                    packHandler.getDetailView().setText(currentPack.getNameForType(language));
                                    packHandler.getDetailView().setVisibility(View.VISIBLE);
                                    packHandler.getGridContainer().setVisibility(View.GONE);
                                    break;
                                }
                                case 26: {
                                    packHandler.getDetailView().setText(currentPack.getNameForType(language));
                                    packHandler.getDetailView().setVisibility(View.VISIBLE);
                                    packHandler.getGridContainer().setVisibility(View.GONE);
                                    break;
                                }
                                default: {
                                    // The time label shows only with the timer setting on; the
                                    // progress bar shows either way.
                                    if (SettingsStore.getInstance().isTimer()) {
                                        packHandler.getSubtitleView().setVisibility(View.VISIBLE);
                                    } else {
                                        packHandler.getSubtitleView().setVisibility(View.GONE);
                                    }
                                    packHandler.getSubtitleView().setText(currentPack.getLabel());
                                    setSecondaryTypeface(packHandler.getSubtitleView());
                                    packHandler.getBarContainer().setVisibility(View.VISIBLE);
                                    packHandler.getSummaryView().setVisibility(View.GONE);
                                    // Mode 18 keeps its share in scale, which is truncated to an
                                    // int here; other modes use quantity.
                                    if (mode == 18) {
                                        packHandler.getProgressBar().setProgress((int) currentPack.getScale());
                                    } else {
                                        packHandler.getProgressBar().setProgress(currentPack.getQuantity());
                                    }
                                    packHandler.getProgressBar().setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        } else if (packsLoaded) {
                            // Rows with no stats after loading: mode 9 hides the bar, mode 29
                            // hides the grid, and the rest show the not played text without a
                            // progress bar.
                            switch (mode) {
                                case 9: {
                                    packHandler.getBarContainer().setVisibility(View.GONE);
                                    packHandler.getSummaryView().setVisibility(View.GONE);
                                    break;
                                }
                                case 29: {
                                    packHandler.getGridContainer().setVisibility(View.GONE);
                                    break;
                                }
                                default: {
                                    packHandler.getSubtitleView().setVisibility(View.GONE);
                                    packHandler.getBarContainer().setBackgroundColor(Color.TRANSPARENT);
                                    packHandler.getBarContainer().setVisibility(View.VISIBLE);
                                    packHandler.getSummaryView().setText(getText2(locale, StringIds.notPlayed));
                                    packHandler.getSummaryView().setTextSize(getResources().getDimension(DimenRes.summaryTextSize) / getResources().getDisplayMetrics().density);
                                    packHandler.getSummaryView().setVisibility(View.VISIBLE);
                                    packHandler.getProgressBar().setVisibility(View.GONE);
                                    setSecondaryTypeface(packHandler.getSummaryView());
                                    break;
                                }
                            }
                        }
                        // Unlocked rows hide the count and the icon with INVISIBLE, so both keep
                        // their space in the row.
                        packHandler.getCountView().setVisibility(View.INVISIBLE);
                        packHandler.getIconView().setVisibility(View.INVISIBLE);
                    }
                }
            }

        }

    }

    /**
     * Holds one pack row's views, found once in create, and forwards clicks to the listener unless
     * a navigation is underway.
     */
    public static class PackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout gridContainer = null;
        private LinearLayout barContainer = null;
        private LinearLayout stepContainer = null;
        private ProgressBar progressBar = null;

        private TextView titleView = null;
        private TextView valueView = null;
        private TextView summaryView = null;
        private TextView subtitleView = null;
        private TextView countView = null;
        private TextView detailView = null;
        private ImageView iconView = null;
        private View divider = null;

        public OnPackClickListener clickListener;

        public PackViewHolder(View view, OnPackClickListener clickListener,
                              LinearLayout gridContainer, LinearLayout barContainer, LinearLayout stepContainer,
                              TextView titleView, TextView valueView, TextView summaryView, ProgressBar progressBar, TextView subtitleView,
                              TextView countView, TextView detailView, ImageView iconView, View divider) {
            super(view);
            view.setOnClickListener(this);
            this.clickListener = clickListener;
            this.gridContainer = gridContainer;
            this.barContainer = barContainer;
            this.stepContainer = stepContainer;
            this.titleView = titleView;
            this.valueView = valueView;
            this.summaryView = summaryView;
            this.progressBar = progressBar;
            this.subtitleView = subtitleView;
            this.countView = countView;
            this.detailView = detailView;
            this.iconView = iconView;
            this.divider = divider;
        }

        /**
         * The summary text view is looked up under ResourceIds.statusView; the arguments follow
         * the constructor's parameter order.
         */
        public static PackViewHolder create(View view, OnPackClickListener clickListener) {
            return new PackViewHolder(view, clickListener,
                    (LinearLayout) view.findViewById(ResourceIds.gridContainer),
                    (LinearLayout) view.findViewById(ResourceIds.barContainer),
                    (LinearLayout) view.findViewById(ResourceIds.stepContainer),
                    (TextView) view.findViewById(ResourceIds.title),
                    (TextView) view.findViewById(ResourceIds.value),
                    (TextView) view.findViewById(ResourceIds.statusView),
                    (ProgressBar) view.findViewById(ResourceIds.progressBar),
                    (TextView) view.findViewById(ResourceIds.subtitle),
                    (TextView) view.findViewById(ResourceIds.count),
                    (TextView) view.findViewById(ResourceIds.detail),
                    (ImageView) view.findViewById(ResourceIds.icon),
                    view.findViewById(ResourceIds.divider)
            );
        }

        @Override
        public void onClick(View v) {
            // Checks the static sNavigating flag, so a tap after openPack has committed does
            // nothing until onResume clears it.
            if (clickListener != null && !sNavigating) clickListener.onClick(v);
        }

        public LinearLayout getGridContainer() {
            return gridContainer;
        }

        public LinearLayout getStepContainer() {
            return stepContainer;
        }

        public LinearLayout getBarContainer() {
            return barContainer;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getDetailView() {
            return detailView;
        }

        public TextView getCountView() {
            return countView;
        }

        public View getDivider() {
            return divider;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getSubtitleView() {
            return subtitleView;
        }

        public TextView getSummaryView() {
            return summaryView;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getValueView() {
            return valueView;
        }

        public interface OnPackClickListener {

            void onClick(View view);

        }

    }

    /**
     * Header rows carry no views of their own and are never bound.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }

        public static HeaderViewHolder create(View view) {
            return new HeaderViewHolder(view);
        }

    }

    /**
     * Opens the chosen pack. Modes 3, 16, 25, 26 and 29 go straight to GameFragment at level 0;
     * mode 9 does too and also passes the board size; every other mode goes to SelectLevelFragment
     * with only language, difficulty and pack. The pack argument is the index without ad
     * placeholders.
     */
    private void openPack(int pack, int size) {
        Bundle args = new Bundle();

        args.putInt("language", language);
        args.putInt("difficulty", difficulty);
        args.putInt("pack", pack);

        boolean gameDirectFlow = mode == 3 ||
                mode == 16 ||
                mode == 29 ||
                mode == 25 ||
                mode == 26;
        if (mode == 9) {
            args.putInt("size", size);
            args.putInt("level", 0);
        } else if (gameDirectFlow) {
            args.putInt("level", 0);
        }
        Fragment fragment = (gameDirectFlow || (mode == 9))
                ? (new GameFragment())
                : (new SelectLevelFragment());
        fragment.setArguments(args);
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit);
            transaction.replace(ResourceIds.fragmentContainer, fragment, "fragment");
            // Added to the back stack so that back returns here, where onResume reloads the stats.
            transaction.addToBackStack(null);
            // commitAllowingStateLoss does not throw when the activity state is already saved,
            // which can happen when this runs from onPostExecute.
            transaction.commitAllowingStateLoss();
            // Set only after the commit, so a failed transaction leaves rows clickable; the catch
            // resets the flag for the same reason.
            sNavigating = true;
        } catch (Exception e) {
            sNavigating = false;
        }
    }

}
