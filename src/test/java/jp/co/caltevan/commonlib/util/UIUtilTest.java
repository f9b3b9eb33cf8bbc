/*
 * Exercises UIUtil's static helpers, each test covering one area: geometry and touch hit-tests,
 * placement by anchor, bitmap loading at px and dp sizes, then camera, orientation, inflation and
 * intent helpers. Wherever a view's on-screen rectangle matters, the view is first attached to the
 * activity and the main looper idled so layout has run. Dp-sized loads go through a UIManager with
 * a 320 x 480 base, and resource loads use one framework drawable, so the test needs no resources
 * of its own.
 */
package jp.co.caltevan.commonlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.OutputStream;

import jp.co.caltevan.commonlib.ui.BaseImageView;
import jp.co.caltevan.commonlib.ui.BaseView;
import jp.co.caltevan.commonlib.ui.CGPoint;
import jp.co.caltevan.commonlib.ui.CGSize;
import jp.co.caltevan.commonlib.ui.UIManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;

/** 360 x 640 dp at density 3: 1 dp of the 320 dp base is 3.375 px. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UIUtilTest {
    private static final int STAR = android.R.drawable.btn_star_big_on;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void geometryAndViews() {
        CGSize rotated = UIUtil.getRotatedRectSize(100, 50, UIUtil.PI / 2);
        // At a quarter turn the 100 x 50 rect reports 50.5 x 100.5: the sides swap, each half a
        // unit larger.
        assertEquals(50.5f, rotated.width, 1e-3f);
        assertEquals(100.5f, rotated.height, 1e-3f);
        assertEquals(180f, UIUtil.radian2Degree(UIUtil.PI), 1e-3f);
        assertEquals(UIUtil.PI / 2, UIUtil.degree2Radian(90), 1e-6f);

        BaseView root = new BaseView(activity);
        BaseImageView v = new BaseImageView(activity, STAR, 40, 40);
        root.addView(v);
        activity.setContentView(root);
        // Idling runs layout, so getGlobalVisibleRect returns the view's real screen rectangle.
        shadowOf(Looper.getMainLooper()).idle();
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        // A touch on the right edge counts as inside, one pixel past it does not, and a margin of
        // 2 widens the hit area enough to take that same touch.
        assertTrue(UIUtil.isViewIntersectWithTouchEvent(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.right, r.top, 0)));
        assertFalse(UIUtil.isViewIntersectWithTouchEvent(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.right + 1, r.top, 0)));
        assertTrue(UIUtil.isViewIntersectWithTouchEvent(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.right + 1, r.top, 0), 2));

        // Hiding sets INVISIBLE, so the view keeps its space in layout, as GONE would not.
        UIUtil.setVisible(v, false);
        assertEquals(View.INVISIBLE, v.getVisibility());
        assertFalse(UIUtil.isVisible(v));
        // The colour is 0xRRGGBB and alpha a 0 to 1 fraction: 0.5 x 255 = 127.5 yields alpha 127,
        // so the fraction is truncated, not rounded.
        UIUtil.setBackgroundColor(v, 0xFF8000, 0.5f);
        assertEquals(Color.argb(127, 0xFF, 0x80, 0), ((ColorDrawable) v.getBackground()).getColor());
    }

    @Test
    public void locationFromEachAnchorLeavesTheViewWhereItIs() {
        BaseView base = new BaseView(activity, 100, 80);
        BaseImageView v = new BaseImageView(activity, 20, 10);
        v.setViewLocation(5, 7);
        // Rows follow Anchor's declared order. Where an anchor holds the left or top side, the
        // view's own 5 or 7 comes back; right and bottom give 100 - 20 = 80 and 80 - 10 = 70; a
        // centred axis gives (100 - 20) / 2 = 40 or (80 - 10) / 2 = 35.
        float[][] expected = {{5, 7}, {80, 7}, {5, 70}, {80, 70}, {40, 70}, {40, 7}, {5, 35}, {40, 35}};
        for (UIUtil.Anchor anchor : UIUtil.Anchor.values()) {
            CGPoint p = UIUtil.getLocationFrom(base, v, anchor);
            // The anchor's name labels any failing assertion.
            assertEquals(anchor.name(), expected[anchor.ordinal()][0], p.x, 0f);
            assertEquals(anchor.name(), expected[anchor.ordinal()][1], p.y, 0f);
        }
        // getLocationFrom only computes a point; the view's own location stays (5, 7).
        assertEquals(5f, v.getViewLocation().x, 0f);
        assertEquals(7f, v.getViewLocation().y, 0f);
    }

    @Test
    public void loadsBitmapsAtPxAndDpSizes() throws Exception {
        UIManager u = new UIManager(activity, 320, 480);
        // Native graphics mode, set on the class, lets this bitmap encode to a real PNG that the
        // loaders then decode.
        Bitmap png = Bitmap.createBitmap(34, 34, Bitmap.Config.ARGB_8888);
        try (OutputStream out = activity.openFileOutput("p.png", Activity.MODE_PRIVATE)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Absolute path of the same file, for the path-based loaders.
        String path = new File(activity.getFilesDir(), "p.png").getPath();

        assertSize(34, 34, UIUtil.loadBitmapFromPrivate(activity, "p.png"));
        assertSize(34, 34, UIUtil.loadBitmapFromPath(activity, path));
        // A missing path yields null rather than an exception.
        assertNull(UIUtil.loadBitmapFromPath(activity, path + ".missing"));
        // 10 dp is 34 px, the file's own size
        CGSize dp10 = new CGSize(10, 10);
        CGSize px20x30 = new CGSize(20, 30);
        assertSize(34, 34, UIUtil.loadBitmapFromPrivateWithSizeByDp(activity, u, "p.png", dp10));
        assertSize(34, 34, UIUtil.loadBitmapFromPathWithSizeByDp(activity, u, path, dp10));
        // Px sizes need not keep the aspect ratio: the 34 x 34 image comes back as 20 x 30.
        assertSize(20, 30, UIUtil.loadBitmapFromPrivateWithSizeByPx(activity, "p.png", px20x30));
        assertSize(20, 30, UIUtil.loadBitmapFromPathWithSizeByPx(activity, path, px20x30));
        // Asking for the file's own size must still return a bitmap that is not recycled.
        assertSize(34, 34, UIUtil.loadBitmapFromPathWithSizeByPx(activity, path, new CGSize(34, 34)));
        assertSize(34, 34, UIUtil.loadBitmapFromPrivateWithSizeByPx(activity, "p.png", new CGSize(34, 34)));
        // a missing file gives null, as the plain loaders do
        assertNull(UIUtil.loadBitmapFromPrivateWithSizeByPx(activity, "missing.png", px20x30));
        assertNull(UIUtil.loadBitmapFromPathWithSizeByDp(activity, u, path + ".missing", dp10));

        Bitmap star = UIUtil.loadBitmapFromResource(activity, STAR);
        CGSize own = new CGSize(star.getWidth(), star.getHeight());
        assertSize(star.getWidth(), star.getHeight(), UIUtil.loadBitmapFromResourceWithSizeByPx(activity, STAR, own));
        // 10 dp is 33.75 px and rounds to 34, whatever the drawable's own size.
        assertSize(34, 34, UIUtil.loadBitmapFromResourceWithSizeByDp(activity, u, STAR, dp10));
        // the star is 64 px, and so is 19 dp
        assertSize(64, 64, UIUtil.loadBitmapFromResourceWithSizeByDp(activity, u, STAR, new CGSize(19, 19)));
        assertNotNull(UIUtil.loadDrawableFromResource(activity, STAR));
    }

    private static void assertSize(int w, int h, Bitmap b) {
        // Every loader must return a live bitmap, never a recycled one.
        assertFalse(b.isRecycled());
        assertEquals(w, b.getWidth());
        assertEquals(h, b.getHeight());
    }

    @Test
    public void deviceAndIntents() {
        Camera.Parameters params = Camera.open().getParameters();
        // The shadow reports only off and torch as supported flash modes.
        shadowOf(params).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        // With just those two modes, the plain flash check is false, while the torch check and an
        // explicit check for off are true.
        assertFalse(UIUtil.isCameraFlashSupported(params));
        assertTrue(UIUtil.isCameraFlashTorchModeSupported(params));
        assertTrue(UIUtil.isCameraFlashSupported(params, Camera.Parameters.FLASH_MODE_OFF));

        // Orientation comes back in degrees: 0 for ROTATION_0 and 270 for ROTATION_270.
        assertEquals(0, UIUtil.getCurrentDeviceOrientation(activity));
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        assertEquals(270, UIUtil.getCurrentDeviceOrientation(activity));

        View inflated = UIUtil.inflateViewFromXml(activity, android.R.layout.simple_list_item_1);
        assertTrue(inflated.findViewById(android.R.id.text1) instanceof TextView);

        // The browser launch is an ACTION_VIEW intent on the given URL, which the shadow records
        // instead of starting anything.
        UIUtil.launchBrowser(activity, "http://example.com/page");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.com/page", started.getDataString());

        // A file URI maps to its path with %20 decoded to a space; an http URI maps to null.
        assertEquals(new File("/sdcard/a b.png"), UIUtil.uri2File(activity, Uri.parse("file:///sdcard/a%20b.png")));
        assertNull(UIUtil.uri2File(activity, Uri.parse("http://example.com/a.png")));
        Uri content = Uri.parse("content://jp.co.caltevan.images/1");
        // A content URI whose query returns no rows maps to null, and the cursor must still be
        // closed afterwards.
        RoboCursor empty = new RoboCursor();
        empty.setResults(new Object[0][]);
        shadowOf(activity.getContentResolver()).setCursor(content, empty);
        assertNull(UIUtil.uri2File(activity, content));
        assertTrue(empty.isClosed());
    }
}
