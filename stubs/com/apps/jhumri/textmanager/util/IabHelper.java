// Stand-in for Google's in-app billing helper: no store is reached here, so every purchase
// answers unpaid at once. Only a test's own call to setPaidForTest makes it answer paid.
package com.apps.jhumri.textmanager.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
    private boolean paid = false;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(boolean paid, String sku);
    }

    public IabHelper(Context context) {
    }

    public void setPaidForTest(boolean paid) {
        this.paid = paid;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        // Answers at once; the real helper first opens the store.
        listener.onIabPurchaseFinished(paid, sku);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is ever pending.
        return false;
    }
}
