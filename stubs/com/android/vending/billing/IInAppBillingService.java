// Stand-in for the Play Store's in-app billing service interface (IInAppBillingService, billing API 3); the store is not rebuilt here, so a binding reaches StoreBillingService.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The calls the billing client makes on the store's service. Bundles carry "RESPONSE_CODE"
 * (0 = OK) and the lists named by the store's billing API 3.
 */
public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder that carries the service is used as is; any other binding (the host hands over
         * none) reaches the store stand-in.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj != null) {
                IInterface local = obj.queryLocalInterface(DESCRIPTOR);
                if (local instanceof IInAppBillingService) {
                    return (IInAppBillingService) local;
                }
            }
            // Generated AIDL code gives null for a null binder and a proxy otherwise; this stub
            // returns the in-process store instead.
            return StoreBillingService.getInstance();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
