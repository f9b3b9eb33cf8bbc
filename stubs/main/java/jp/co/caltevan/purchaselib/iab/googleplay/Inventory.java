/*
 * Stand-in for the Google Play billing helper's Inventory: the purchases the user owns.
 * A billing service is not rebuilt: see IabHelper.
 */
package jp.co.caltevan.purchaselib.iab.googleplay;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase p) {
		purchases.put(p.getSku(), p);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}
}
