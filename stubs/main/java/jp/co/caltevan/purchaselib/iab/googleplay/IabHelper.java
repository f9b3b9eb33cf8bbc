/*
 * Stand-in for the Google Play in-app billing helper that IABProcess and PurchaseManager drive.
 * A billing service is not rebuilt here: nothing talks to Google Play. Setup succeeds;
 * launchPurchaseFlow keeps the purchase pending under its request code, as the Play screen
 * would, and handleActivityResult answers it. Every purchase answers unpaid, and the inventory
 * holds nothing, unless a test's own call to setPaidForTest has marked that SKU paid.
 */
package jp.co.caltevan.purchaselib.iab.googleplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	/** SKUs a test has marked paid; empty unless a test sets one. */
	private static final Set<String> paidSkus = new HashSet<String>();

	private final SparseArray<String> pendingSkus = new SparseArray<String>();
	private final SparseArray<OnIabPurchaseFinishedListener> pendingListeners = new SparseArray<OnIabPurchaseFinishedListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The key is ignored here; Google's sample helper keeps it to verify purchase signatures.
	 */
	public IabHelper(Context context, String publicKey) {
	}

	/** For tests only: marks a SKU paid, or unpaid again. */
	public static void setPaidForTest(String sku, boolean paid) {
		if (paid) {
			paidSkus.add(sku);
		} else {
			paidSkus.remove(sku);
		}
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Setup answers at once inside this call, whereas the real helper answers after binding
		// the billing service.
		listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		pendingSkus.put(requestCode, sku);
		pendingListeners.put(requestCode, listener);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		final String sku = pendingSkus.get(requestCode);
		final OnIabPurchaseFinishedListener listener = pendingListeners.get(requestCode);
		if (listener == null) {
			return false;
		}
		pendingSkus.remove(requestCode);
		pendingListeners.remove(requestCode);
		if (paidSkus.contains(sku)) {
			listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid"), null);
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onConsumeFinished(purchase, new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Successful consume"));
			}
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory();
		for (String sku : paidSkus) {
			inv.addPurchase(new Purchase(sku));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
			}
		});
	}

	public void dispose() {
		pendingSkus.clear();
		pendingListeners.clear();
	}
}
