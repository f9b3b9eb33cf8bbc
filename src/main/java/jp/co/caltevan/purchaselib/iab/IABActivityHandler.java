package jp.co.caltevan.purchaselib.iab;

import android.content.Intent;

/**
 * Lets the owning Activity hand its onActivityResult call to billing code without knowing the
 * helper behind it.
 */
interface IABActivityHandler {
	/**
	 * ActivityのonActivityResultでIntentを受け取ります。
	 *
	 * @return TRUE: Handled the intent. FALSE:Not handled the intent.
	 */
	boolean handleIabActivityResult(int requestCode, int resultCode, Intent data);
}
