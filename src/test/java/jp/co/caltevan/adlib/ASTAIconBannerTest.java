/*
 * Robolectric tests of the icon banner and of AdsAlign. They check that init lays the icons out
 * evenly and that show and hide switch the root view's visibility. They also check that show, hide
 * and the activity lifecycle start and stop icon loading, and that AdsAlign converts to int and
 * back.
 */
package jp.co.caltevan.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ASTAIconBannerTest {

    @Test
    public void bannerShowsHidesAndFollowsLifecycle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ASTAIconBanner banner = new ASTAIconBanner(activity, 4, "media", 30, 0, 10, 320, 60, Color.WHITE, true);
        // Pausing before init must not throw.
        banner.onActivityPause();
        banner.init(activity);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // init adds the banner's root as the last child of the content view.
        ViewGroup root = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.INVISIBLE, root.getVisibility());
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        assertEquals(10, ((RelativeLayout.LayoutParams) bar.getLayoutParams()).topMargin);
        assertEquals(4, bar.getChildCount());
        // (320 - 4 * 60) / 5 = 16 px between icons
        for (int i = 0; i < 4; i++) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) bar.getChildAt(i).getLayoutParams();
            // Icon i sits at 16 + i * (60 + 16), giving 16, 92, 168 and 244, and the last icon
            // ends at 304, which leaves a final 16 px gap up to 320.
            assertEquals(16 + 76 * i, p.leftMargin);
            assertEquals(60, p.width);
        }

        banner.show();
        assertEquals(View.VISIBLE, root.getVisibility());
        // Loading runs only while the banner is shown and resumed: hide and pause stop it, and
        // show and resume start it again.
        assertTrue(banner.getIconLoader().isLoading());
        banner.hide();
        assertEquals(View.INVISIBLE, root.getVisibility());
        assertFalse(banner.getIconLoader().isLoading());
        banner.onActivityRessume();
        assertTrue(banner.getIconLoader().isLoading());
        banner.onActivityPause();
        assertFalse(banner.getIconLoader().isLoading());
    }

    @Test
    public void alignRoundTripsAndRefusesNull() {
        for (AdsAlign a : AdsAlign.values()) {
            // Every constant must survive toInt followed by fromInt unchanged.
            assertEquals(a, AdsAlign.fromInt(AdsAlign.toInt(a)));
        }
        try {
            AdsAlign.toInt(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
