/*
 * Wraps the store's remote billing interface in a fixed call order: construct, call startSetup,
 * and only after its listener reports success use launchPurchaseFlow, queryInventoryAsync or
 * consumeAsync; dispose ends all use. The service reference is written by the connection callbacks
 * and read by worker threads, while the async flag lives under asyncLock. Every outcome is
 * reported as a BillingResult holding either the service's own response code or one of this
 * class's negative client codes. Purchases reach an Inventory only after their signature checks
 * against the app key.
 */
package billing.sku;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's client for the store's in-app billing service (billing API 3, in-app products only).
 * Binds to the service in startSetup; queries and consumptions run on a worker thread and their
 * listeners are called on the main thread. One async operation runs at a time: starting another
 * throws IllegalStateException until the first ends or flagEndAsync is called.
 */
public class BillingClient {

    /**
     * Codes of zero and above are compared with what the service returns; the negative ones below
     * are produced only by this class, so they cannot be mistaken for a service answer.
     */
    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ERROR = 6;
    static final int CLIENT_REMOTE_EXCEPTION = -1001;
    static final int CLIENT_BAD_RESPONSE = -1002;
    static final int CLIENT_SEND_INTENT_FAILED = -1004;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    // The store answers at most 20 SKUs per details request.
    private static final int SKU_DETAILS_BATCH = 20;

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    private final Context context;
    // Base64 RSA public key of the app; purchases whose signature it does not verify are left out.
    private final String signatureKey;
    /**
     * Bound to the main looper, so a listener call posted from any worker thread runs on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Nulled on disconnect and on dispose. The worker-thread methods copy it into a local before
     * use, so a disconnect between their check and their call cannot turn into a null dereference.
     */
    private volatile IInAppBillingService service = null;
    private ServiceConnection serviceConnection = null;
    /**
     * True only after isBillingSupported answered RESULT_OK; dispose sets it back to false.
     */
    private volatile boolean setupDone = false;
    private volatile boolean disposed = false;

    private final Object asyncLock = new Object();
    /**
     * Read and written only while holding asyncLock. It is set by flagStartAsync and cleared by
     * flagEndAsync.
     */
    private boolean asyncInProgress = false;
    private String asyncOperation = "";

    private boolean debugLog = false;
    private String debugTag = "BillingClient";

    public BillingClient(Context context, String key) {
        this.context = context;
        this.signatureKey = key;
    }

    public void enableDebugLogging(boolean enable, String tag) {
        debugLog = enable;
        debugTag = tag;
    }

    /**
     * Binds to the store's billing service; the listener hears whether in-app billing is
     * supported. Without the service it is told at once that billing is unavailable.
     */
    public void startSetup(final SetupFinishedListener listener) {
        checkNotDisposed();
        // Only a successful setup blocks another call, because a failed setup leaves setupDone
        // false.
        if (setupDone) {
            throw new IllegalStateException("BillingClient is already set up.");
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("billing service disconnected");
                // setupDone stays true here, but checkSetupDone also rejects a null service, so
                // every operation refuses to start until the service connects again.
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that arrives after dispose is ignored, so the disposed client does
                // not get a service again and no listener is called.
                if (disposed) {
                    return;
                }
                service = IInAppBillingService.Stub.asInterface(binder);
                int response;
                try {
                    response = service == null ? RESULT_BILLING_UNAVAILABLE
                            : service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    response = CLIENT_REMOTE_EXCEPTION;
                }
                // Any answer other than RESULT_OK fails setup, including CLIENT_REMOTE_EXCEPTION
                // (-1001), and the listener receives that same code.
                setupDone = response == RESULT_OK;
                if (listener != null) {
                    listener.onSetupFinished(new BillingResult(response,
                            setupDone ? "Setup successful." : "In-app billing not supported."));
                }
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Naming the package makes the intent explicit; newer Android versions reject binding with
        // an implicit service intent by throwing, and that throw is caught below.
        serviceIntent.setPackage("com.android.vending");
        boolean bound;
        try {
            bound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            bound = false;
        }
        // On this path the listener runs synchronously on the caller's thread before startSetup
        // returns, whereas on success it runs later from onServiceConnected.
        if (!bound) {
            serviceConnection = null;
            if (listener != null) {
                listener.onSetupFinished(new BillingResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            }
        }
    }

    /** Unbinds from the service; no listener is called after this. */
    public void dispose() {
        setupDone = false;
        // Setting disposed before unbinding means any listener call already queued on the main
        // thread is dropped by postToListener when it runs. Worker threads that are still running
        // finish, but their results are discarded.
        disposed = true;
        if (serviceConnection != null && context != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (RuntimeException e) {
                logDebug("unbind: " + e.getMessage());
            }
        }
        serviceConnection = null;
        service = null;
    }

    /**
     * Asks the store for a purchase of sku; extraData is its developer payload. The flow started
     * here ends in the store: a refusal reaches the listener, and a completed purchase reaches the
     * app through the next inventory query.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener, String extraData) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // The flag is set only after both checks pass, so a failed check never leaves it set.
        flagStartAsync("launchPurchaseFlow");
        BillingResult failure;
        try {
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buyIntentBundle);
            // getResponseCode turns a null bundle into CLIENT_BAD_RESPONSE, so the first branch
            // below reports that case before the null PendingIntent is examined.
            PendingIntent pendingIntent = buyIntentBundle == null ? null : (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
            if (response != RESULT_OK) {
                failure = new BillingResult(response, "Unable to buy item " + sku + ".");
            } else if (pendingIntent == null) {
                failure = new BillingResult(CLIENT_BAD_RESPONSE, "No purchase intent for " + sku + ".");
            } else {
                logDebug("launching buy intent for " + sku);
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                // The flag is cleared as soon as the store's screen is launched, so the
                // one-at-a-time rule covers only the getBuyIntent call and not the time the user
                // spends buying. The listener is not called on this path.
                flagEndAsync();
                return;
            }
        } catch (IntentSender.SendIntentException e) {
            failure = new BillingResult(CLIENT_SEND_INTENT_FAILED, "Failed to send purchase intent.");
        } catch (RemoteException e) {
            failure = new BillingResult(CLIENT_REMOTE_EXCEPTION, "Remote exception while starting purchase flow.");
        }
        // Every failure clears the flag before the listener runs, so the listener may start
        // another operation; here it is called directly on the caller's thread, not posted.
        flagEndAsync();
        if (listener != null) {
            listener.onPurchaseFinished(failure, null);
        }
    }

    public void queryInventoryAsync(QueryInventoryListener listener) {
        // Asks for product details of the owned SKUs only.
        queryInventoryAsync(true, null, listener);
    }

    /**
     * Reads the owned purchases and, with querySkuDetails, the product details of the owned SKUs
     * and of moreSkus.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryListener listener) {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        // The flag is set on the caller's thread before the worker starts, so a second call made
        // right away throws even if the first worker has not run yet.
        flagStartAsync("refresh inventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                // Details are requested only when reading the purchases succeeded and the caller
                // asked for them.
                BillingResult result = queryPurchases(inventory);
                if (result.isSuccess() && querySkuDetails) {
                    result = querySkuDetails(inventory, moreSkus);
                }
                // The flag is cleared on the worker before the result is posted, so a listener
                // that starts the next operation on the main thread finds it clear.
                flagEndAsync();
                final BillingResult finalResult = result;
                postToListener(listener == null ? null : new Runnable() {
                    @Override
                    public void run() {
                        // On failure the listener receives null, even when some purchases were
                        // already collected before the error.
                        listener.onQueryInventoryFinished(finalResult, finalResult.isSuccess() ? inventory : null);
                    }
                });
            }
        }, "billing-inventory").start();
    }

    /** Consumes an owned in-app purchase so that it can be bought again. */
    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("consume");
        // consume(purchase) rejects a null purchase with RESULT_ERROR, but the listener still
        // receives that null purchase.
        flagStartAsync("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BillingResult result = consume(purchase);
                flagEndAsync();
                postToListener(listener == null ? null : new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }, "billing-consume").start();
    }

    /** Marks the running async operation as ended, so the next one may start. */
    public void flagEndAsync() {
        // Calling this while a worker is still running lets a second operation start alongside it.
        synchronized (asyncLock) {
            asyncInProgress = false;
            asyncOperation = "";
        }
    }

    private void flagStartAsync(String operation) {
        synchronized (asyncLock) {
            if (asyncInProgress) {
                throw new IllegalStateException("Can't start async operation (" + operation
                        + ") because another async operation (" + asyncOperation + ") is in progress.");
            }
            asyncInProgress = true;
            asyncOperation = operation;
        }
    }

    private void postToListener(final Runnable call) {
        if (call == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // disposed is read when the posted call runs, not when it was posted, so dispose
                // also stops calls that were already queued.
                if (!disposed) {
                    call.run();
                }
            }
        });
    }

    private BillingResult queryPurchases(Inventory inventory) {
        // The key is built once and reused for every purchase on every page of the query.
        PublicKey publicKey = BillingSecurity.generatePublicKey(signatureKey);
        String continuationToken = null;
        try {
            // The service pages its answer: each call returns a continuation token that is passed
            // into the next call, and the loop ends when the service returns a null or empty
            // token.
            do {
                IInAppBillingService current = service;
                if (current == null) {
                    return new BillingResult(RESULT_BILLING_UNAVAILABLE, "Billing service disconnected.");
                }
                Bundle ownedItems = current.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
                int response = getResponseCode(ownedItems);
                if (response != RESULT_OK) {
                    return new BillingResult(response, "Error refreshing inventory (querying owned items).");
                }
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // Purchase data and signatures are paired by index, so a missing list or a length
                // mismatch rejects the whole page.
                if (purchaseDataList == null || signatureList == null || purchaseDataList.size() != signatureList.size()) {
                    return new BillingResult(CLIENT_BAD_RESPONSE, "Error refreshing inventory (bad owned items).");
                }
                for (int i = 0; i < purchaseDataList.size(); i++) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    // A purchase that fails verification is skipped without failing the query, so
                    // a successful result can hold fewer purchases than the service listed.
                    if (BillingSecurity.verifyPurchase(publicKey, purchaseData, signature)) {
                        // Malformed purchase JSON throws JSONException, which fails the entire
                        // query rather than skipping just that purchase.
                        inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseData, signature));
                    } else {
                        logDebug("purchase signature does not verify, left out: " + purchaseData);
                    }
                }
                continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
            } while (!TextUtils.isEmpty(continuationToken));
        } catch (RemoteException e) {
            return new BillingResult(CLIENT_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            return new BillingResult(CLIENT_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        return new BillingResult(RESULT_OK, "Inventory refresh successful.");
    }

    private BillingResult querySkuDetails(Inventory inventory, List<String> moreSkus) {
        // Owned SKUs come first, followed by those in moreSkus that are not already present: owned
        // [a] and moreSkus [a, b] give [a, b].
        ArrayList<String> skuList = new ArrayList<>(inventory.getOwnedSkus());
        if (moreSkus != null) {
            for (String sku : moreSkus) {
                if (!skuList.contains(sku)) {
                    skuList.add(sku);
                }
            }
        }
        try {
            // Requests go out in batches of 20: 45 SKUs are sent as 20, 20 and 5, starting at 0,
            // 20 and 40. An empty list sends nothing and still reports success.
            for (int start = 0; start < skuList.size(); start += SKU_DETAILS_BATCH) {
                IInAppBillingService current = service;
                if (current == null) {
                    return new BillingResult(RESULT_BILLING_UNAVAILABLE, "Billing service disconnected.");
                }
                Bundle query = new Bundle();
                // subList returns a view rather than an ArrayList, so each batch is copied before
                // it goes into the Bundle.
                query.putStringArrayList("ITEM_ID_LIST",
                        new ArrayList<>(skuList.subList(start, Math.min(start + SKU_DETAILS_BATCH, skuList.size()))));
                Bundle skuDetails = current.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, query);
                ArrayList<String> detailsList = skuDetails == null ? null : skuDetails.getStringArrayList("DETAILS_LIST");
                if (detailsList == null) {
                    int response = getResponseCode(skuDetails);
                    // A missing details list that came with an OK code is reported as
                    // CLIENT_BAD_RESPONSE, so a failure never carries RESULT_OK.
                    return new BillingResult(response != RESULT_OK ? response : CLIENT_BAD_RESPONSE,
                            "Error refreshing inventory (querying prices of items).");
                }
                for (String json : detailsList) {
                    inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
                }
            }
        } catch (RemoteException e) {
            return new BillingResult(CLIENT_REMOTE_EXCEPTION, "Remote exception while querying prices of items.");
        } catch (JSONException e) {
            return new BillingResult(CLIENT_BAD_RESPONSE, "Error parsing JSON response while querying prices of items.");
        }
        return new BillingResult(RESULT_OK, "Item details loaded.");
    }

    private BillingResult consume(Purchase purchase) {
        if (purchase == null || !ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            return new BillingResult(RESULT_ERROR, "Only in-app purchases can be consumed.");
        }
        if (TextUtils.isEmpty(purchase.getToken())) {
            return new BillingResult(RESULT_ERROR, "Can't consume " + purchase.getSku() + ": no token.");
        }
        try {
            IInAppBillingService current = service;
            if (current == null) {
                return new BillingResult(RESULT_BILLING_UNAVAILABLE, "Billing service disconnected.");
            }
            int response = current.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
            // Whatever code the service returns is passed on unchanged; only RESULT_OK counts as a
            // consumed purchase.
            return new BillingResult(response, response == RESULT_OK
                    ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
        } catch (RemoteException e) {
            return new BillingResult(CLIENT_REMOTE_EXCEPTION, "Remote exception while consuming " + purchase.getSku());
        }
    }

    /** The store may send the code as Integer or Long; a missing code means OK. */
    private static int getResponseCode(Bundle bundle) {
        if (bundle == null) {
            return CLIENT_BAD_RESPONSE;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return RESULT_OK;
        }
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        // A code of any type other than a number, such as a String, counts as a bad response.
        return CLIENT_BAD_RESPONSE;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("BillingClient was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        // This also fails after the service disconnects, even though setupDone is still true.
        if (!setupDone || service == null) {
            throw new IllegalStateException("BillingClient is not set up. Can't perform operation: " + operation);
        }
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d(debugTag, msg);
        }
    }
}
