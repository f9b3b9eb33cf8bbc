package jp.co.caltevan.snslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinePostTest {
    private static final String LINE = "jp.naver.line.android";

    @Test
    public void opensLineOrTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> results = new ArrayList<Boolean>();
        LineEventListener listener = new LineEventListener() {
            @Override
            public void onLinePost(boolean successed) {
                results.add(successed);
            }
        };

        SNSManager.getInstance(activity).getLinePost(activity, listener).doSNSPost("hello");
        Intent market = shadowOf(activity).getNextStartedActivity();
        // With no such package, the intent opens the store entry for LINE's package name.
        assertEquals("market://details?id=" + LINE, market.getDataString());

        PackageInfo info = new PackageInfo();
        info.packageName = LINE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = LINE;
        // Registering the package with the shadow package manager is what moves the next post onto
        // the app path.
        shadowOf(activity.getPackageManager()).installPackage(info);
        String text = "a/b #tag? 100% & more";
        SNSManager.getInstance(activity).getLinePost(activity, listener).doSNSPost(text);
        Intent line = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertEquals("line", line.getData().getScheme());
        assertEquals("msg", line.getData().getHost());
        // The text comes back intact as the second path segment, so its slash, hash, question
        // mark, percent sign and ampersand were encoded in the URI.
        assertEquals(text, line.getData().getPathSegments().get(1));
        // One callback per post, in call order.
        assertEquals(List.of(false, true), results);

        // a null listener is allowed
        SNSManager.getInstance(activity).getLinePost(activity, null).doSNSPost("x");
    }
}
