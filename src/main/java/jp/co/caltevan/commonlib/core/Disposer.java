/*
 * Static helpers that release bitmaps, drawables, image views, streams, HTTP clients, cursors and
 * cameras. Each step catches and drops any Throwable, so a release never throws. Most helpers
 * return null so that the caller can clear its reference in the same statement, as in bmp =
 * Disposer.disposeBitmap(bmp).
 */
package jp.co.caltevan.commonlib.core;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;

import java.io.InputStream;
import java.io.OutputStream;

import jp.co.caltevan.commonlib.ui.BaseImageView;

import org.apache.http.client.HttpClient;

/**
 * 破棄用のユーティリティクラス
 * 
 */
public class Disposer {
    
    /**
     * コンストラクタ
     */
    private Disposer() {
        // private
    }
    
    /**
     * 破棄可能処理を破棄する
     * @param disposable 破棄化のオブジェクト
     */
    public static void dispose(final Disposable disposable) {
        // A null argument is skipped, and an exception from doDispose is swallowed so that it
        // never reaches the caller.
        if (disposable != null) {
            try {
                disposable.doDispose();
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * ビットマップを開放する
     * @param bmp 解放ビットマップ
     * @return 常にnullの解放されたbmp
     */
    public static Bitmap disposeBitmap(final Bitmap bmp) {
        if (bmp != null) {
            try {
                // After recycle, the bitmap's pixels are freed and it must not be drawn again.
                bmp.recycle();
            } catch (Throwable t) {
                // ignore
            }
        }
        return null;
    }
 
    /**
     * ドローアブルを開放する
     * @param drawable 解放ドローアブル
     * @return 常にnullの解放されたdrawable
     */
    public static Drawable disposeDrawable(final Drawable drawable) {
        if (drawable != null) {
            try {
                // Clearing the callback removes the drawable's link back to the view that holds
                // it.
                drawable.setCallback(null);
            } catch (Throwable t) {
                // ignore
            }
        }
        return null;
    }

    /**
     * BaseImageViewを開放する
     * @param imageView 解放対象
     * @return 常にnull
     */
    public static BaseImageView disposeBaseImageView(final BaseImageView imageView) {
        if (imageView != null) {
            // The foreground drawable, the background and the drawing-cache bitmap are fetched and
            // released while still attached, and only afterwards is the image cleared.
            disposeDrawable(imageView.getDrawable());
            disposeDrawable(imageView.getBackground());
            disposeBitmap(imageView.getDrawingCache());
            try {
                // The two clearing calls are guarded separately, so a failure in the first still
                // lets the second run.
                imageView.setImageDrawable(null);
            } catch (Throwable t) {
                // ignore
            }
            try {
                imageView.setImageBitmap(null);
            } catch (Throwable t) {
                // ignore
            }
        }
        return null;
    }
    
    /**
     * インプットストリームを閉じる
     * @param in 入力ストリーム
     * @return 常にnull
     */
    public static InputStream close(final InputStream in) {
        // There is no null check, so a null stream makes close throw NullPointerException, which
        // the catch swallows, and the method still returns null.
        try {            
            in.close();
        } catch (Throwable t) {
            // ignore
        }
        return null;
    }
    
    /**
     * アウトプットストリームを閉じる
     * @param out 出力ストリーム
     * @return 常にnull
     */
    public static OutputStream close(final OutputStream out) {
        try {           
            // Flushes buffered data before closing, in its own try block, so a failed flush still
            // lets close run.
            out.flush();
        } catch (Throwable t) {
            // ignore
        }
        try {
            out.close();
        } catch (Throwable t) {
            // ignore
        }
        return null;
    }
    
    /**
     * HttpClientを解放する
     * @param client 解放HttpClient
     * @return 常にnull
     */
    public static HttpClient close(final HttpClient client) {
        try {
            // Shutting down the connection manager closes the client's connections.
            client.getConnectionManager().shutdown();
        } catch (Throwable t) {
            // ignore
        }
        return null;
    }
    
    /**
     * カーソルを解放する
     * @param cursor 解放カーソル
     */
    public static void close(final Cursor cursor) {
        // Unlike the other helpers, this returns nothing, and a null cursor is silently ignored by
        // the catch.
        try {
            cursor.close();
        } catch (Throwable t) {
            // ignore
        }
    }
    
    /**
     * カメラを解放する.
     * @param camera カメラデバイス
     * @return 常にnull
     */
    public static Camera disposeCameraDevice(final Camera camera) {
        try {
            // Stops the preview before releasing the camera, and the separate try lets release run
            // even if stopPreview fails.
            camera.stopPreview();
        } catch (Throwable t) {
            // ignore
        }
        try {
            camera.release();
        } catch (Throwable t) {
            // ignore
        }
        return null;
    }
}
