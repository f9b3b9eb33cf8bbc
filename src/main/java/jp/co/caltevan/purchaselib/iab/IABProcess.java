/*
 * Wraps one IabHelper bound to an Activity and runs each billing request on that Activity's UI
 * thread. init must come before any start method, because those methods call owner without a null
 * check and throw NullPointerException before init or after dispose. Each start method only posts
 * a Runnable, so the result arrives later through the listener passed in. dispose releases the
 * helper and clears the stored state. init calls dispose first, so initialising again releases the
 * old helper before it is replaced.
 */
package jp.co.caltevan.purchaselib.iab;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import jp.co.caltevan.purchaselib.SKUInfo;
import jp.co.caltevan.purchaselib.iab.googleplay.IabHelper;
import jp.co.caltevan.purchaselib.iab.googleplay.Purchase;

/**
 * 課金処理を行うクラス
 */
class IABProcess {
	/**
	 * Null before init and after dispose; isAvailable and handleActivityResult test it before use.
	 */
	private IabHelper iabHelper;
	private Activity owner;

	private String PUBLIC_KEY;
	/**
	 * Passed as the requestCode of launchPurchaseFlow; the Activity result for the purchase comes
	 * back with this code.
	 */
	private int INTENT_REQUEST_CODE_PURCHASE;

	public IABProcess() {
	}

	public void init(Activity activity, String publicKey, int intentRequestId) {
		// Releases any helper from an earlier init so that two helpers never exist at the same
		// time.
		dispose();
		owner = activity;
		PUBLIC_KEY = publicKey;
		INTENT_REQUEST_CODE_PURCHASE = intentRequestId;
		iabHelper = new IabHelper(owner, PUBLIC_KEY);
	}

	public void startIABSetup(final IabHelper.OnIabSetupFinishedListener callback) {
		// IabHelper is always driven from the UI thread, whichever thread calls this method.
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iabHelper.startSetup(callback);
			}
		});
	}

	public void startPurchase(final SKUInfo info, final IabHelper.OnIabPurchaseFinishedListener callback) {
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iabHelper.launchPurchaseFlow(
						owner,// activity
						info.sku,// sku
						INTENT_REQUEST_CODE_PURCHASE,// int requestCode
						callback);
			}
		});
	}

	public void startComsume(final Purchase purchase, final IabHelper.OnConsumeFinishedListener callback) {
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iabHelper.consumeAsync(purchase, callback);
			}
		});
	}

	public void startRestore(final List<String> skus, final IabHelper.QueryInventoryFinishedListener callback) {
		owner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iabHelper.queryInventoryAsync(true, skus, callback);
			}
		});
	}

	/**
	 * Disposeする
	 */
	public void dispose() {
		if (iabHelper != null)
			iabHelper.dispose();
		// Clearing the helper, owner and key makes isAvailable return false until init runs again.
		iabHelper = null;
		owner = null;
		PUBLIC_KEY = null;
	}

	/**
	 * 初期化済みで使用可能か確認する
	 *
	 * @return TRUE:初期化済み FALSE:未初期化
	 */
	public synchronized boolean isAvailable() {
		// True only after init and before dispose, when all three fields set by init are non-null.
		return iabHelper != null && owner != null && PUBLIC_KEY != null;
	}

	/**
	 * 結果を返すべきIntentを委譲する
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Without a helper the result is reported as unhandled, so the Activity can process it
		// itself.
		return iabHelper != null ? iabHelper.handleActivityResult(requestCode, resultCode, data) : false;
	}
}
