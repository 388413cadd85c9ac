/*
 * Lists purchasable store products and starts a purchase when one is tapped. onResume builds the
 * shoppingItems list from two parallel SKU lists, drops ad-related products when ads are disabled,
 * and refreshes ShoppingAdapter. It leaves the screen instead if the integrity check reports any
 * installed packages. Each ShoppingItem pulls its title and price from CreditManager's catalog,
 * and compares its own price with the first item in the list to produce a struck-through reference
 * price and a savings percentage. A tapped row registers a purchase callback with BillingManager
 * and then launches the purchase, and the callback closes the screen when shopping is no longer
 * available.
 */
package app.game.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.List;

import ads.AdManager;
import ads.AnalyticsHelper;
import ads.AppIntegrityChecker;
import ads.BillingManager;
import ads.CreditManager;
import ads.LayoutHolder;
import ads.StatusTextHelper;
import ads.ThemeApplier;
import app.games.GameConfig;
import billing.PurchaseCallback;
import billing.sku.SkuDetails;
import ui.AppConfig;
import ui.BaseFragment;
import ui.DebugLog;

//ShoppingFragment - Shows the purchasable products
public class ShoppingFragment extends BaseFragment
{
    /**
     * Order matters: the first entry is the base rate that every other item's discount and savings
     * are measured against.
     */
    private ArrayList<ShoppingItem> shoppingItems = new ArrayList<>();

    //Represents an item for sale
    public class ShoppingItem
    {
        private String productId="";
        private SkuDetails detail =null;

        /**
         * Holds the integer parsed from the paired value string; getQuantity returns it and the
         * discount and savings maths use it as the item's quantity.
         */
        private int priceMicros=0;

        public ShoppingItem(String productId, String value)
        {
            this.productId=productId;
            // Integer.valueOf throws NumberFormatException for a non-numeric value, which would
            // abort onResume while the list is being built.
            this.priceMicros=Integer.valueOf(value);

            // May be null when the catalog has no entry for the product. Name and price text then
            // become empty, and the price value becomes 0.
            detail =CreditManager.getInstance().getCatalogItem(productId);
        }

        public String getName()
        {
            String name="";

            if (detail !=null && detail.getTitle()!=null)
            {
                // Cuts the title at the first "(" and keeps any trailing space, so "100 Coins
                // (Extra)" becomes "100 Coins ".
                name= detail.getTitle().contains("(") ? detail.getTitle().substring(0,detail.getTitle().indexOf("(")) : detail.getTitle();
            }
            
            return name;
        }
        
        /**
         * Uses the store's localized price string as is.
         */
        public String getPriceText()
        {
            return detail ==null ? "" :  detail.getPrice();
        }

        //Get the price this quantity would cost at the first item's rate
        public String getDiscountText()
        {
            // No reference price is shown for the first item itself, for ids ending in "0", for a
            // zero quantity, or when the list is empty.
            if (shoppingItems.size()==0 || shoppingItems.get(0).getProductId().equals(productId) == true || productId.endsWith("0")==true || getQuantity()==0)
            {
                return "";
            }
            else
            {
                int baseQuantity=shoppingItems.get(0).getQuantity();
                long baseAmount=shoppingItems.get(0).getPriceValue();

                // qa/qb is this quantity priced at the base rate in currency units. With a base of
                // 100 at 990000 micros and this item at 500, qa is 495,000,000 and qb is
                // 100,000,000, giving 4.95.
                float qa = getQuantity() * baseAmount;
                float qb = baseQuantity * 1000000.0f;

                // Removes this item's own amount from its price text to keep the currency symbol,
                // then appends the base-rate amount. "$3.99" with 3990000 micros becomes "$4.95".
                // The removal only takes effect when the locale-formatted amount appears literally
                // in the store text.
                return getPriceText().replace(String.format("%.2f", getPriceValue() / 1000000.0f), "") + String.format("%.2f", qa/qb);
            }
        }

        //Get savings compared with the first item's rate
        public String getSavingsText()
        {
            // Unlike getDiscountText, this skips only the first item and an empty list, so ids
            // ending in "0" can still show savings.
            if (shoppingItems.size()==0 || shoppingItems.get(0).getProductId().equals(productId) == true)
            {
                return "";
            }
            else
            {
                int baseQuantity = shoppingItems.get(0).getQuantity();
                long baseAmount = shoppingItems.get(0).getPriceValue();

                float qa = getQuantity() * baseAmount;
                float qb = baseQuantity * 1000000.0f;

                // d is this quantity's cost at the base rate, computed as in getDiscountText.
                float d=qa/qb;

                // Returns empty when the base-rate cost is under 0.1, which covers a zero quantity
                // or a missing base price.
                if (d<0.1f) return "";

                float p = (getPriceValue() / 1000000.0f) / d;

                // Truncates toward zero. With an own price of 3.99 and d of 4.95, p is about 0.806
                // and the result is "19%". An item dearer than the base rate gives a negative
                // figure.
                return (int)((1 - p) * 100) + "%";
            }
        }

        /**
         * Falls back to 0 when the catalog entry is missing, which makes a base item without
         * details zero out every other item's d.
         */
        public long getPriceValue()
        {
            return detail ==null ? 0 :  detail.getPriceAmountMicros();
        }

        public String getProductId()
        {
            return productId;
        }

        /**
         * Always 0, so bind always hides the icon.
         */
        public int getIconRes()
        {
            return 0;
        }

        public int getQuantity()
        {
            return priceMicros;
        }
    }
    
    public ShoppingFragment() {
    }
    
    //View holder for a shopping item row
    static public class ShoppingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public ClickListener clickListener;

        private ImageView icon=null;
        private TextView nameText =null;
        private TextView badgeText =null;
        private TextView originalPriceText =null;
        private TextView priceText =null;
        private TextView savingsText =null;
        private CardView card=null;

        private View container=null;

        public ShoppingViewHolder(View itemView,
                               ClickListener clickListener,
                               RelativeLayout rootLayout,
                               ImageView icon,
                               TextView nameText,
                               TextView badgeText,
                               TextView originalPriceText,
                               TextView priceText,
                               TextView savingsText,
                               View container,
                               CardView card)
        {
            super(itemView);
            itemView.setOnClickListener(this);
            this.clickListener = clickListener;

            this.icon =icon;
            this.nameText =nameText;
            this.badgeText =badgeText;

            this.originalPriceText =originalPriceText;
            this.priceText =priceText;
            this.savingsText =savingsText;
            this.container =container;
            this.card=card;
        }

        /**
         * Finds each row view once by id; the divider view is stored as the container.
         */
        public static ShoppingViewHolder create(View v, ClickListener clickListener)
        {
            return new ShoppingViewHolder(v,
                    clickListener,
                    (RelativeLayout) v.findViewById(ResourceIds.rootLayout),
                    (ImageView)v.findViewById(ResourceIds.icon),
                    (TextView)v.findViewById(ResourceIds.nameText),
                    (TextView)v.findViewById(ResourceIds.badgeText),
                    (TextView)v.findViewById(ResourceIds.originalPriceText),
                    (TextView)v.findViewById(ResourceIds.priceText),
                    (TextView)v.findViewById(ResourceIds.savingsText),
                    v.findViewById(ResourceIds.divider),
                    (CardView) v.findViewById(ResourceIds.card));
        }

        public CardView getCard() { return card; }

        public TextView getBadgeText()
        {
            return badgeText;
        }

        public View getContainer()
        {
            return container;
        }

        public ImageView getIcon()
        {
            return icon;
        }

        public TextView getNameText()
        {
            return nameText;
        }

        public TextView getPriceText()
        {
            return priceText;
        }

        public TextView getOriginalPriceText()
        {
            return originalPriceText;
        }

        public TextView getSavingsText()
        {
            return savingsText;
        }

        /**
         * A click on the row is forwarded to the listener given at creation.
         */
        @Override
        public void onClick(View v)
        {
            if (clickListener != null)
                clickListener.onClick(v);
        }

        public interface ClickListener
        {
            public void onClick(View view);
        }
    }
    
    private ShoppingAdapter adapter = null;
    
    public class ShoppingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * Set on each bind and used only within that bind.
         */
        private ShoppingItem item = null;
        
        @Override
        public int getItemCount()
        {
            return shoppingItems != null ? shoppingItems.size() : 0;
        }
        
        @Override
        public int getItemViewType(int position)
        {
            // Every row uses the same layout, so onCreateViewHolder handles only type 1.
            return 1;
        }
        
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            if (position < 0 || position > shoppingItems.size())
                return;

            // Positions map directly onto shoppingItems because this list has no leading rows.
            item = shoppingItems.get(position);

            ShoppingViewHolder holderS = ((ShoppingViewHolder) holder);

            // Colours are reapplied on every bind because holders are recycled between rows.
            ThemeApplier.getInstance().applyBackgroundResource(holderS.getContainer());
            ThemeApplier.getInstance().applyLinkTextColors(holderS.getNameText());
            ThemeApplier.getInstance().applyTextColorMuted(holderS.getOriginalPriceText());
            ThemeApplier.getInstance().applyTextColor(holderS.getSavingsText());
            ThemeApplier.getInstance().applyTextColor(holderS.getBadgeText());
            ThemeApplier.getInstance().applyTextColor(holderS.getPriceText());
            ThemeApplier.getInstance().applyCardColor(holderS.getCard());

            holderS.getContainer().setVisibility(View.VISIBLE);

            if(item.getIconRes() > 0)
            {
                holderS.getIcon().setImageResource(item.getIconRes());
                holderS.getIcon().setVisibility(View.VISIBLE);
            }
            else
            {
                holderS.getIcon().setVisibility(View.GONE);
            }

            // getDiscountText is computed twice here, once for the check and once for the text.
            if(TextUtils.isEmpty(item.getDiscountText()) == false)
            {
                holderS.getOriginalPriceText().setText(item.getDiscountText());
                holderS.getOriginalPriceText().setVisibility(View.VISIBLE);
                // ORs in the strike-through flag without clearing the others; rows whose discount
                // text is empty are hidden and never have the flag cleared.
                holderS.getOriginalPriceText().setPaintFlags(holderS.getOriginalPriceText().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else
            {
                holderS.getOriginalPriceText().setVisibility(View.GONE);
            }

            if(TextUtils.isEmpty(item.getSavingsText()) == false)
            {
                // Builds text such as " - Save 19%", with the label coming from the savings string
                // resource.
                holderS.getSavingsText().setText(" - " + getText(StringIds.savingsLabel) + " " + item.getSavingsText());
                holderS.getSavingsText().setVisibility(View.VISIBLE);
            }
            else
            {
                holderS.getSavingsText().setVisibility(View.GONE);
            }



            // Hidden first so a recycled row does not keep an old badge. If an item is both the
            // current plan and the best value, the best-value label wins because it is set last.
            holderS.getBadgeText().setVisibility(View.GONE);
            if(GameConfig.getInstance().getCurrentPlanProductId().equals(item.getProductId()) == true)
            {
                holderS.getBadgeText().setText(getText(StringIds.currentPlanLabel));
                holderS.getBadgeText().setVisibility(View.VISIBLE);
            }
            if(GameConfig.getInstance().getBestValueProductId().equals(item.getProductId()) == true)
            {
                holderS.getBadgeText().setText(getText(StringIds.bestValueLabel));
                holderS.getBadgeText().setVisibility(View.VISIBLE);
            }

            // An item with no catalog details shows empty name and price text.
            holderS.getNameText().setText(item.getName());
            holderS.getPriceText().setText(item.getPriceText());
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            if (viewType==1)
            {
                // Each row's listener looks up its position at click time, so it stays right after
                // the list is rebuilt.
                return ShoppingViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.shoppingItem, parent, false), new ShoppingViewHolder.ClickListener()
                {
                    private ShoppingItem item =null;

                    @Override
                    public void onClick(View view)
                    {
                        int position = recyclerView.getChildAdapterPosition(view);

                        if (position >= 0 && position < shoppingItems.size())
                        {
                            this.item = shoppingItems.get(position);

                            // The callback is registered before launchPurchase so the result of
                            // this purchase reaches this screen, and each tap replaces the
                            // previous callback.
                            BillingManager.getInstance().setSecondListener(new PurchaseCallback()
                            {
                                @Override
                                public void onPurchasesUpdated(boolean success, boolean consume)
                                {
                                    DebugLog.logBilling("onBillingConsumeResult: " + success + "," + consume);

                                    StatusTextHelper.getInstance().updateSubtitleQuantity(getContext(), getActionBar());

                                    // After a non-consumed purchase, the screen closes once
                                    // CreditManager reports that shopping is no longer available.
                                    if (consume == false && CreditManager.getInstance().isShoppingAvailable() == false)
                                    {
                                        try
                                        {
                                            // Failures while popping, such as a detached fragment
                                            // with no manager, are ignored.
                                            getFragmentManager().popBackStack();
                                        }
                                        catch (Exception ex)
                                        {}
                                    }
                                }
                            });

                            // Uses the activity as the billing host; the flag passed as true is
                            // forwarded unchanged.
                            BillingManager.getInstance().launchPurchase(getActivity(), item.getProductId(), true);
                        }
                    }
                });
            }

            // Reached only for view types other than 1, which getItemViewType never returns.
            return null;
        }
    }
    
    private RecyclerView recyclerView=null;
    
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inflates with no parent, hence the suppressed InflateParams lint warning; the list stays
        // empty until onResume.
        View root = inflater.inflate(LayoutIds.shoppingFragment, null, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new ShoppingAdapter();

        rootLayout = (RelativeLayout)root.findViewById(ResourceIds.rootLayout);

        recyclerView=(RecyclerView)root.findViewById(ResourceIds.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onResume()
    {
        super.onResume();



        AnalyticsHelper.getInstance().trackScreen(getActivity(), "SelectShopping");

        AdManager.getInstance().refreshAds("/SelectShopping", false,true,false);
        LayoutHolder.getInstance().updateVisibility(false,false,true);
        StatusTextHelper.getInstance().updateSubtitleQuantity(getContext(), getActionBar());

        try
        {
            // A count above zero closes the screen before any products are listed. Exceptions from
            // the check are swallowed and the list is built as usual.
            if (AppIntegrityChecker.getInstance().checkInstalledPackages() > 0)
            {
                getFragmentManager().popBackStack();

                return;
            }
        }
        catch (Exception ex)
        {

        }

        // Cleared so that returning to the screen rebuilds the list rather than appending to it.
        shoppingItems.clear();

        // The two lists are read as parallel: entry i of the second gives the quantity for product
        // i, so it must have an entry for every product id.
        List<String> productIds = CreditManager.getInstance().getEnabledSkus();
        List<String> productValues = CreditManager.getInstance().getDisabledSkus();

        for (int i=0;i<productIds.size();i++)
        {
            // When ads are disabled, products whose id contains "ads" are left out, and the list
            // keeps the original order of the rest.
            if(AppConfig.isAdsDisabled()==false || productIds.get(i).contains("ads")==false)
            {
                shoppingItems.add(new ShoppingItem(productIds.get(i), productValues.get(i)));
            }
        }
        
        // Must follow the rebuild so the RecyclerView picks up the new count and rows.
        adapter.notifyDataSetChanged();

        setDrawerEnabled(false);
    }
}
