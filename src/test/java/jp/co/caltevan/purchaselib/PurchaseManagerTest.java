/*
 * Runs PurchaseManager against IabHelper, recording every IABResultListener callback as a short
 * string in events. Setup is answered during init itself, and a purchase waits until
 * handleIabActivityResult is called with its request code. Consume and inventory answers are
 * posted to the main looper, so idle() must run before those show in events. Which SKUs count as
 * paid is a static set in IabHelper, so tearDown marks both SKUs unpaid to keep tests independent.
 */
package jp.co.caltevan.purchaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import jp.co.caltevan.purchaselib.iab.IABResultListener;
import jp.co.caltevan.purchaselib.iab.PurchaseManager;
import jp.co.caltevan.purchaselib.iab.googleplay.IabHelper;
import jp.co.caltevan.purchaselib.iab.googleplay.IabResult;
import jp.co.caltevan.purchaselib.iab.googleplay.Inventory;
import jp.co.caltevan.purchaselib.iab.googleplay.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    private static final int REQUEST = 1001;

    private PurchaseManager pm;
    /**
     * Callbacks append here in arrival order; each test clears it before the calls it checks.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Inventory passed to the most recent restore callback.
     */
    private Inventory restored;

    private final IABResultListener listener = new IABResultListener() {
        @Override
        public void onInAppBillingSetupSuccessed() {
            events.add("setup");
        }

        @Override
        public void onInAppBillingSetupFailed() {
            events.add("setupFailed");
        }

        @Override
        public void onInAppBillingPurchaseResult(boolean successed, Purchase info, IabResult result) {
            // A result without a Purchase logs only the flag, so an unpaid purchase reads
            // "purchase false".
            events.add("purchase " + successed + (info == null ? "" : " " + info.getSku()));
        }

        @Override
        public void onInAppBillingonConsumeFailed(Purchase info, IabResult result) {
            events.add("consumeFailed");
        }

        @Override
        public void onInAppBillingRestoreResult(boolean successed, IabResult result, Inventory inv) {
            events.add("restore " + successed);
            restored = inv;
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pm = PurchaseManager.getInstance(activity);
        // Cleared before registering, so the list holds exactly coins at index 0 and premium at
        // index 1, whatever getInstance hands back.
        pm.clearSkuList();
        pm.init(activity, "public-key", REQUEST, listener);
        pm.addSkuInfo(1, "coins", SKUInfo.TYPE_CONSUMABLE);
        pm.addSkuInfo(2, "premium", SKUInfo.TYPE_NON_CONSUMABLE);
    }

    @After
    public void tearDown() {
        IabHelper.setPaidForTest("coins", false);
        IabHelper.setPaidForTest("premium", false);
    }

    /**
     * Runs everything posted to the main looper, then returns the recorded events.
     */
    private List<String> idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    @Test
    public void initReportsSetupAndSkusAreRegistered() {
        // init reported setup before this test began, with no idling needed.
        assertEquals("[setup]", events.toString());
        assertEquals(2, pm.findSku("premium").id);
        assertNull(pm.findSku("unknown"));
        assertEquals("coins", pm.findSkuById(1).sku);
        assertNull(pm.findSkuById(9));
        assertEquals(1, pm.findSkuIndex("premium"));
        assertEquals(-1, pm.findSkuIndex("unknown"));
        // Clearing the returned list leaves the manager's two SKUs in place; only clearSkuList
        // empties the list the manager keeps.
        pm.getSkuList().clear();
        assertEquals(2, pm.getSkuList().size());
        pm.clearSkuList();
        assertTrue(pm.getSkuList().isEmpty());
    }

    @Test
    public void purchaseUnpaidPaidAndConsumed() {
        events.clear();
        pm.startPurchase(0);
        // A foreign request code is not claimed; the matching one returns true and delivers the
        // pending result.
        assertFalse(pm.handleIabActivityResult(REQUEST + 1, Activity.RESULT_OK, null));
        assertTrue(pm.handleIabActivityResult(REQUEST, Activity.RESULT_OK, null));
        // coins is not marked paid, so the purchase is reported as failed, with no SKU.
        assertEquals("[purchase false]", idle().toString());

        events.clear();
        IabHelper.setPaidForTest("coins", true);
        IabHelper.setPaidForTest("premium", true);
        // Each purchase is answered as paid as soon as its result is handled; the consumption of
        // coins is posted and runs only when idle() is called, hence its place after premium.
        pm.startPurchase(0);
        assertTrue(pm.handleIabActivityResult(REQUEST, Activity.RESULT_OK, null));
        pm.startPurchase(1);
        assertTrue(pm.handleIabActivityResult(REQUEST, Activity.RESULT_OK, null));
        // the consumable is reported again once consumed
        assertEquals("[purchase true coins, purchase true premium, purchase true coins]", idle().toString());
    }

    @Test
    public void restoreReportsInventoryAndDisposeDropsResults() {
        IabHelper.setPaidForTest("premium", true);
        events.clear();
        pm.startRestore();
        // The inventory query is posted, so its result appears only after idling, and it holds
        // just the SKUs marked paid.
        assertEquals("[restore true]", idle().toString());
        assertTrue(restored.hasPurchase("premium"));
        assertFalse(restored.hasPurchase("coins"));

        events.clear();
        pm.startPurchase(1);
        // dispose drops the pending purchase, so the later result finds no claimant and nothing is
        // reported.
        pm.dispose();
        assertFalse(pm.handleIabActivityResult(REQUEST, Activity.RESULT_OK, null));
        assertTrue(idle().isEmpty());
    }
}
