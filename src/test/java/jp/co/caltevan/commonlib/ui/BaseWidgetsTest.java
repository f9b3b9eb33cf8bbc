/*
 * Robolectric tests of the widgets built on BaseView, run with native graphics so that bitmaps and
 * text are really measured. They cover text, image, buttons, checkbox, switch, seek bar, progress
 * bar, indicator, text edit, list, grid, surface and web view. Widgets that need layout go through
 * show, which adds them to the content BaseView and runs the main looper. Touches go through
 * dispatchTouchEvent, and the button listener calls are counted in taps.
 */
package jp.co.caltevan.commonlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 360 x 640 dp at density 3: 1 dp of the 320 dp base is 3.375 px. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseWidgetsTest {
    private static final int STAR_OFF = android.R.drawable.btn_star_big_off;
    private static final int STAR_ON = android.R.drawable.btn_star_big_on;

    private Activity activity;
    private BaseView root;
    /**
     * taps starts at 0 in every test, since JUnit builds a new instance for each test method.
     */
    private int taps;
    private final BaseButtonViewListener counter = new BaseButtonViewListener() {
        @Override
        public void onBaseButtonViewTapped(Object sender) {
            taps++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new BaseView(activity);
        activity.setContentView(root);
    }

    private void show(View v) {
        root.addView(v);
        // Idling the main looper runs the pending layout, so sizes and visible rectangles hold
        // real values.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a touch at the view's centre, or beside it. */
    private static boolean touch(View v, int action, boolean inside) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        // The outside point lies 50 px to the right of the view at its centre height, for a
        // release that must not count as a tap.
        MotionEvent e = MotionEvent.obtain(0, 0, action, inside ? r.centerX() : r.right + 50, r.centerY(), 0);
        return v.dispatchTouchEvent(e);
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, true);
        touch(v, MotionEvent.ACTION_UP, true);
    }

    @Test
    public void textViewCreate() {
        // The last argument sets alpha: 0.5 turns 0xFF into 0x7F (127.5 truncated), and 1 gives
        // 0xFF even to 0x123456, which has no alpha of its own.
        BaseTextView t = BaseTextView.create(activity, "Hello", 20, 0xFF123456, 0.5f);
        BaseTextView longer = BaseTextView.create(activity, "HelloHello", 20, 0x123456, 1f);
        assertEquals("Hello", t.getText().toString());
        assertEquals(0x7F123456, t.getCurrentTextColor());
        assertEquals(0xFF123456, longer.getCurrentTextColor());
        // A size of 20 becomes a 60 px text size at density 3, while the view size stays 20 high,
        // and twice the text measures twice as wide to within 2.
        assertEquals(60f, t.getTextSize(), 0f);
        assertTrue(t.getViewSize().width > 10);
        assertEquals(2 * t.getViewSize().width, longer.getViewSize().width, 2f);
        assertEquals(20f, t.getViewSize().height, 0f);
    }

    @Test
    public void imageViewFromResourceAndBitmap() {
        BaseImageView fromRes = new BaseImageView(activity, STAR_ON, 40, 30);
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        BaseImageView fromBmp = new BaseImageView(activity, bmp, 40, 30);
        show(fromRes);
        show(fromBmp);
        assertNotNull(fromRes.getDrawable());
        // 40 x 30 units become 135 x 101 px, with 101.25 rounded to 101.
        assertEquals(135, fromRes.getWidth());
        assertEquals(101, fromRes.getHeight());
        assertSame(bmp, ((BitmapDrawable) fromBmp.getDrawable()).getBitmap());
        fromBmp.doDispose();
        // Disposing leaves the drawable without its bitmap.
        assertNull(((BitmapDrawable) fromBmp.getDrawable()).getBitmap());
    }

    @Test
    public void imageButtonPressAndRelease() {
        BaseImageButtonView b = BaseImageButtonView.create(activity, STAR_OFF, STAR_ON, 40, 40, counter);
        show(b);
        assertTrue(touch(b, MotionEvent.ACTION_DOWN, true));
        // The down is consumed and shows the pressed image, and an up inside the view restores the
        // normal image and counts one tap.
        assertSame(b.pressedStateImage.getDrawable(), b.getDrawable());
        touch(b, MotionEvent.ACTION_UP, true);
        assertSame(b.normalStateImage.getDrawable(), b.getDrawable());
        assertEquals(1, taps);

        touch(b, MotionEvent.ACTION_DOWN, true);
        // Releasing outside the bounds cancels the tap, so the count stays at 1.
        touch(b, MotionEvent.ACTION_UP, false);
        assertEquals(1, taps);

        // With the listener cleared, a full tap counts nothing.
        b.setListener(null);
        tap(b);
        assertEquals(1, taps);
    }

    @Test
    public void imageButtonShowsNewNormalImage() {
        BaseImageButtonView b = BaseImageButtonView.create(activity, STAR_OFF, STAR_ON, 40, 40, counter);
        BaseImageView other = new BaseImageView(activity, android.R.drawable.ic_menu_add, 40, 40);
        b.setNormalStateImage(other);
        // The new normal image shows at once while the button is not pressed.
        assertSame(other.getDrawable(), b.getDrawable());
    }

    @Test
    public void checkboxAndSwitchToggleOnTap() {
        BaseImageView check = new BaseImageView(activity, STAR_ON, 40, 40);
        BaseImageCheckboxView box = new BaseImageCheckboxView(activity, new BaseImageView(activity, STAR_OFF, 40, 40), check, 40, 40);
        box.setListener(counter);
        show(box);
        // The checked image starts hidden, its visibility follows each toggle, and the listener is
        // called once per tap.
        assertFalse(check.isVisible());
        tap(box);
        assertTrue(box.isChecked());
        assertTrue(check.isVisible());
        tap(box);
        assertFalse(box.isChecked());
        assertFalse(check.isVisible());
        assertEquals(2, taps);

        BaseImageView on = new BaseImageView(activity, STAR_ON, 40, 40);
        BaseImageView off = new BaseImageView(activity, STAR_OFF, 40, 40);
        BaseSwitch sw = new BaseSwitch(activity, on, off, 40, 40);
        sw.setListener(counter);
        show(sw);
        assertFalse(on.isVisible());
        tap(sw);
        assertTrue(sw.isOn());
        assertTrue(on.isVisible());
        assertFalse(off.isVisible());
        // The switch's one tap adds to the checkbox's two.
        assertEquals(3, taps);
    }

    @Test
    public void seekBarValuesReachListener() {
        final int[] last = {-1};
        SeekBar inner = new SeekBar(activity);
        BaseSeekBar bar = new BaseSeekBar(activity, inner, 200, 40, new BaseImageView(activity, STAR_OFF, 200, 40),
                new BaseImageView(activity, STAR_ON, 40, 40), new BaseSeekbarEventListener() {
                    @Override
                    public void onSeekBarValueChanged(int value, boolean fromUser) {
                        last[0] = value;
                    }
                });
        show(bar);
        bar.setMaxValue(50);
        bar.setCurrentValue(20);
        assertEquals(50, bar.getMaxValue());
        assertEquals(20, bar.getCurrentValue());
        // setCurrentValue reports the new value to the listener, so last ends at 20.
        assertEquals(20, last[0]);
        // the short constructor leaves the inner bar the whole size
        assertEquals(675, inner.getWidth());
        // 200 x 40 units are 675 x 135 px.
        assertEquals(135, inner.getHeight());
    }

    @Test
    public void progressbarClampsFraction() {
        BaseProgressbar p = new BaseProgressbar(activity);
        // Values are fractions on a fixed 0 to 100 scale, so 0.25 is 25, 1.5 clamps to 1 and -0.2
        // clamps to 0.
        p.setCurrentValue(0.25f);
        assertEquals(25, p.getProgress());
        assertEquals(25, p.getCurrentValueInPercent());
        p.setCurrentValue(1.5f);
        assertEquals(1f, p.getCurrentValue(), 0f);
        p.setCurrentValue(-0.2f);
        assertEquals(0, p.getProgress());
        p.setMax(10);
        // The maximum stays 100 after setMax(10).
        assertEquals(100, p.getMax());
    }

    @Test
    public void progressbarSetProgressAppliesClampedValue() {
        BaseProgressbar p = new BaseProgressbar(activity);
        p.setProgress(53);
        assertEquals(53, p.getProgress());
        p.setProgress(150);
        // setProgress takes a percent and clamps it too, so 150 becomes 100.
        assertEquals(100, p.getProgress());
    }

    @Test
    public void indicatorSizes() {
        // Indicator sizes are in dp: 20 for SIZE_SMALL and 37 for SIZE_LARGE.
        assertEquals(20f, new BaseIndicatorView(activity, BaseIndicatorView.SIZE_SMALL).getViewSize().width, 0f);
        assertEquals(37f, new BaseIndicatorView(activity, BaseIndicatorView.SIZE_LARGE).getViewSize().height, 0f);
        try {
            // A style other than those two constants, here the platform progress style, is
            // refused.
            new BaseIndicatorView(activity, android.R.attr.progressBarStyle);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void textEditInputTypesAndSizes() {
        BaseTextEdit single = new BaseTextEdit(activity, 200, 30, false);
        BaseTextEdit multi = new BaseTextEdit(activity, 200, 90, true);
        assertEquals(InputType.TYPE_CLASS_TEXT, single.getInputType());
        // The boolean adds TYPE_TEXT_FLAG_MULTI_LINE to plain text input.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, multi.getInputType());
        assertEquals(675, single.getLayoutParams().width);
        // 200 x 30 units are 675 x 101 px.
        assertEquals(101, single.getLayoutParams().height);
        single.setTextSizeWithDp(10);
        // setTextSizeWithDp uses plain dp at density 3, so 10 gives 30 px rather than a size on
        // the base scale.
        assertEquals(30f, single.getTextSize(), 0f);
    }

    @Test
    public void listGridAndSurfaceTakeDpSizeAndLocation() {
        BaseViewRequires[] views = {new BaseListView(activity, 100, 200), new BaseGridView(activity, 100, 200),
                new BaseSurfaceView(activity, 100, 200)};
        // The location is set before showing, and size and location scale alike: 10 and 20 become
        // 34 and 68 (rounded from 33.75 and 67.5), while 100 and 200 become 338 and 675.
        for (BaseViewRequires v : views) {
            v.setViewLocation(10, 20);
            show((View) v);
            assertEquals(338, ((View) v).getWidth());
            assertEquals(675, ((View) v).getHeight());
            assertEquals(34, ((View) v).getLeft());
            assertEquals(68, ((View) v).getTop());
        }
    }

    @Test
    public void webViewCallbacksReachListener() {
        BaseWebView web = new BaseWebView(activity);
        // The shadow hands back the installed client, so its callbacks are called directly without
        // loading any page.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // With the default listener the client gives the default answers: no override and no
        // replacement response.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://example.com/"));
        assertNull(client.shouldInterceptRequest(web, "http://example.com/"));

        final java.util.List<Object> seen = new java.util.ArrayList<Object>();
        // A dynamic proxy implements every listener method, records each method name and first
        // argument, and answers true for boolean methods and null otherwise.
        web.setWebViewClientListener((BaseWebViewClientListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {BaseWebViewClientListener.class}, (proxy, m, args) -> {
                    seen.add(m.getName());
                    seen.add(args[0]);
                    return m.getReturnType() == boolean.class ? true : null;
                }));
        client.onPageFinished(web, "http://example.com/a");
        assertTrue(client.shouldOverrideUrlLoading(web, "http://example.com/b"));
        // onPageFinished receives the WebView first, while shouldOverrideUrlLoading receives the
        // activity the BaseWebView was built with, and the proxy's true comes back as the client's
        // result.
        assertEquals(java.util.Arrays.asList("onPageFinished", web, "shouldOverrideUrlLoading", activity), seen);

        web.setWebViewClientListener(null);
        // Setting null installs NULL, so the client answers false again.
        assertSame(BaseWebViewClientListener.NULL, web.getWebViewClientListener());
        assertFalse(client.shouldOverrideUrlLoading(web, "http://example.com/"));
    }
}
