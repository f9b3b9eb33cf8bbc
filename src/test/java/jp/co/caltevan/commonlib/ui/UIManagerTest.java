/*
 * Checks UIManager's unit conversions, fitted screen rectangles and view placement against a 320 x
 * 480 dp base on a 1080 x 1920 px screen. Most tests use the manager built in setUp; the
 * orientation test switches qualifiers and builds its own managers on new activities. Conversions
 * given a false flag leave out the base scale and apply density alone, so the same 100 dp becomes
 * 338 px scaled and 300 px unscaled. Placement methods write RelativeLayout margins and sizes,
 * either on a view's params or on a bare LayoutParams object.
 */
package jp.co.caltevan.commonlib.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screen is 360 x 640 dp at density 3 (robolectric.properties): the scale to 320 dp is 1.125. */
@RunWith(RobolectricTestRunner.class)
public class UIManagerTest {
    private Activity activity;
    private UIManager u;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the 360 dp screen width, this 320 x 480 base gives the 1.125 scale that every
        // expectation below rests on.
        u = new UIManager(activity, 320, 480);
    }

    @Test
    public void conversionsUseDensityAndBaseScale() {
        assertEquals(1.125f, u.getScaleDp(), 0f);
        // Scaled results round to the nearest whole, halves going up: 100 x 1.125 = 112.5 becomes
        // 113, and 100 x 1.125 x 3 = 337.5 becomes 338 px.
        assertEquals(113, u.dp(100));
        assertEquals(100, u.dp(100, false));
        assertEquals(338, u.dp2Px(100));
        assertEquals(300, u.dp2Px(100, false));
        // The reverse divides by 3.375: 338 / 3.375 = 100.15, which rounds back to 100.
        assertEquals(100, u.px2Dp(338));
        // 12 pt is 12/72 inch, which is 80 px at the 480 dpi of density 3, so the base scale does
        // not enter here.
        assertEquals(80, u.pt2Px(12));
        // 2:3 fitted into 1080 x 1920 px
        assertRect(0, 150, 1080, 1620, u.getAjustedScreenPx());
        // The dp rectangle is the px one divided by 3.375: the 150 px offset gives 44.4, kept as
        // 44, and 1080 x 1620 px give 320 x 480.
        assertRect(0, 44, 320, 480, u.getAjustedScreenDp());
    }

    @Test
    public void fitsTheRatioIntoLandscapeAndSquarishScreens() {
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xxhdpi");
        UIManager land = new UIManager(Robolectric.buildActivity(Activity.class).setup().get(), 320, 480);
        // In landscape the ratio turns with the screen: 1080 px of height allows 1080 x 480 / 320
        // = 1620 px of width, centred with (1920 - 1620) / 2 = 150 px at the left.
        assertRect(150, 0, 1620, 1080, land.getAjustedScreenPx());
        RuntimeEnvironment.setQualifiers("w360dp-h480dp-xxhdpi");
        UIManager squarish = new UIManager(Robolectric.buildActivity(Activity.class).setup().get(), 320, 480);
        // On 1080 x 1440 px the full width would need 1620 px of height, so height bounds the fit:
        // 1440 x 2 / 3 = 960 px wide, with (1080 - 960) / 2 = 60 px at the left.
        assertRect(60, 0, 960, 1440, squarish.getAjustedScreenPx());
    }

    @Test
    public void unscaledAndFloatFormsReverseEachOther() {
        assertEquals(100, u.px2Dp(300, false));
        // Float forms keep the fraction: 10 dp is 10 x 3.375 = 33.75 px, or exactly 30 px without
        // the base scale.
        assertEquals(33.75f, u.dp2PxF(10), 1e-4f);
        assertEquals(30f, u.dp2PxF(10, false), 1e-4f);
        assertEquals(10f, u.px2DpF(33.75f), 1e-4f);
        assertEquals(10f, u.px2DpF(30f, false), 1e-4f);
    }

    @Test
    public void locationAndSizeInDpAndPx() {
        BaseImageView v = new BaseImageView(activity);
        u.setViewLocation(v, 10, 20);
        u.setViewSize(v, 100, 50);
        // Dp placement multiplies by 3.375 and rounds: 10 and 20 dp give 33.75 and 67.5, so
        // margins 34 and 68, and 100 x 50 dp gives 337.5 x 168.75, so 338 x 169.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        assertEquals(34, lp.leftMargin);
        assertEquals(68, lp.topMargin);
        assertEquals(338, lp.width);
        assertEquals(169, lp.height);
        // Px forms write their numbers as given, replacing the dp values set above.
        u.setViewLocationByPx(v, 5, 6);
        u.setViewSizeByPx(v, 70, 80);
        lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        assertEquals(5, lp.leftMargin);
        assertEquals(6, lp.topMargin);
        assertEquals(70, lp.width);
        assertEquals(80, lp.height);

        RelativeLayout.LayoutParams bare = new RelativeLayout.LayoutParams(0, 0);
        // The false flag applies density only, so 10, 20, 100 and 50 become exactly 30, 60, 300
        // and 150.
        u.setViewLocation(bare, 10, 20, false);
        u.setViewSize(bare, new CGSize(100, 50), false);
        assertEquals(30, bare.leftMargin);
        assertEquals(60, bare.topMargin);
        assertEquals(300, bare.width);
        assertEquals(150, bare.height);
        u.setViewLocationByPx(bare, new CGPoint(7, 8));
        u.setViewSizeByPx(bare, 9, 10);
        assertEquals(7, bare.leftMargin);
        assertEquals(10, bare.height);
    }

    @Test
    public void centeringWithEachMask() {
        BaseImageView v = new BaseImageView(activity);
        u.setViewSizeByPx(v, 280, 400);
        // against the screen less a 50 dp ad: (1080 - 280) / 2 = 400 px, (1920 - 169 - 400) / 2 = 675 px
        u.setViewCentering(v, UIManager.CENTERING_BOTH);
        assertMargins(402, 675, v);
        // Centring on one axis sets the other margin to 0 rather than keeping it: H leaves the top
        // at 0 and V leaves the left at 0.
        u.setViewCentering(v, UIManager.CENTERING_H);
        assertMargins(402, 0, v);
        u.setViewCentering(v, UIManager.CENTERING_V);
        assertMargins(0, 675, v);

        BaseView root = new BaseView(activity, 320, 480);
        u.setViewCentering(root, v, UIManager.CENTERING_BOTH);
        assertMargins(402, 611, v);

        BaseImageView child = new BaseImageView(activity, 80, 40);
        root.addView(child);
        // The root is attached and the main looper idled so the views are laid out before their
        // centred rects are asked for.
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // The Rect holds left, top, right and bottom: (320 - 80) / 2 = 120 and (480 - 40) / 2 =
        // 220, ending at 200 and 260; the one-axis masks put 0 on the uncentred axis.
        assertEquals(new Rect(120, 220, 200, 260), u.getViewCentering(root, child, UIManager.CENTERING_BOTH));
        assertEquals(new Rect(120, 0, 200, 40), u.getViewCentering(root, child, UIManager.CENTERING_H));
        assertEquals(new Rect(0, 220, 80, 260), u.getViewCentering(root, child, UIManager.CENTERING_V));
    }

    private static void assertMargins(int left, int top, BaseImageView v) {
        assertEquals(left, v.getRelativeLayoutParams().leftMargin);
        assertEquals(top, v.getRelativeLayoutParams().topMargin);
    }

    private static void assertRect(float x, float y, float w, float h, CGRect r) {
        // Floats are compared with a delta of 0, so every expected value must match exactly.
        assertEquals(x, r.origin.x, 0f);
        assertEquals(y, r.origin.y, 0f);
        assertEquals(w, r.size.width, 0f);
        assertEquals(h, r.size.height, 0f);
    }
}
