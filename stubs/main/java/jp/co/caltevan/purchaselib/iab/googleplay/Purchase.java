/*
 * Stand-in for the Google Play billing helper's Purchase. A billing service is not rebuilt:
 * see IabHelper.
 */
package jp.co.caltevan.purchaselib.iab.googleplay;

public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
