/*
 * Callback contract through which the billing code reports setup, purchase, consume-failure and
 * restore outcomes. NULL is a do-nothing implementation that stands in for a missing listener, so
 * callers can invoke any method without a null check.
 */
package jp.co.caltevan.purchaselib.iab;

import jp.co.caltevan.purchaselib.iab.googleplay.IabResult;
import jp.co.caltevan.purchaselib.iab.googleplay.Inventory;
import jp.co.caltevan.purchaselib.iab.googleplay.Purchase;

public interface IABResultListener {
	/** 課金機能の初期化成功 */
	void onInAppBillingSetupSuccessed();
	/** 課金機能の初期化失敗 */
	void onInAppBillingSetupFailed();
	/**
	 * 課金処理完了
	 *
	 * @param successed TRUE=課金成功 FALSE=課金失敗
	 * @param info 課金成功時の情報
	 * @param result 課金失敗時の情報
	 */
	void onInAppBillingPurchaseResult(boolean successed, Purchase info, IabResult result);
	/**
	 * 消費型アイテムのコンシュームに失敗した。
	 *
	 * @param info コンシュームに失敗したアイテムの情報
	 * @param result コンシュームに失敗した結果
	 */
	void onInAppBillingonConsumeFailed(Purchase info, IabResult result);
	/**
	 * 購入履歴のリストア処理終了
	 */
	void onInAppBillingRestoreResult(boolean successed, IabResult result, Inventory inv);

	/** NullObject */
	public final static IABResultListener NULL = new IABResultListener() {
		// Every method ignores its arguments, so events sent after dispose are simply dropped.
		@Override
		public void onInAppBillingSetupSuccessed() { }
		@Override
		public void onInAppBillingSetupFailed() { }
		@Override
		public void onInAppBillingPurchaseResult(boolean successed, Purchase info, IabResult result) { }
		@Override
		public void onInAppBillingonConsumeFailed(Purchase info, IabResult result) { }
		@Override
		public void onInAppBillingRestoreResult(boolean successed, IabResult result, Inventory inv) { }
	};
}
