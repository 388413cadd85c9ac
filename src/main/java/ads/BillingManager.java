/*
 * Keeps local product flags in step with a billing client. initBillingClient creates the client
 * once; when its asynchronous setup succeeds it sets setupDone and queries the inventory, and
 * until then launchPurchase, queryInventory and consumePurchase do nothing. Inventory results and
 * finished purchases both verify payload and signature, write a per-product string into
 * DifficultyPrefs, send consumable SKUs to consumeAsync and notify up to two PurchaseCallback
 * listeners. A finished consumption turns the SKU into credits through CreditManager. The
 * inventory and purchase completion paths call flagEndAsync on the client before they return.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.game.fragment.StringIds;
import app.games.GameConfig;
import prefs.DifficultyPrefs;
import billing.PurchaseCallback;
import app.ui.ToastUtil;
import billing.sku.BillingClient;
import billing.sku.BillingResult;
import billing.sku.BillingSecurity;
import billing.sku.Inventory;
import billing.sku.Purchase;
import ui.AppConfig;
import ui.DebugLog;

import java.util.List;

public class BillingManager  {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static volatile BillingManager instance = new BillingManager();

    /**
     * Null until initBillingClient creates it and null again after dispose; every use in this
     * class checks for null first.
     */
    private BillingClient billingClient = null;

    /**
     * Two independent callbacks get the same arguments, except that consumeListener notifies only
     * secondListener; each setter replaces its callback, and null turns it off.
     */
    private PurchaseCallback listener = null;

    private PurchaseCallback secondListener = null;

    /**
     * Set by launchPurchase from showMessages or by a restore query; the completion listeners read
     * it to decide on toasts, and each path resets it to false, so feedback covers one operation
     * only.
     */
    private boolean showFeedback = false;

    /**
     * Set only by a successful setup callback; the public operations check it together with a
     * non-null client.
     */
    private boolean setupDone = false;

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        return instance;
    }

    /**
     * Handles queryInventoryAsync results. On failure it ends the async operation, shows the
     * message as a toast if feedback was asked for, and stops. On success it hands the inventory
     * to CreditManager, rewrites every product preference, consumes owned consumables and tells
     * the listeners whether anything verified as owned.
     */
    private BillingClient.QueryInventoryListener inventoryListener = new BillingClient.QueryInventoryListener() {

        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            if (result.isFailure()) {
                DebugLog.logBilling("inventory: failed - " + result.message);
                if (billingClient != null) {
                    billingClient.flagEndAsync();
                }
                if (showFeedback) {
                    ToastUtil.showToastText(GameConfig.getInstance().getContext(), result.message, Toast.LENGTH_LONG, null);
                }
                showFeedback = false;
                return;
            }

            CreditManager.getInstance().setCatalog(inventory);

            // Each product is written either way, so a purchase that is missing or fails
            // verification in this inventory resets its preference to the "not" value.
            boolean anyPurchase = false;
            // The flag passed here becomes the expected payload prefix: with flag 1 and an SKU
            // "s", a stored payload must read "1s", or be empty with a valid signature.
            if (isPurchased(inventory, GameConfig.getInstance().getSkuAll(), 15)) {
                DebugLog.logBilling("inventory: all");
                DifficultyPrefs.getInstance().setAll("all");
                anyPurchase = true;
            } else {
                DifficultyPrefs.getInstance().setAll("notall");
            }
            if (isPurchased(inventory, GameConfig.getInstance().getSkuEasy(), 1)) {
                DebugLog.logBilling("inventory: easy");
                DifficultyPrefs.getInstance().setEasy("easy");
                anyPurchase = true;
            } else {
                DifficultyPrefs.getInstance().setEasy("noteasy");
            }
            if (isPurchased(inventory, GameConfig.getInstance().getSkuMedium(), 2)) {
                DebugLog.logBilling("inventory: medium");
                DifficultyPrefs.getInstance().setMedium("medium");
                anyPurchase = true;
            } else {
                DifficultyPrefs.getInstance().setMedium("notmedium");
            }
            if (isPurchased(inventory, GameConfig.getInstance().getSkuHard(), 4)) {
                DebugLog.logBilling("inventory: hard");
                DifficultyPrefs.getInstance().setHard("hard");
                anyPurchase = true;
            } else {
                DifficultyPrefs.getInstance().setHard("nothard");
            }
            if (isPurchased(inventory, GameConfig.getInstance().getSkuEnglish(), 8)) {
                DebugLog.logBilling("inventory: english");
                DifficultyPrefs.getInstance().setEnglish("english");
                anyPurchase = true;
            } else {
                DifficultyPrefs.getInstance().setEnglish("notenglish");
            }
            if (isPurchased(inventory, GameConfig.getInstance().getSkuAds(), 32)) {
                DebugLog.logBilling("inventory: ads");
                DifficultyPrefs.getInstance().setAds("ads");
                anyPurchase = true;
            } else {
                DifficultyPrefs.getInstance().setAds("notads");
            }
            if (isPurchased(inventory, GameConfig.getInstance().getSkuAds(), 32)) {
                DebugLog.logBilling("inventory: ads");
                DifficultyPrefs.getInstance().setAds("ads");
                anyPurchase = true;
            } else {
                DifficultyPrefs.getInstance().setAds("notads");
            }

            // Reported to the listeners as the second argument; it becomes true when at least one
            // consumable was sent for consumption.
            boolean anyConsumption = false;
            final List<String> promotionList = CreditManager.getInstance().getEnabledSkus();
            // Only enabled SKUs that map to flag 64 and whose purchase verifies with flag 64 are
            // consumed; credits are added later, in consumeListener, when consumeAsync reports
            // back.
            for (int i = 0; i < promotionList.size(); i++) {
                if (getProductFlag(promotionList.get(i)) == 64 && isPurchased(inventory, promotionList.get(i), 64)) {
                    DebugLog.logBilling("inventory: consume (" + promotionList.get(i) + ")");
                    consumePurchase(inventory.getPurchase(promotionList.get(i)));
                    anyConsumption = true;
                    anyPurchase = true;
                }
            }

            // Runs after every preference above has been written and the consumptions have been
            // started.
            CreditManager.getInstance().updateFlags();

            // The first listener argument says whether anything verified as owned; a restore that
            // finds nothing shows the "no inventory" toast instead of "restored".
            if (!anyPurchase) {
                if (showFeedback) {
                    ToastUtil.showToastResource(GameConfig.getInstance().getContext(), StringIds.text_no_inventory, Toast.LENGTH_LONG, null);
                }
                if (listener != null) {
                    listener.onPurchasesUpdated(false, anyConsumption);
                }
                if (secondListener != null) {
                    secondListener.onPurchasesUpdated(false, anyConsumption);
                }
            } else {
                if (showFeedback) {
                    ToastUtil.showToastResource(GameConfig.getInstance().getContext(), StringIds.text_purchase_restored, Toast.LENGTH_LONG, null);
                }
                if (listener != null) {
                    listener.onPurchasesUpdated(true, anyConsumption);
                }
                if (secondListener != null) {
                    secondListener.onPurchasesUpdated(true, anyConsumption);
                }
            }

            if (billingClient != null) {
                billingClient.flagEndAsync();
            }
            DebugLog.logBilling("inventory: query finished");
            showFeedback = false;
        }
    };

    /**
     * Handles launchPurchaseFlow results for one SKU. A failure is logged as a store event and
     * ends the async operation without a toast. A purchase that fails verifyPayload is rejected,
     * with an optional toast. Otherwise the first SKU that matches sets its preference or starts
     * consumption, and the listeners are told.
     */
    protected BillingClient.PurchaseFinishedListener purchaseListener = new BillingClient.PurchaseFinishedListener() {

        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            if (result.isFailure()) {
                DebugLog.logBilling("purchase: failed - " + result.message);
                AnalyticsHelper.getInstance().logStoreEvent("store", "purchase", "failure");
                if (billingClient != null) {
                    billingClient.flagEndAsync();
                }
                boolean feedbackval = showFeedback;
                showFeedback = false;
                return;
            }

            // verifyPayload accepts the purchase when its payload equals any of the seven flags
            // followed by the SKU, or is empty while the signature verifies.
            if (!verifyPayload(purchase, purchase.getSku())) {
                DebugLog.logBilling("purchase: invalid payload");
                AnalyticsHelper.getInstance().logStoreEvent("store", "purchase", "invalid payload");
                if (billingClient != null) {
                    billingClient.flagEndAsync();
                }
                if (showFeedback) {
                    ToastUtil.showToastText(GameConfig.getInstance().getContext(), "invalid purchase", Toast.LENGTH_LONG, null);
                }
                showFeedback = false;
                return;
            }

            boolean anyPurchase = false;
            // The branches are tested in order and only the first match runs; an SKU that matches
            // none leaves anyPurchase false, so no toast, event or listener call follows, though
            // the operation is still ended below.
            if (purchase.getSku().equals(GameConfig.getInstance().getSkuAll())) {
                DebugLog.logBilling("purchase: all");
                DifficultyPrefs.getInstance().setAll("all");
                anyPurchase = true;
            } else if (purchase.getSku().equals(GameConfig.getInstance().getSkuEasy())) {
                DebugLog.logBilling("purchase: easy");
                DifficultyPrefs.getInstance().setEasy("easy");
                anyPurchase = true;
            } else if (purchase.getSku().equals(GameConfig.getInstance().getSkuMedium())) {
                DebugLog.logBilling("purchase: medium");
                DifficultyPrefs.getInstance().setMedium("medium");
                anyPurchase = true;
            } else if (purchase.getSku().equals(GameConfig.getInstance().getSkuHard())) {
                DebugLog.logBilling("purchase: hard");
                DifficultyPrefs.getInstance().setHard("hard");
                anyPurchase = true;
            } else if (purchase.getSku().equals(GameConfig.getInstance().getSkuEnglish())) {
                DebugLog.logBilling("purchase: english");
                DifficultyPrefs.getInstance().setEnglish("english");
                anyPurchase = true;
            } else if (purchase.getSku().equals(GameConfig.getInstance().getSkuAds())) {
                DebugLog.logBilling("purchase: ads");
                DifficultyPrefs.getInstance().setAds("ads");
                anyPurchase = true;
            } else if (getProductFlag(purchase.getSku()) == 64 && CreditManager.getInstance().getEnabledSkus().contains(purchase.getSku())) {
                DebugLog.logBilling("purchase: consume " + purchase.getSku());
                consumePurchase(purchase);
                anyPurchase = true;
            }

            CreditManager.getInstance().updateFlags();

            if (anyPurchase) {
                AnalyticsHelper.getInstance().logStoreEvent("store", "purchase", purchase.getSku() + " # " + purchase.getDeveloperPayload() + " # " + purchase.getOrderId());
                if (showFeedback) {
                    ToastUtil.showToastResource(GameConfig.getInstance().getContext(), StringIds.text_purchase_successful, Toast.LENGTH_LONG, null);
                }
                if (listener != null) {
                    // A consumable is reported here with false as the second argument;
                    // secondListener is called again from consumeListener once the credits are
                    // added.
                    listener.onPurchasesUpdated(true, false);
                }
                if (secondListener != null) {
                    secondListener.onPurchasesUpdated(true, false);
                }
            }

            if (billingClient != null) {
                billingClient.flagEndAsync();
            }
            DebugLog.logBilling("purchased: finished");
            showFeedback = false;
        }
    };

    /**
     * On a successful consume it finds the SKU's position in the enabled list and adds the number
     * at the same position in the disabled list, so both lists must line up and that entry must
     * parse as an integer. Example: enabled [packA, packB] with disabled ["10", "25"]; consuming
     * packB adds 25 credits. A parse error, an index out of range or any other exception is only
     * logged.
     */
    private BillingClient.ConsumeFinishedListener consumeListener = new BillingClient.ConsumeFinishedListener() {

        @Override
        public void onConsumeFinished(Purchase purchase, BillingResult result) {
            try {
                if (result.isSuccess()) {
                    final List<String> promotionList = CreditManager.getInstance().getEnabledSkus();
                    final List<String> discreditsList = CreditManager.getInstance().getDisabledSkus();
                    for (int i = 0; i < promotionList.size(); i++) {
                        if (purchase.getSku().equals(promotionList.get(i))) {
                            CreditManager.getInstance().addCredits(Integer.parseInt(discreditsList.get(i)));
                            DebugLog.logBilling("consumed: finished (" + purchase.getSku() + ")");
                            if (secondListener != null) {
                                secondListener.onPurchasesUpdated(true, false);
                            }
                            AnalyticsHelper.getInstance().logStoreEvent("store", "consume", purchase.getSku() + " # " + purchase.getDeveloperPayload() + " # " + purchase.getOrderId());
                        }
                    }
                } else {
                    DebugLog.logBilling("consumed: " + result.getMessage());
                }
            } catch (Exception exc) {
                DebugLog.logBilling("consumed: exception " + exc.getMessage());
            }
        }
    };

    /**
     * Maps an SKU name to a flag by tests in a fixed order, and the first match wins: "x_all_hint"
     * gives 15 because the _all test comes before the hint test, "pack10" gives 64, and null or
     * unmatched names give 0. launchPurchase uses the result as both request code and payload
     * prefix.
     */
    private int getProductFlag(String name) {
        if (name == null) {
            return 0;
        }
        if (name.contains("_ads") || name.contains("_all")) {
            return 15;
        }
        if (name.contains("_easy")) {
            return 1;
        }
        if (name.contains("_medium")) {
            return 2;
        }
        if (name.contains("_hard")) {
            return 4;
        }
        if (name.contains("_english")) {
            return 8;
        }
        // Exact equality: only the name "ads" gives 32, because names containing "_ads" already
        // returned above.
        if (name.equals("ads")) {
            return 32;
        }
        if (name.startsWith("pack")) {
            return 64;
        }
        if (name.contains("hint")) {
            return 64;
        }
        return 0;
    }

    /**
     * Creates the client at most once, and only when AppConfig enables billing. Setup is
     * asynchronous, so this returns before setupDone is set, and a launch or query made right
     * after creation does nothing. A successful setup runs the first inventory query with no
     * toasts.
     */
    private void initBillingClient(final Context context) {
        if (billingClient != null || !AppConfig.billingEnabled) {
            return;
        }

        try {

            billingClient = new BillingClient(context, GameConfig.getInstance().getBillingPublicKey());
            billingClient.enableDebugLogging(false, "BILLING");

            billingClient.flagEndAsync();

            billingClient.startSetup(new BillingClient.SetupFinishedListener() {

                @Override
                public void onSetupFinished(BillingResult result) {
                    if (result == null || !result.isSuccess()) {
                        DebugLog.logBilling("setup: init failed");
                    } else {
                        DebugLog.logBilling("setup: init success");
                        // Covers dispose clearing the client while setup was still pending;
                        // setupDone is then left unchanged and no query starts.
                        if (billingClient == null) {
                            return;
                        }
                        setupDone = true;
                        queryInventory(context, false);
                    }
                }
            });

        } catch (Exception exc) {
            DebugLog.logBilling("init: " + exc.getMessage());
        }
    }

    /**
     * Rejects a null purchase or one whose SKU is not item. With an empty payload only the
     * signature is checked. Otherwise the payload must equal the flag's decimal text followed by
     * the SKU, so flag 64 with "pack10" expects "64pack10", the same string launchPurchase sends.
     * The signature is checked against the public key from GameConfig.
     */
    private boolean verifyPayloadAndSignature(Purchase purchase, int flag, String item) {
        if (purchase == null || !item.equals(purchase.getSku())) {
            return false;
        }

        if (TextUtils.isEmpty(purchase.getDeveloperPayload())) {
            // Without a payload only the signature is checked.
            DebugLog.logBilling("verifyDeveloperPayloadAndSignature: only signature");
            return BillingSecurity.verifyPurchase(BillingSecurity.generatePublicKey(GameConfig.getInstance().getBillingPublicKey()), purchase.getOriginalJson(), purchase.getSignature());
        }

        DebugLog.logBilling("verifyDeveloperPayloadAndSignature: payload and signature");
        if (purchase.getDeveloperPayload().equals((flag + item)) == false) {
            return false;
        }

        return BillingSecurity.verifyPurchase(BillingSecurity.generatePublicKey(GameConfig.getInstance().getBillingPublicKey()), purchase.getOriginalJson(), purchase.getSignature());
    }

    private boolean verifyPayload(Purchase purchase, String item) {

        boolean result = false;
        // The || short-circuits, so checking stops at the first flag that passes and later flags
        // are never tried.
        result = result || verifyPayloadAndSignature(purchase, 15, item);
        result = result || verifyPayloadAndSignature(purchase, 1, item);
        result = result || verifyPayloadAndSignature(purchase, 2, item);
        result = result || verifyPayloadAndSignature(purchase, 4, item);
        result = result || verifyPayloadAndSignature(purchase, 8, item);
        result = result || verifyPayloadAndSignature(purchase, 32, item);
        result = result || verifyPayloadAndSignature(purchase, 64, item);

        return result;
    }

    /**
     * An SKU counts as owned when the inventory's purchase for it passes the payload and signature
     * check with the flag the caller fixed.
     */
    private boolean isPurchased(Inventory inventory, String item, int flag) {
        Purchase deal = inventory.getPurchase(item);
        return verifyPayloadAndSignature(deal, flag, item);
    }

    /**
     * Does nothing without a client or before setup has finished; the outcome arrives in
     * consumeListener.
     */
    public void consumePurchase(final Purchase purchase) {
        try {
            if (billingClient != null && setupDone) {
                billingClient.consumeAsync(purchase, consumeListener);
            }
        } catch (Exception exc) {
            DebugLog.logBilling("consume purchase exception: " + exc.getMessage());
            if (billingClient != null) {
                billingClient.flagEndAsync();
            }
            exc.printStackTrace();
        }
    }

    /**
     * Clearing the field lets the next init, launch or query call build a new client.
     */
    public void dispose(final Context context) {
        try {
            if (billingClient != null) {
                billingClient.dispose();
                billingClient = null;
            }
        } catch (Exception exc) {
            DebugLog.logBilling("dispose: " + exc.getMessage());
            // If dispose threw, the field may still hold the client, so the pending operation is
            // marked ended instead.
            if (billingClient != null) {
                billingClient.flagEndAsync();
            }
        }
    }

    /**
     * May return null before initialization or after dispose.
     */
    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Initializes the client lazily, then starts the flow only when setup is done. The payload is
     * the flag followed by the name, for example "64pack10", and the result goes to
     * purchaseListener. showMessages takes effect only if the flow actually starts.
     */
    public void launchPurchase(final Activity activity, final String name, final boolean showMessages) {
        try {
            initBillingClient(activity.getApplicationContext());
            if (billingClient != null && setupDone) {
                DebugLog.logBilling("launch purchase: code=" + getProductFlag(name) + " sku=" + name);
                showFeedback = showMessages;
                AnalyticsHelper.getInstance().logStoreEvent("store", "purchase", "launch");
                billingClient.launchPurchaseFlow(activity, name, getProductFlag(name), purchaseListener, getProductFlag(name) + name);
            }
        } catch (Exception exc) {
            DebugLog.logBilling("launch purchase exception: " + exc.getMessage());
            if (billingClient != null)
                billingClient.flagEndAsync();
            exc.printStackTrace();
        }
    }

    /**
     * A restore shows a progress toast at once and turns on toasts for the result. With enabled
     * SKUs the query passes true and that list; with none it runs the plain query. The result
     * arrives in inventoryListener.
     */
    public void queryInventory(final Context context, final boolean fromRestore) {
        initBillingClient(context);
        try {
            if (billingClient != null && setupDone) {
                DebugLog.logBilling("query inventory");
                if (fromRestore) {
                    ToastUtil.showToastResource(context, StringIds.text_restore_progress, Toast.LENGTH_LONG, null);
                    showFeedback = true;
                }
                final List<String> promotionList = CreditManager.getInstance().getEnabledSkus();
                if (promotionList.size() > 0) {
                    billingClient.queryInventoryAsync(true, promotionList, inventoryListener);
                } else {
                    billingClient.queryInventoryAsync(inventoryListener);
                }
            }
        } catch (Exception exc) {
            DebugLog.logBilling("query inventory: " + exc.getMessage());
            if (billingClient != null) {
                billingClient.flagEndAsync();
            }
            exc.printStackTrace();
        }
    }

    /**
     * Replaces the second callback; null stops its notifications.
     */
    public void setSecondListener(PurchaseCallback customListener) {
        secondListener = customListener;
    }

    /**
     * Replaces the primary callback; null stops its notifications.
     */
    public void setListener(PurchaseCallback customListener) {
        listener = customListener;
    }

    /**
     * Only starts client creation and setup; purchases and queries become possible once the setup
     * callback sets setupDone.
     */
    public void init(final Context context) {
        initBillingClient(context);
    }
}
