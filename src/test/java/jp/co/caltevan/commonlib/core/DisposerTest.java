/*
 * Robolectric tests of DisposableObserver, ActivityLifecycleObserver and the static Disposer
 * helpers, using BaseViewTest.Child to record each call as a letter. They check that a repeated
 * add counts once, that null is ignored and that a removed member hears nothing afterwards. They
 * also check that a member throwing on dispose does not stop the rest, and that the helpers
 * release a bitmap and accept null.
 */
package jp.co.caltevan.commonlib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;

import java.io.InputStream;
import java.io.OutputStream;

import jp.co.caltevan.commonlib.ui.BaseViewTest.Child;

import org.apache.http.client.HttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisposerTest {

    @Test
    public void disposableObserverNotifiesEachOnceDespiteFailures() {
        DisposableObserver observer = new DisposableObserver();
        Child first = new Child(RuntimeEnvironment.getApplication());
        Child last = new Child(RuntimeEnvironment.getApplication());
        observer.add(first);
        observer.add(first);
        observer.add(null);
        // This member throws on dispose, and last, which was added after it, must still be
        // reached.
        observer.add(new Disposable() {
            @Override
            public void doDispose() {
                throw new IllegalStateException("broken");
            }
        });
        observer.add(last);
        observer.notifyDispose();
        observer.remove(last);
        observer.notifyDispose();
        // first hears each of the two notifications once, even though it was added twice, and last
        // hears only the one sent before its removal.
        assertEquals("xx", first.calls.toString());
        assertEquals("x", last.calls.toString());
    }

    @Test
    public void lifecycleObserverNotifiesEachOnce() {
        ActivityLifecycleObserver observer = new ActivityLifecycleObserver();
        Child kept = new Child(RuntimeEnvironment.getApplication());
        Child removed = new Child(RuntimeEnvironment.getApplication());
        observer.add(kept);
        observer.add(kept);
        observer.add(null);
        observer.add(removed);
        observer.notifyOnPause();
        observer.remove(removed);
        observer.notifyOnResume();
        observer.notifyOnDestroy();
        // kept hears pause, resume and destroy in that order, while removed hears only the pause.
        assertEquals("prd", kept.calls.toString());
        assertEquals("p", removed.calls.toString());
    }

    @Test
    public void helpersReleaseAndTakeNull() {
        Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // disposeBitmap recycles the bitmap and returns null, ready to assign back to the caller's
        // reference.
        assertNull(Disposer.disposeBitmap(bmp));
        assertTrue(bmp.isRecycled());
        Disposer.dispose(null);
        assertNull(Disposer.disposeBitmap(null));
        assertNull(Disposer.disposeDrawable(null));
        assertNull(Disposer.disposeBaseImageView(null));
        assertNull(Disposer.close((InputStream) null));
        assertNull(Disposer.close((OutputStream) null));
        assertNull(Disposer.close((HttpClient) null));
        // The Cursor overload returns nothing, so this line only checks that it does not throw.
        Disposer.close((Cursor) null);
        assertNull(Disposer.disposeCameraDevice((Camera) null));
    }
}
