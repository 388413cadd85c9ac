/*
 * Shows a promo screen with two cards and a hidden list of other games, and switches between the
 * card view and the list view. onResume rebuilds the shared items list each time. It uses the
 * "show_all" house-ad entries when showAll is set, and the configured promo game ids otherwise,
 * then refreshes PromoAdapter. The adapter adds leading spacer and header rows before the items,
 * and the same row offset is computed in getItemCount, onBindViewHolder and the click handler, so
 * these must change together. Tapping a row either launches the installed game or, with ads
 * enabled, opens its store page, while the offer card and the back key toggle list mode.
 */
package app.game.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ads.AdManager;
import ads.AnalyticsHelper;
import ads.LayoutHolder;
import ads.StatusTextHelper;
import ads.ThemeApplier;
import app.games.GameConfig;
import app.games.ViewProperties;
import com.nornelio.wordsbase.MenuItem2;
import ui.AppConfig;
import ui.BaseFragment;
import ui.TimeFormatter;

//PromoFragment - Shows promotional games
public class PromoFragment extends BaseFragment {

    /**
     * Read from GameConfig in onCreateView and passed to trackEvent when the promo card is tapped.
     */
    private int tier = 0;
    /**
     * Restored from saved state first, then from fragment arguments, and defaults to 0;
     * onSaveInstanceState stores it again under the same key.
     */
    private int language = 0;
    /**
     * When true the list starts in list mode, has no leading rows, and the back key does not
     * return to the card view.
     */
    private boolean showAll = false;

    /**
     * Cleared and refilled on every onResume; adapter positions map onto it after the leading-row
     * offset is subtracted.
     */
    private ArrayList<PromoItem> items = new ArrayList<>();

    /**
     * Its visibility doubles as the list-mode flag: the back-key handler treats a hidden icon as
     * "list is showing".
     */
    private ImageView icon=null;
    private TextView title=null;

    /**
     * Set up in onCreateView and toggled together with offerCard by setListMode, so both are
     * hidden whenever the list is visible.
     */
    private CardView promoCard=null;
    private CardView offerCard=null;
    
    /**
     * Wraps one game id and the ViewProperties built for it, and reads its icon, name, price and
     * package fields for binding and launching.
     */
    public class PromoItem
    {
        private ViewProperties info=null;
        private int id=0;

        /**
         * Each construction calls GameConfig.createGame, so items are rebuilt fresh on every
         * onResume rather than reused.
         */
        public PromoItem(int id)
        {
            this.id = id;
            info = GameConfig.createGame(id);
        }

        public int getIconRes()
        {
            return info.iconRes;
        }

        public int getTitleRes()
        {
            return info.appNameRes;
        }

        /**
         * Returns the paddingTop field of the game properties; the adapter passes it to
         * TextView.setText(int), so it is used as a string resource id.
         */
        public int getPrice()
        {
            return info.paddingTop;
        }

        /**
         * The text field is used as the package name both for the install check and for the launch
         * intent.
         */
        public String getPackageName()
        {
            return info.text;
        }

        public int getId()
        {
            return id;
        }

        /**
         * Uses the fragment's context, so it needs the fragment to be attached when a row is
         * clicked.
         */
        public boolean isInstalled()
        {
            return TimeFormatter.isPackageInstalled(getContext(), info.text);
        }
    }

    //View holder for the leading spacer row
    public static class SpacerViewHolder extends RecyclerView.ViewHolder
    {
        public SpacerViewHolder(View itemView)
        {
            super(itemView);
        }

        public static SpacerViewHolder create(View v)
        {
            return new SpacerViewHolder(v);
        }
    }

    //View holder for the offer header row
    public static class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        private TextView titleText=null;
        private View divider;

        public HeaderViewHolder(View itemView, TextView titleText, View divider)
        {
            super(itemView);
            this.titleText = titleText;
            this.divider = divider;
        }

        /**
         * Looks up the title and divider views once so bind does not repeat findViewById.
         */
        public static HeaderViewHolder create(View v)
        {
            return new HeaderViewHolder(v, (TextView)v.findViewById(ResourceIds.headerTitle),v.findViewById(ResourceIds.divider));
        }

        public TextView getTitleText()
        {
            return titleText;
        }
    }

    //View holder for a promo item row
    public static class PromoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private ImageView icon=null;
        private TextView priceText =null;
        private TextView titleText =null;
        private TextView actionText =null;
        private View container=null;

        public ClickListener clickListener;

        public PromoViewHolder(View itemView,
                               ClickListener clickListener,
                               RelativeLayout rootLayout,
                               ImageView icon,
                               TextView priceText,
                               TextView titleText,
                               TextView actionText,
                               View container)
        {
            super(itemView);
            // The whole row is clickable; the click is forwarded to the listener passed in at
            // creation.
            itemView.setOnClickListener(this);
            this.clickListener = clickListener;

            this.icon =icon;
            this.priceText =priceText;
            this.titleText =titleText;
            this.actionText =actionText;
            this.container =container;
        }

        /**
         * The view found by nameText becomes priceText and the one found by descriptionText
         * becomes titleText, so bind writes the price into the name view and the title into the
         * description view.
         */
        public static PromoViewHolder create(View v, ClickListener clickListener)
        {
            return new PromoViewHolder(v,
                    clickListener,
                    (RelativeLayout) v.findViewById(ResourceIds.rootLayout),
                    (ImageView)v.findViewById(ResourceIds.icon),
                    (TextView)v.findViewById(ResourceIds.nameText),
                    (TextView)v.findViewById(ResourceIds.descriptionText),
                    (TextView)v.findViewById(ResourceIds.actionText),
                    v.findViewById(ResourceIds.divider));
        }
        public View getContainer()
        {
            return container;
        }

        public TextView getActionText()
        {
            return actionText;
        }

        public ImageView getIcon()
        {
            return icon;
        }

        public TextView getPriceText()
        {
            return priceText;
        }

        public TextView getTitleText() { return titleText; }

        public interface ClickListener
        {
            void onClick(View view);
        }

        @Override
        public void onClick(View v)
        {
            // forward the click to the listener
            if (clickListener != null)
                clickListener.onClick(v);
        }
    }

    //Adapter for promo items
    public class PromoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * Holds the last bound item; it is overwritten on each bind and read only inside that
         * bind.
         */
        private PromoItem item = null;

        /**
         * Adds two leading rows (spacer and header) when ads and the offer header are both on, one
         * leading row when either is off, and none in show-all mode. For example, 3 items with
         * both flags on and showAll false gives 5 rows.
         */
        @Override
        public int getItemCount()
        {
            return items != null ? items.size() + (AppConfig.adsEnabled == true && GameConfig.getInstance().isOfferHeaderEnabled() == true
                    ? showAll == true ? 0 : +2
                    : showAll == true ? 0 : 1) : 0;
        }

        /**
         * Type 0 is the spacer, 2 the header, 1 a promo row. With both flags on and showAll false,
         * rows 0 and 1 are spacer and header. With either flag off, row 0 is the header and row 1
         * is already an item. In show-all mode every row is an item.
         */
        @Override
        public int getItemViewType(int position)
        {
            if (position == 0)
                return  showAll == true ? 1 : AppConfig.adsEnabled == true && GameConfig.getInstance().isOfferHeaderEnabled() == true ? 0 : 2;
            else if (position == 1)
                return showAll == true || AppConfig.adsEnabled == false || GameConfig.getInstance().isOfferHeaderEnabled()==false? 1 : 2;

            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // Row 0 outside show-all mode is the spacer (offer header on) or the header holder
            // (offer header off); neither binds an item, so it returns early.
            if ((showAll == false && position == 0) || position > items.size() + (showAll == true ? 0 : 1))
            {
                return;
            }

            if(AppConfig.adsEnabled == true && GameConfig.getInstance().isOfferHeaderEnabled() == true )
            {
                // Only the second row outside show-all mode is the header when both flags are on,
                // so it is filled here and no item is read for it.
                if (showAll == false && position == 1)
                {
                    HeaderViewHolder holderE = ((HeaderViewHolder) holder);

                    // Formats the offer title string with the offer name resource; concatenating
                    // with "" turns the CharSequence from getText into the format string.
                    holderE.getTitleText().setText(String.format(getText(StringIds.offerTitleFormat) + "", getText(GameConfig.getInstance().getOfferNameRes())));

                    return;
                }
            }

            // Same leading-row count as getItemCount: 2, 1 or 0. For example, with both flags on
            // and showAll false, position 2 maps to items.get(0).
            int j = AppConfig.adsEnabled == true && GameConfig.getInstance().isOfferHeaderEnabled() == true
                    ? showAll == true ? 0 : +2
                    : showAll == true ? 0 : 1;

            item = items.get(position - j);

            PromoViewHolder holderP = ((PromoViewHolder) holder);

            // Theme colours are applied on every bind because recycled holders may have been
            // styled for another row.
            ThemeApplier.getInstance().applyBackgroundResource(holderP.getContainer());
            ThemeApplier.getInstance().applyLinkTextColors(holderP.getPriceText());
            ThemeApplier.getInstance().applyTextColorAlt(holderP.getTitleText());

            // With the offer header off, row 0 is the header holder, which returned early above.
            if(AppConfig.adsEnabled == true && GameConfig.getInstance().isOfferHeaderEnabled() == true )
            {
                // With both flags on, the row at position 0 in show-all mode, or position 1
                // otherwise, has its divider container hidden and all others show it. The explicit
                // VISIBLE branch resets recycled holders.
                if (position == (showAll == true ? 0 : 1))
                {
                    holderP.getContainer().setVisibility(View.GONE);
                }
                else
                {
                    holderP.getContainer().setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // With either flag off, position 0 is the first item only in show-all mode, since
                // outside it row 0 already returned early.
                if (position == 0)
                {
                    holderP.getContainer().setVisibility(View.GONE);
                }
                else
                {
                    holderP.getContainer().setVisibility(View.VISIBLE);
                }
            }

            // These setText calls take resource ids, not literal text, so getPrice and getTitleRes
            // must return valid string resources.
            holderP.getPriceText().setText(item.getPrice());
            holderP.getTitleText().setText(item.getTitleRes());
            holderP.getIcon().setImageResource(item.getIconRes());
            holderP.getActionText().setText(StringIds.actionLabel);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            //Inflate the appropriate layout according to the view type
            if (viewType==1)
            {
                // Each promo row gets its own anonymous listener. It reads the click position from
                // the RecyclerView at click time, so the position stays right after items change.
                return PromoViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.promoItem, parent, false), new PromoViewHolder.ClickListener()
                {
                    private PromoItem item =null;

                    @Override
                    public void onClick(View view)
                    {
                        // The click offset matches the leading rows counted in getItemCount. The
                        // range check below rejects positions that fall outside the item list.
                        int position = recyclerView.getChildAdapterPosition(view) - (AppConfig.adsEnabled == true && GameConfig.getInstance().isOfferHeaderEnabled() == true
                                ? showAll == true ? 0 : +2
                                : showAll == true ? 0 : 1);

                        if (position >= 0 && position < items.size())
                        {
                            this.item = items.get(position);

                            try
                            {
                                // Skips the launch when the fragment is no longer attached to an
                                // activity, since startActivity and getContext need one.
                                if (getActivity() != null)
                                {
                                    // An installed game is opened through its launcher intent and
                                    // logged as "launch".
                                    if (item.isInstalled() == true)
                                    {
                                        AnalyticsHelper.getInstance().logStoreEvent("menu","promo","launch");

                                        Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(item.getPackageName());

                                        startActivity(launchIntent);
                                    }
                                    else
                                    {
                                        // Without ads enabled, a tap on a game that is not
                                        // installed does nothing beyond the bounds check.
                                        if (AppConfig.adsEnabled == true)
                                        {
                                            AnalyticsHelper.getInstance().logStoreEvent("menu","promo","download");

                                            startActivity(AdManager.getInstance().getStoreIntent(item.getId(), "promo", "in_app"));
                                        }
                                    }
                                }
                            }
                            catch (Exception ex)
                            {

                            }
                        }
                    }
                });
            }
            else if (viewType==2)
            {
                return HeaderViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.promoHeader, parent, false));
            }
            else if (viewType==0)
            {
                return SpacerViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.promoSpacer, parent, false));
            }

            // Reached only for a view type other than 0, 1 or 2, which getItemViewType never
            // returns.
            return null;
        }
    }
    
    /**
     * Created in onCreateView and refreshed in onResume after items is rebuilt.
     */
    private PromoAdapter adapter = null;

    /**
     * Also read by the row click listener to turn a clicked view back into an adapter position.
     */
    private RecyclerView recyclerView=null;

    //Update layout widgets according to display mode
    private void setListMode(boolean enabled)
    {
        // Passing true shows only the list and hides both cards, the icon and the title. Passing
        // false does the reverse.
        promoCard.setVisibility(enabled==true ? View.GONE : View.VISIBLE);
        offerCard.setVisibility(enabled==true ? View.GONE : View.VISIBLE);
        icon.setVisibility(enabled==true  ? View.GONE : View.VISIBLE);
        title.setVisibility(enabled==true  ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(enabled==true  ? View.VISIBLE : View.GONE);
    }
    
    public PromoFragment() {}
    
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inflates with no parent, which is why the InflateParams lint warning is suppressed.
        View root = inflater.inflate(LayoutIds.promoFragment, null, false);

        tier = GameConfig.getInstance().getTier();

        // Saved state wins over arguments, so a rotation keeps the mode the user was in rather
        // than the one the fragment was opened with.
        if (savedInstanceState != null)
        {
            language = savedInstanceState.getInt("language", 0);
            showAll = savedInstanceState.getBoolean("show_all", false);
        }
        else
        {
            if(getArguments() != null)
            {
                language = getArguments().getInt("language", 0);
                showAll = getArguments().getBoolean("show_all", false);
            }
        }

        rootLayout = (RelativeLayout)root.findViewById(ResourceIds.rootLayout);



        promoCard = (CardView)root.findViewById(ResourceIds.card);
        promoCard.setTag(5);
        // The promo card logs a "purchase" store event, then reports the promo product with the
        // current tier and language.
        promoCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AnalyticsHelper.getInstance().logStoreEvent("menu","promo","purchase");

                trackEvent("promo", GameConfig.getInstance().getPromoProduct(), tier, language);
            }
        });

        offerCard = (CardView)root.findViewById(ResourceIds.offerCard);
        // The offer card only switches to list mode. The list contents are already filled by
        // onResume.
        offerCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AnalyticsHelper.getInstance().logStoreEvent("menu","promo","offer");

                setListMode(true);
            }
        });

        icon =(ImageView)root.findViewById(ResourceIds.promoIcon);
        title=(TextView)root.findViewById(ResourceIds.promoTitle);



        // The adapter is attached here but stays empty until onResume fills items and calls
        // notifyDataSetChanged.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new PromoAdapter();
        recyclerView=(RecyclerView)root.findViewById(ResourceIds.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Uses the same keys that onCreateView reads, so language and mode survive recreation.
        outState.putInt("language", language);
        outState.putBoolean("show_all", showAll);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (getView() != null)
        {
            try
            {
                // The root view must be focusable and focused to receive key events for the
                // back-key handler below.
                getView().setFocusableInTouchMode(true);
                getView().requestFocus();
                getView().setOnKeyListener(new View.OnKeyListener()
                {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
                    {
                        // Back is intercepted only outside show-all mode and only while the icon
                        // is hidden, which means the list is showing.
                        if( showAll == false && keyCode == KeyEvent.KEYCODE_BACK && icon.getVisibility() != View.VISIBLE)
                        {
                            // Both the down and up events are consumed, but the view switches back
                            // only on ACTION_UP, so one press toggles once.
                            if (keyEvent.getAction() == KeyEvent.ACTION_UP)
                            {
                                setListMode(false);
                            }

                            return true;
                        }

                        // Any other key, or back while the cards are showing, passes through to
                        // the normal handling.
                        return false;
                    }
                } );
            }
            catch (java.lang.Exception ex) {
            }
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();

        AnalyticsHelper.getInstance().trackScreen(getActivity(), "SelectPromo");



        AdManager.getInstance().refreshAds("/SelectPromo", false,false,false);
        // The first flag is true only outside show-all mode, matching the screen's two modes.
        LayoutHolder.getInstance().updateVisibility(showAll == false,false, true);
        StatusTextHelper.getInstance().updateTitleForOffer(getContext(), getActionBar(),showAll );

        LayoutHolder.getInstance().setSuppressMenuRefresh(false);

        // Cleared before rebuilding so that returning to the fragment does not duplicate rows.
        items.clear();

        if( showAll == true)
        {
            
            ArrayList<MenuItem2> offers = new ArrayList<>();

            // Fills the list with house-ad entries, and each entry's position value is used as the
            // game id for a PromoItem.
            AdManager.getInstance().addHouseAdItems(offers);

            for (MenuItem2 offer: offers)
            {
                items.add(new PromoItem(offer.getPosition()));
            }

            // Show-all mode always opens straight into the list, with the cards hidden.
            setListMode(true);
        }
        else
        {
            // Outside show-all mode the items come from the configured promo game ids in array
            // order.
            int promoIds[] = GameConfig.getInstance().getPromoGameIds();

            for (int i=0; i< promoIds.length; i++)
            {
                items.add(new PromoItem(promoIds[i]));
            }
        }

        // Must follow the rebuild so the RecyclerView re-reads the count and rows, including the
        // leading-row offset.
        adapter.notifyDataSetChanged();

        setDrawerEnabled(false);
    }
}
