/*
 * Singleton front end for in-app billing. The app calls getInstance, then init, which disposes old
 * state, initialises IABProcess and starts setup. It registers products with addSkuInfo and then
 * starts purchases by list index, restores or consumes. IabHelper reports back to the four private
 * listener fields, which translate each result into IABResultListener calls; a successful purchase
 * of a consumable item also starts a consume. The Activity must forward onActivityResult through
 * handleIabActivityResult for purchase results to arrive.
 */
package jp.co.caltevan.purchaselib.iab;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.caltevan.purchaselib.SKUInfo;
import jp.co.caltevan.purchaselib.iab.googleplay.IabHelper;
import jp.co.caltevan.purchaselib.iab.googleplay.IabResult;
import jp.co.caltevan.purchaselib.iab.googleplay.Inventory;
import jp.co.caltevan.purchaselib.iab.googleplay.Purchase;

/**
 * AndroidマーケットでのIn app billing 機能の処理をするクラス
 *
 */
public class PurchaseManager implements IABActivityHandler {
	/** SKU Info */
	private final ArrayList<SKUInfo> skuList = new ArrayList<SKUInfo>();

	/**
	 * Created by the first getInstance call; later calls return the same object and ignore their
	 * owner argument until init replaces it.
	 */
	private static PurchaseManager instance;

	/** チェック用の公開鍵 */
	private String publicKey;
	/** Activityのレスポンス用リクエストコード */
	private int requestCodeForActivity;
	/** Activity */
	private Activity owner;

	/** IAB処理クラス */
	private final IABProcess iabProcess = new IABProcess();
	/** 結果を送信するリスナー */
	private IABResultListener listener;

	private PurchaseManager(Activity owner) {
		this.owner = owner;
	}

	public static PurchaseManager getInstance(Activity owner) {
		if (instance == null)
			instance = new PurchaseManager(owner);
		return instance;
	}

	/**
	 * IAB処理の初期化(商品登録前に行う)
	 *
	 * @param owner 課金負担者になるActivity
	 * @param publicKey 課金チェック用の公開鍵
	 * @param intentRequestId 結果復帰する際に使用するID
	 * @param _listener 結果返信リスナー
	 */
	public void init(Activity owner, String publicKey, int intentRequestId, IABResultListener _listener) {
		// Resets the listener to NULL and releases the previous helper before the new setup
		// starts.
		dispose();
		this.owner = owner;
		iabProcess.init(owner, publicKey, intentRequestId);
		// A null listener is replaced by the no-op one, so the callbacks below never check for
		// null.
		listener = _listener == null ? IABResultListener.NULL : _listener;
		// Setup starts straight away; success and failure are both reported to the listener.
		startIABSetup();
	}

	/**
	 * Disposeする
	 */
	public void dispose() {
		if (iabProcess != null)
			iabProcess.dispose();
		// Callbacks that arrive after dispose reach the no-op listener and are dropped.
		listener = IABResultListener.NULL;
		owner = null;
	}

	/**
	 * SKUリストを初期化する
	 *
	 */
	public void clearSkuList() {
		// Neither init nor dispose empties this list, so registered products survive
		// re-initialisation until this is called.
		skuList.clear();
	}

	/**
	 * 商品を追加する
	 *
	 * @param id 商品ID(ユーザー管理用)
	 * @param sku SKU識別子
	 * @param type 課金タイプ(消費型、非消費型)
	 */
	public void addSkuInfo(int id, String sku, int type) {
		SKUInfo info = new SKUInfo(id, sku, type);
		// Duplicates are not rejected; the find methods return the first match in insertion order.
		skuList.add(info);
	}

	/**
	 * SKUを探す(sku)
	 */
	public SKUInfo findSku(String sku) {
		for (SKUInfo i : skuList) {
			// Case-sensitive exact match; returns null when nothing matches, including a null
			// argument.
			if (i.sku.equals(sku)) {
				return i;
			}
		}

		return null;
	}

	/**
	 * SKUを探す(id)
	 */
	public SKUInfo findSkuById(int id) {
		for (SKUInfo i : skuList) {
			if (i.id == id) {
				return i;
			}
		}

		return null;
	}

	/**
	 * SKUのIndexを探す(sku)
	 */
	public int findSkuIndex(String sku) {
		// The position matches the index startPurchase expects: after adding "a" then "b",
		// findSkuIndex("b") returns 1. It returns -1 when the SKU is absent.
		int index = 0;
		for (SKUInfo i : skuList) {
			if (i.sku.equals(sku))
				return index;
			++index;
		}
		return -1;
	}

	/**
	 * SKUリストを取得する
	 */
	public synchronized List<SKUInfo> getSkuList() {
		// Returns a copy, so callers cannot change the registered list through it.
		return new ArrayList<SKUInfo>(skuList);
	}

	@Override
	public boolean handleIabActivityResult(int requestCode, int resultCode, Intent data) {
		return iabProcess != null ? iabProcess.handleActivityResult(requestCode, resultCode, data) : false;
	}

	private void startIABSetup() {
		iabProcess.startIABSetup(onIabSetupFinishedListener);
	}

	public void startPurchase(int index) {
		// The index follows registration order; an index out of range, such as -1, throws
		// IndexOutOfBoundsException before anything is posted.
		iabProcess.startPurchase(skuList.get(index), onIabPurchaseFinishedListener);
	}

	public void startComsume(Purchase info) {
		iabProcess.startComsume(info, onIabConsumeFinished);
	}

	public void startRestore() {
		// Every registered SKU is queried, in registration order; with "a" and "b" registered the
		// query is ["a","b"].
		List<String> list = new ArrayList<String>();
		for (SKUInfo i : skuList) {
			list.add(i.sku);
		}
		iabProcess.startRestore(list, onRestoreFinished);
	}

	private final IabHelper.OnIabSetupFinishedListener onIabSetupFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
		@Override
		public void onIabSetupFinished(IabResult result) {
			if (!result.isSuccess())
				listener.onInAppBillingSetupFailed();
			else
				listener.onInAppBillingSetupSuccessed();
		}
	};

	private final IabHelper.OnIabPurchaseFinishedListener onIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			if (result.isFailure()) {
				listener.onInAppBillingPurchaseResult(false, info, result);
			} else {
				// If dispose ran while the purchase was open, the success is dropped without any
				// listener call.
				if (iabProcess == null || !iabProcess.isAvailable())
					return;

				// A purchased SKU that is not registered is only logged, and the listener hears
				// nothing.
				SKUInfo sku = findSku(info.getSku());
				if (sku == null) {
					Log.e(this.getClass().getName(), "sku is null !");
					return;
				}

				// 消費型の場合はすぐにコンシュームを行う(非同期)
				if (sku.type == SKUInfo.TYPE_CONSUMABLE) {
					iabProcess.startComsume(info, onIabConsumeFinished);
				}

				listener.onInAppBillingPurchaseResult(true, info, result);
			}
		}
	};

	private final IabHelper.OnConsumeFinishedListener onIabConsumeFinished = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase info, IabResult result) {
			if (result.isFailure()) {
				// By this point the purchase has already been reported as a success; only the
				// consume failure is reported here.
				listener.onInAppBillingonConsumeFailed(info, result);
			} else {
				listener.onInAppBillingPurchaseResult(true, info, result);
			}
		}
	};

	private final IabHelper.QueryInventoryFinishedListener onRestoreFinished = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			if (result.isFailure()) {
				// The inventory is passed on even on failure, so the listener must check successed
				// before using it.
				listener.onInAppBillingRestoreResult(false, result, inv);
			} else {
				listener.onInAppBillingRestoreResult(true, result, inv);
			}
		}
	};
}
