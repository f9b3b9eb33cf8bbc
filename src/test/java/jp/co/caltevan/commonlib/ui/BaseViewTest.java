/*
 * Robolectric tests of BaseView: its factory methods, the lifecycle and dispose calls it passes on
 * to its children, and how it turns sizes into pixels. Base-relative sizes are rounded to the
 * nearest pixel, so 100 units come out as 338 px, while NonAdjustBaseView takes plain dp at
 * density 3. Child is shared with other tests as a recording Disposable and
 * ActivityLifecycleListener.
 */
package jp.co.caltevan.commonlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.core.ActivityLifecycleListener;
import jp.co.caltevan.commonlib.core.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 360 x 640 dp at density 3: 1 dp of the 320 dp base is 3.375 px. */
@RunWith(RobolectricTestRunner.class)
public class BaseViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Records its calls: x dispose, d destroy, p pause, r resume. */
    public static class Child extends View implements Disposable, ActivityLifecycleListener {
        /**
         * One letter is appended per call in call order, so a test can check both which calls
         * arrived and their sequence.
         */
        public final StringBuilder calls = new StringBuilder();

        public Child(Context context) {
            super(context);
        }

        @Override
        public void doDispose() {
            calls.append("x");
        }

        @Override
        public void onActivityDestroy() {
            calls.append("d");
        }

        @Override
        public void onActivityPause() {
            calls.append("p");
        }

        @Override
        public void onActivityResume() {
            calls.append("r");
        }
    }

    @Test
    public void factories() {
        BaseView match = BaseView.createMatchParent(activity);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, match.getLayoutParams().width);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, match.getLayoutParams().height);
        activity.setContentView(match);
        shadowOf(Looper.getMainLooper()).idle();
        View content = (View) match.getParent();
        // Once the looper idles, layout has run and the match-parent view fills the content frame.
        assertEquals(content.getWidth(), match.getWidth());
        assertEquals(content.getHeight(), match.getHeight());

        BaseView screen = BaseView.createScreenPixelBase(activity);
        // The screen-pixel base takes the whole 1080 x 1920 px screen.
        assertEquals(1080, screen.getLayoutParams().width);
        assertEquals(1920, screen.getLayoutParams().height);

        BaseView bg = BaseView.createAlphaBG(activity, Color.RED, 0.5f, false);
        // Red has full alpha, so 0.5 gives 127.5, which is truncated to 127.
        assertEquals(Color.argb(127, 255, 0, 0), ((ColorDrawable) bg.getBackground()).getColor());
        // With false as the last argument the background consumes touches, and with true, as in
        // the next factory call, it lets them through.
        assertTrue(bg.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        BaseView sized = BaseView.createAlphaBG(activity, 100, 50, Color.BLUE, 1f, true);
        // 100 units at 3.375 px come to 337.5, which rounds to 338.
        assertEquals(338, sized.getLayoutParams().width);
        assertFalse(sized.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        BaseView busy = BaseView.createAlphaBGWithIndicator(activity, Color.BLACK, 0.5f, true);
        // The large indicator is 37 units on each side, so centring it gives (320 - 37) / 2 =
        // 141.5 and (569 - 37) / 2 = 266, and in the 100 x 50 background it gives 31.5 and 6.5.
        BaseIndicatorView indicator = (BaseIndicatorView) busy.getChildAt(0);
        // centred in 320 x 569 dp
        assertEquals(141.5f, indicator.getViewLocation().x, 0f);
        assertEquals(266f, indicator.getViewLocation().y, 0f);
        busy = BaseView.createAlphaBGWithIndicator(activity, 100, 50, Color.BLACK, 0.5f, false);
        indicator = (BaseIndicatorView) busy.getChildAt(0);
        assertEquals(31.5f, indicator.getViewLocation().x, 0f);
        assertEquals(6.5f, indicator.getViewLocation().y, 0f);
        assertTrue(busy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
    }

    @Test
    public void addViewRegistersChildrenForLifecycleAndDispose() {
        BaseView root = new BaseView(activity);
        Child kept = new Child(activity);
        Child removed = new Child(activity);
        root.addView(kept);
        root.addView(removed);
        // A null child is ignored, and removeView unregisters removed, so removed hears nothing.
        root.addView(null);
        root.removeView(removed);
        root.onActivityPause();
        root.onActivityResume();
        root.onActivityDestroy();
        root.doDispose();
        // Each call reaches kept exactly once, in the order made: pause, resume, destroy, dispose.
        assertEquals("prdx", kept.calls.toString());
        assertEquals("", removed.calls.toString());
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void measuredSizeIsTheDpSize() {
        BaseView root = new BaseView(activity, 100, 50);
        NonAdjustBaseView plain = new NonAdjustBaseView(activity, 100, 50);
        root.addView(plain);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        // 100 x 50 units become 338 x 169 px, rounded from 337.5 and 168.75.
        assertEquals(338, root.getWidth());
        assertEquals(169, root.getHeight());
        // not scaled to the 320 dp base, and clipped to the parent's height
        assertEquals(300, plain.getWidth());
        assertEquals(150, plain.getLayoutParams().height);
        // getViewSize reports the size as given, not in pixels.
        assertEquals(100f, plain.getViewSize().width, 0f);
        assertEquals(50f, plain.getViewSize().height, 0f);
    }
}
