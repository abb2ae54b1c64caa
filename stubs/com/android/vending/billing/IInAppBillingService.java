/*
 * Stand-in for Google Play's in-app billing service (a billing service, not rebuilt here). It
 * answers unpaid: getBuyIntent gives RESPONSE_CODE 1 and no BUY_INTENT, unless a test's own call
 * to Stub.setOwned has marked the item owned, when it answers 7 (already owned).
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;

public interface IInAppBillingService {

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) throws RemoteException;

    abstract class Stub implements IInAppBillingService {

        private static final Set<String> OWNED = new HashSet<String>();

        /** The bound service's binder is not read: every caller gets the stand-in. */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub() {
                @Override
                public Bundle getBuyIntent(int apiVersion, String packageName, String sku,
                        String type, String developerPayload) {
                    Bundle answer = new Bundle();
                    answer.putInt("RESPONSE_CODE", OWNED.contains(sku) ? 7 : 1);
                    return answer;
                }
            };
        }

        /** For tests only. */
        public static void setOwned(String sku, boolean owned) {
            if (owned) {
                OWNED.add(sku);
            } else {
                OWNED.remove(sku);
            }
        }
    }
}
