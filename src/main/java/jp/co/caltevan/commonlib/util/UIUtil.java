package jp.co.caltevan.commonlib.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

import jp.co.caltevan.commonlib.core.Disposer;
import jp.co.caltevan.commonlib.ui.BaseUICommonData;
import jp.co.caltevan.commonlib.ui.BaseViewRequires;
import jp.co.caltevan.commonlib.ui.CGPoint;
import jp.co.caltevan.commonlib.ui.CGSize;
import jp.co.caltevan.commonlib.ui.UIManager;

/**
 * UI系ユーティリティ.<br>
 * UIに密接に絡む機能のみを実装する.<br>
 * UIとEventに密接に絡むものについてはEventUtilへ.<br>
 * UIとFileIOに密接についてはFileManagerへ.<br>
 *
 */
public class UIUtil {

    private static final Class<UIUtil> CLASS = UIUtil.class;
    //===============================================================================================
    /** パイ */
    public static final float PI = (float) (Math.PI);

    //===============================================================================================
    // 変数
    //===============================================================================================
    /** タッチイベントに限らず汎用的に使う矩形 */
    private static final Rect globalAxisRect = new Rect();

    //===============================================================================================
    // enum
    //===============================================================================================
    /** 自身をどの位置（アンカー）に配置するか */
    public enum Anchor {
        /** 左上 */
        TOP_LEFT,
        /** 右上 */
        TOP_RIGHT,
        /** 左下 */
        BOTTOM_LEFT,
        /** 右下 */
        BOTTOM_RIGHT,
        /** 下中央 */
        BOTTOM_CENTER,
        /** 水平中央 */
        H_CENTER,
        /** 垂直中央 */
        V_CENTER,
        /** 中央 */
        CENTER,
    }

    // オブジェクト生成不可にするためprivateコンストラクタ
    private UIUtil() {
    }

    /** ラジアンから角度に変換 */
    public static float radian2Degree(float rad) {
        return 180.0f * rad / PI;
    }

    /** デグリーからラジアンへ変換 */
    public static float degree2Radian(float deg) {
        return PI * deg / 180.0f;
    }

    /**
     * 回転後の矩形のサイズを取得する(ラジアン法).<br>
     *
     * <pre>
     * 求める矩形：RotatedRect(W x H)
     * 元矩形：Rect(rw x rh)
     * ラジアン：r
     * 余弦：cos(r) => c
     * 正弦：sin(r) => s
     * </pre>
     *
     * <pre>
     *               r
     *        +-----/-----+
     *       / \     |    / \
     *      /h / \    |   / rw\
     *     +---+ / r- \ +---+ \
     *     \   \  |    \  |   \
     *      \   \w|     \s|    \h
     *       \c* \|  rw  \|     \
     *        +---+-----+-r----+
     *            |   rh      /
     *            |          /
     *            +---------+
     *
     * w = rw * c + rh * s
     * h = rw * s + rh * c
     * </pre>
     *
     *
     */
    public static CGSize getRotatedRectSize(int rw, int rh, float radian) {
        CGSize ret = new CGSize();
        // ２辺の余弦と正弦を求める
        float c = (float) Math.cos(radian);
        float s = (float) Math.sin(radian);

        // 新しい矩形の幅と高さを求める。
        // 矩形矩形が角度ありの状態で存在している場合、回転させなくても四方が回転した大きさにはみ出すことを考慮
        ret.width = Math.abs(rw * c) + Math.abs(rh * s) + 0.5f; // キャスト時、切り捨て誤差対策のため0.5fプラス
        ret.height = Math.abs(rw * s) + Math.abs(rh * c) + 0.5f; // キャスト時、切り捨て誤差対策のため0.5fプラス
        return ret;
    }

    /**
     * ビューを表示する。
     * @param view View
     * @param visible 可視状態
     */
    public static void setVisible(View view, boolean visible) {
        // Invisible keeps the layout space; GONE is never used here.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 可視状態かどうかを取得する。
     * @param view View
     * @return 可視状態か否か
     */
    public static boolean isVisible(View view) {
        return (view.getVisibility() == View.VISIBLE);
    }

    /**
     * 対処Viewとタッチイベントの座標が交差しているかを取得する。
     * @param view 対処View
     * @param event タッチイベント
     * @return true =交差
     */
    public static synchronized boolean isViewIntersectWithTouchEvent(View view, MotionEvent event) {
        return isViewIntersectWithTouchEvent(view, event, 0);
    }

    /**
     * 対処Viewとタッチイベントの座標が交差しているかを取得する。
     * @param view 対処View
     * @param event タッチイベント
     * @param margin マージン（単位：Px）
     * @return true =交差
     */
    public static synchronized boolean isViewIntersectWithTouchEvent(View view, MotionEvent event, int margin) {
        boolean result = false;
        if (view != null) {
            // 対処Viewの範囲を取得
            globalAxisRect.setEmpty();
            // Cleared first so that when the view is not visible and the call leaves the rect
            // untouched, no earlier view's bounds remain; the test then only matches a touch at
            // the screen point (-margin..margin).
            view.getGlobalVisibleRect(globalAxisRect);
            // タッチ座標を取得
            int l = globalAxisRect.left - margin;
            int t = globalAxisRect.top - margin;
            // Raw coordinates are screen-absolute, matching the global visible rect; getX/getY
            // would be view-relative and break the comparison.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            // 対処Viewの大きさから右と下を算出
            int r = (globalAxisRect.right - globalAxisRect.left) + margin * 2;
            int b = (globalAxisRect.bottom - globalAxisRect.top) + margin * 2;
            // 範囲内に存在するか計算
            result = x <= l + r && x >= l && y <= t + b && y >= t;
        }
        return result;
    }

    /**
     * 背景色を変える<br>
     * @param v View
     * @param rgb 24Bitカラー
     * @param alpha アルファ（単位：１）
     */
    public static void setBackgroundColor(View v, int rgb, float alpha) {
        // View指定無しの場合は何もしない
        if (v == null) {
            return;
        }

        // =======================================
        // 色情報
        // =======================================
        // アルファ値を0-255(8Bit)に変換
        int a = (int) (alpha * 255.0f);
        // 24BitカラーからARGB(8888)に変換
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;

        // =======================================
        // 範囲チェック
        // =======================================
        a = Math.max(Math.min(a, 255), 0);

        // =======================================
        // 背景色をセット
        // =======================================
        v.setBackgroundColor(Color.argb(a, r, g, b));
    }

    /**
     * 配置座標を取得する.
     *
     * @param base ベース
     * @param from Viewの幅と高さ
     * @param anchor アンカー
     * @return 配置座標
     */
    public static CGPoint getLocationFrom(BaseViewRequires base, BaseViewRequires from, Anchor anchor) {
        // The starting point comes from the view's own location, so any axis the anchor does not
        // set keeps the view's current coordinate; TOP_LEFT returns the location unchanged rather
        // than (0, 0). The result is a new CGPoint, so callers can change it without touching the
        // view.
        CGPoint p = new CGPoint(from.getViewLocation());
        CGSize s = base.getViewSize();
        CGSize v = from.getViewSize();
        switch (anchor) {
            case TOP_LEFT: {
                break;
            }
            case TOP_RIGHT: {
                p.x = s.width - v.width;
                break;
            }
            case BOTTOM_LEFT: {
                p.y = s.height - v.height;
                break;
            }
            case BOTTOM_RIGHT: {
                p.x = s.width - v.width;
                p.y = s.height - v.height;
                break;
            }
            case BOTTOM_CENTER: {
                // Negative when the view is larger than the base, which places it partly outside
                // on both sides.
                p.x = (s.width - v.width) / 2.0f;
                p.y = s.height - v.height;
                break;
            }
            case H_CENTER: {
                p.x = (s.width - v.width) / 2.0f;
                break;
            }
            case V_CENTER: {
                p.y = (s.height - v.height) / 2.0f;
                break;
            }
            case CENTER: {
                p.x = (s.width - v.width) / 2.0f;
                p.y = (s.height - v.height) / 2.0f;
                break;
            }
        }
        return new CGPoint(p);
    }

    /**
     * Viewの配置座標を設定する.<br>
     * 加えてbase{@link BaseViewRequires}に対するプロパティを更新<br>
     *
     * @param target 対象
     * @param x X(単位：dp)
     * @param y Y(単位：dp)
     */
    public static void setViewLocation(BaseViewRequires target, float x, float y) {
        BaseUICommonData c = target.getBaseUICommonData();
        // 配置座標(dp)更新
        c.viewLocation.set(x, y);
        // 配置座標更新(px)
        c.uiManager.setViewLocation(target, (int) x, (int)y);
        // 配置座標(px)更新
        int pxX = c.uiManager.dp2Px((int) x);
        // Px is derived from the truncated dp, so viewLocationByPx can differ from what the float
        // dp implies.
        int pxY = c.uiManager.dp2Px((int) y);
        c.viewLocationByPx.set(pxX, pxY);
    }

    /**
     * Viewの配置座標を設定する.<br>
     * 　画面の左上(0, 0)を基準に配置.<br>
     * 加えてbase{@link BaseViewRequires}に対するプロパティを更新<br>
     *
     * @param target 対象
     * @param p 配置座標のPoint(単位：dp)
     */
    public static void setViewLocation(BaseViewRequires target, CGPoint p) {
        setViewLocation(target, p.x, p.y);
    }

    /**
     * Viewのサイズを設定する.<br>
     * 加えてbase{@link BaseViewRequires}に対するプロパティを更新<br>
     *
     * @param target 対象
     * @param w Width(単位：dp)
     * @param h Height(単位：dp)
     */
    public static void setViewSize(BaseViewRequires target, float w, float h) {
        BaseUICommonData c = target.getBaseUICommonData();
        // サイズ(dp)更新
        c.viewSize.set(w, h);
        // サイズ設定
        c.uiManager.setViewSize(target, (int) w, (int) h);
        // サイズ(px)更新
        int pxX = c.uiManager.dp2Px((int) w);
        int pxY = c.uiManager.dp2Px((int) h);
        c.viewSizeByPx.set(pxX, pxY);
    }

    /**
     * Viewの配置座標を設定する.
     * UIManager{@link UIManager}のmarginOffsetを無視して配置.<br>
     * 加えてbase{@link BaseViewRequires}に対するプロパティを更新<br>
     *
     * @param target 対象
     * @param x X(単位：px)
     * @param y Y(単位：px)
     */
    public static void setViewLocationByPx(BaseViewRequires target, float x, float y) {
        BaseUICommonData c = target.getBaseUICommonData();
        UIManager u = target.getBaseUICommonData().uiManager;
        // 配置座標(dp)算出
        int dpX = u.px2Dp((int) x);
        int dpY = u.px2Dp((int) y);
        // 配置座標を設定
        u.setViewLocationByPx(target, (int) x, (int) y);
        c.viewLocation.set(dpX, dpY);
        c.viewLocationByPx.set(x, y);
    }

    /**
     * Viewの配置座標を設定する.
     * UIManager{@link UIManager}のmarginOffsetを無視して配置.<br>
     * 加えてbase{@link BaseViewRequires}に対するプロパティを更新<br>
     *
     * @param target 対象
     * @param p 配置座標のPoint(単位：px)
     */
    public static void setViewLocationByPx(BaseViewRequires target, CGPoint p) {
        setViewLocationByPx(target, p.x, p.y);
    }

    /**
     * Viewのサイズを設定する.<br>
     * 加えてbase{@link BaseViewRequires}に対するプロパティを更新<br>
     *
     * @param target 対象
     * @param w Width(単位：px)
     * @param h Height(単位：px)
     */
    public static void setViewSizeByPx(BaseViewRequires target, float w, float h) {
        BaseUICommonData c = target.getBaseUICommonData();
        UIManager u = target.getBaseUICommonData().uiManager;
        // サイズ(dp)算出
        int dpW = u.px2Dp((int)w);
        int dpH = u.px2Dp((int)h);
        // サイズ設定
        u.setViewSizeByPx(target, (int) w, (int) h);
        c.viewSize.set(dpW, dpH);
        c.viewSizeByPx.set(w, h);
    }

    /**
     * カメラのオートフォーカスが使用可であるかを取得する.<br>
     *
     * @param context Context
     * @return true=使用可
     */
    public static boolean isCameraAutoFocusSupported(Context context) {
        return (context.getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS));
    }

    /**
     * カメラのフラッシュ機能が使用可であるかを取得する.<br>
     *
     * @param parameters カメラパラメーター
     * @param mode フラッシュ機能モード
     * @return true=使用可
     */
    public static boolean isCameraFlashSupported(Camera.Parameters parameters, String mode) {
        boolean result = false;
        // getSupportedFlashModes returns null on devices without flash, which counts as
        // unsupported. A null mode is never matched.
        List<String> list = parameters.getSupportedFlashModes();
        if (list != null) {
            for (String item : list) {
                if (item.equals(mode)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * カメラのフラッシュ機能(ON)が使用可であるかを取得する.<br>
     *
     * @param parameters カメラパラメーター
     * @return true=使用可
     */
    public static boolean isCameraFlashSupported(Camera.Parameters parameters) {
        return (isCameraFlashSupported(parameters, Camera.Parameters.FLASH_MODE_ON));
    }

    /**
     * カメラのフラッシュ機能(トーチ)が使用可であるかを取得する.<br>
     * 　トーチ機能＝LEDを点灯（撮影機能のONとは違う）.<br>
     *
     * @param parameters カメラパラメーター
     * @return true=使用可
     */
    public static boolean isCameraFlashTorchModeSupported(Camera.Parameters parameters) {
        return (isCameraFlashSupported(parameters, Camera.Parameters.FLASH_MODE_TORCH));
    }

    /**
     * 現在のデバイスの向きを取得する.<br>
     * <ul>
     * <li>最初に縦はじまり<br>
     *　　<code>
     * 　　　　　+-----+<br>
     * 　　　　　|     |<br>
     * 　　　　　|     |<br>
     * 　　　　　|     |<br>
     * 　　　　　|     |<br>
     * 　　　　　*-----+<br>
     *　　　</code></li>
     * <li>最初に横はじまり<br>
     *	 <code>
     * 　　　　　*-------+<br>
     *　	 |           |<br>
     *　	 +-----------+<br>
     *　 </code></li>
     * </ul>
     *
     * @param activity activityContext
     * @return 向き（０～３６０度の角度）
     */
    public static int getCurrentDeviceOrientation(Activity activity) {
        // デバイス向きを取得(0-3)
        int rot = activity.getWindowManager().getDefaultDisplay().getRotation();
        // 360度に変換
        int deg = 0;
        switch (rot) {
            case Surface.ROTATION_0:
                deg = 0;
                break;
            case Surface.ROTATION_90:
                deg = 90;
                break;
            case Surface.ROTATION_180:
                deg = 180;
                break;
            case Surface.ROTATION_270:
                deg = 270;
                break;
        }
        return deg;
    }

    /**
     * XMLリソースからViewをインフレートする.<br>
     *
     * @param context Context
     * @param resId 対象のレイアウト
     * @return インフレートされたView
     */
    public static View inflateViewFromXml(Context context, int resId) {
        LayoutInflater m_inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so root layout params from the XML are not applied until
        // the view is added to a parent.
        return m_inflater.inflate(resId, null);
    }

    //===============================================================================================
    // 描画関係
    //===============================================================================================
    /**
     * ハードウェアアクセラレーションを設定する.<br>
     * <ul>
     * <li>対処レイアウトにも設定可能</li>
     * <li>子Viewにも反映する</li>
     * </ul>
     * 注意：API11未満では何もしない.
     *
     * @param target 対処View
     * @param b ハードウェアアクセラレーション
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setHadwareAcceleration(View target, boolean b) {
        // setLayerType exists only from API 11; on older versions this is a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (!b) {
                // ソフトウェア描画
                target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                // ハードウェア描画
                target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    /**
     * Bitmapをリサイズする<br>
     * <li>注意：元画像をアスペクト比は保存されない</li>
     * <li>注意：新Bitmapのサイズが元Bitmapと同じである場合は新Bitmapを作らず元Bitmapをそのまま返す</li>
     *
     * @param image 元Bitmap
     * @param newSize 新Bitmapのサイズ(単位：px)
     * @return 新Bitmap
     */
    public static Bitmap resizeBitmapByPx(Bitmap image, CGSize newSize) {
        // When the size already matches, the input itself is returned, so callers must not dispose
        // the input and keep using the result. A null image, from a failed load, gives null.
        if (image == null) {
            return null;
        }
        Bitmap newTex;
        // CGSize fields are floats; a fractional size never equals the int width, so it always
        // rescales, and the cast to int truncates, e.g. 99.9 becomes 99.
        if (image.getWidth() != newSize.width || image.getHeight() != newSize.height) {
            // サイズが異なる場合、リサイズを行う
            newTex = Bitmap.createScaledBitmap(image, (int) (newSize.width), (int) (newSize.height), true);
        } else {
            // サイズが同じ場合、元画像のBitmapが新しい画像となる
            newTex = image;
        }
        return newTex;
    }

    /**
     * Bitmapをリサイズする<br>
     * 　DP値からピクセル値に変換してからリサイズする.<br>
     * @param mgr UIManager
     * @param image 元Bitmap
     * @param newSize 新Bitmapのサイズ(単位：dp)
     * @return 新Bitmap
     * @see #resizeBitmapByPx(Bitmap, CGSize)
     */
    public static Bitmap resizeBitmapByDp(UIManager mgr, Bitmap image, CGSize newSize) {
        if (image == null) {
            return null;
        }
        // The dp size is truncated to int before conversion, so 10.7dp is converted as 10dp.
        int newW = mgr.dp2Px((int) newSize.width);
        int newH = mgr.dp2Px((int) newSize.height);
        Bitmap newTex;
        if (image.getWidth() != newW || image.getHeight() != newH) {
            newTex = Bitmap.createScaledBitmap(image, newW, newH, true);
        } else {
            newTex = image;
        }
        return newTex;
    }

    /**
     * ローカルBitmapのロード<br>
     * 　<code>/res/drawable</code>配下の画像ファイルを読み込む.<br>
     * 　リソースはAndroidoのContextに紐づいているのでActivityContextが必要.<br>
     * 　リサイズはしない.<br>
     *
     * @param activity ファイルを読み込むためにactivityContext必要
     * @param resId リソースID
     * @return ロードしたBitmap
     */
    public static Bitmap loadBitmapFromResource(Activity activity, int resId) {
        InputStream is = null;
        try {
            is = activity.getResources().openRawResource(resId);
            // Any Throwable, including an OutOfMemoryError during decoding, yields null; the
            // stream is closed in every case.
            return BitmapFactory.decodeStream(is);
        } catch (Throwable e) {
            return null;
        } finally {
            Disposer.close(is);
        }
    }

    /**
     * ローカルBitmapのロード<br>
     * 　<code>/private/(package)/files</code>配下の画像ファイルを読み込む.<br>
     * 　リソースはAndroidoのContextに紐づいているのでActivityContextが必要.<br>
     * 　リサイズはしない.<br>
     *
     * @param activity ファイルを読み込むためにactivityContext必要
     * @param fileName ファイル名
     * @return ロードしたBitmap
     */
    public static Bitmap loadBitmapFromPrivate(Activity activity, String fileName) {
        InputStream is = null;
        Bitmap tex = null;
        try {
            // 画像ファイルは/private/[Package]/filesにloadされる
            is = activity.openFileInput(fileName);
            tex = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {

        } finally {
            Disposer.close(is);
        }

        return tex;
    }

    /**
     * ローカルBitmapのロード<br>
     * 　<code>絶対パス指定</code>配下の画像ファイルを読み込む.<br>
     * 　パスによってはActivityContextが必要.<br>
     * 　リサイズはしない.<br>
     *
     * @param activity ファイルを読み込むためにactivityContext必要
     * @param filePath ファイルパス
     * @return ロードしたBitmap
     */
    public static Bitmap loadBitmapFromPath(Activity activity, String filePath) {
        InputStream is = null;
        Bitmap tex = null;

        try {
            is = new FileInputStream(filePath);
            tex = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {

        } finally {
            Disposer.close(is);
        }

        return tex;
    }

    /**
     * Bitmapをサイズをregulatfactorに合わせつつロードする.<br>
     * <code>/res/drawable</code>配下のリソースからロードする
     * 　Activityがあれば{@link #loadBitmapFromResource(Activity, int)}を呼ぶのでloadBitmapFromResourceのコメントを参照.<br>
     * 　その後、{@link UIManager}のregulatfactorを使用してリサイズ.<br>
     * 　DP値で指定.<br>
     * @param activity activity
     * @param mgr UIMamager
     * @param resId リソースID
     * @param newSizeByDp サイズ(単位：dp)
     * @return ロードしたBitmap
     * @see #loadBitmapFromResource(Activity, int)
     * @see #loadBitmapFromResourceWithSizeByPx(Activity, int, CGSize)
     */
    public static Bitmap loadBitmapFromResourceWithSizeByDp(Activity activity, UIManager mgr, int resId, CGSize newSizeByDp) {
        Bitmap originalTex = null;
        Bitmap tex = null;
        try {
            originalTex = loadBitmapFromResource(activity, resId);
            tex = resizeBitmapByDp(mgr, originalTex, newSizeByDp);
        } finally {
            // The source bitmap is disposed only when resizing made a new one. A null source from
            // a failed load gives null.
            if (tex != originalTex) Disposer.disposeBitmap(originalTex);
        }
        return tex;
    }

    /**
     * Bitmapをサイズをregulatfactorに合わせつつロードする.<br>
     * <code>/private/(package)/files</code>配下のリソースからロードする.
     * 　Activityがあれば{@link #loadBitmapFromPrivate(Activity, String)}を呼ぶのでloadBitmapFromPrivateのコメントを参照.<br>
     * 　その後、{@link UIManager}のregulatfactorを使用してリサイズ.<br>
     * 　DP値で指定.<br>
     *
     * @param activity activity
     * @param mgr UIMamager
     * @param fileName ファイル名
     * @param newSizeByDp サイズ(単位：dp)
     * @return ロードしたBitmap
     * @see #loadBitmapFromPrivate(Activity, String)
     * @see #loadBitmapFromPrivateWithSizeByPx(Activity, String, CGSize)
     */
    public static Bitmap loadBitmapFromPrivateWithSizeByDp(Activity activity, UIManager mgr, String fileName, CGSize newSizeByDp) {
        Bitmap originalTex = null;
        Bitmap tex = null;
        try {
            originalTex = loadBitmapFromPrivate(activity, fileName);
            tex = resizeBitmapByDp(mgr, originalTex, newSizeByDp);
        } finally {
            if (tex != originalTex) Disposer.disposeBitmap(originalTex);
        }
        return tex;
    }

    /**
     * Bitmapをサイズをregulatfactorに合わせつつロードする.<br>
     * 　Activityがあれば{@link #loadBitmapFromPath(Activity, String)}を呼ぶのでloadBitmapFromPathのコメントを参照.<br>
     * 　その後、{@link UIManager}のregulatfactorを使用してリサイズ.<br>
     * 　DP値で指定.<br>
     *
     * @param activity activity...パスの指定方法によっては必要
     * @param mgr UIMamager
     * @param filePath ファイル名
     * @param newSizeByDp サイズ(単位：dp)
     * @return ロードしたBitmap
     * @see #loadBitmapFromPath(Activity, String)
     * @see #loadBitmapFromPathWithSizeByPx(Activity, String, CGSize)
     */
    public static Bitmap loadBitmapFromPathWithSizeByDp(Activity activity, UIManager mgr, String filePath, CGSize newSizeByDp) {
        Bitmap originalTex = null;
        Bitmap tex = null;
        try {
            originalTex = loadBitmapFromPath(activity, filePath);
            tex = resizeBitmapByDp(mgr, originalTex, newSizeByDp);
        } finally {
            if (tex != originalTex) Disposer.disposeBitmap(originalTex);
        }
        return tex;
    }

    /**
     * Bitmapをサイズを指定してロードする.<br>
     * <code>/res/drawable</code>配下のリソースからロードする
     * 　Activityがあれば{@link #loadBitmapFromResource(Activity, int)}を呼ぶのでloadBitmapFromResourceのコメントを参照.<br>
     * 　ピクセル値で指定.<br>
     * @param activity activity
     * @param resId リソースID
     * @param newSizeByPx サイズ(単位：px)
     * @return ロードしたBitmap
     * @see #loadBitmapFromResource(Activity, int)
     * @see #loadBitmapFromResourceWithSizeByDp(Activity, UIManager, int, CGSize)
     */
    public static Bitmap loadBitmapFromResourceWithSizeByPx(Activity activity, int resId, CGSize newSizeByPx) {
        Bitmap originalTex = null;
        Bitmap tex = null;
        try {
            originalTex = loadBitmapFromResource(activity, resId);
            tex = resizeBitmapByPx(originalTex, newSizeByPx);
        } finally {
            if (tex != originalTex) Disposer.disposeBitmap(originalTex);
        }
        return tex;
    }

    /**
     * Bitmapをサイズを指定してロードする.<br>
     * <code>/private/(package)/files</code>配下のリソースからロードする.
     * 　Activityがあれば{@link #loadBitmapFromPrivate(Activity, String)}を呼ぶのでloadBitmapFromPrivateのコメントを参照.<br>
     * 　ピクセル値で指定.<br>
     *
     * @param activity activity
     * @param fileName ファイル名
     * @param newSizeByPx サイズ(単位：px)
     * @return ロードしたBitmap
     * @see #loadBitmapFromPrivate(Activity, String)
     * @see #loadBitmapFromPrivateWithSizeByDp(Activity, UIManager, String, CGSize)
     */
    public static Bitmap loadBitmapFromPrivateWithSizeByPx(Activity activity, String fileName, CGSize newSizeByPx) {
        Bitmap originalTex = null;
        Bitmap tex = null;
        try {
            originalTex = loadBitmapFromPrivate(activity, fileName);
            tex = resizeBitmapByPx(originalTex, newSizeByPx);
        } finally {
            if (tex != originalTex) Disposer.disposeBitmap(originalTex);
        }
        return tex;
    }

    /**
     * Bitmapをサイズを指定してロードする.<br>
     * 　Activityがあれば{@link #loadBitmapFromPath(Activity, String)}を呼ぶのでloadBitmapFromPathのコメントを参照.<br>
     * 　ピクセル値で指定.<br>
     *
     * @param activity activity..パスの指定方法によっては必要
     * @param filePath ファイル名
     * @param newSizeByPx サイズ(単位：px)
     * @return ロードしたBitmap
     * @see #loadBitmapFromPath(Activity, String)
     * @see #loadBitmapFromPathWithSizeByDp(Activity, UIManager, String, CGSize)
     */
    public static Bitmap loadBitmapFromPathWithSizeByPx(Activity activity, String filePath, CGSize newSizeByPx) {
        Bitmap originalTex = null;
        Bitmap tex = null;
        try {
            originalTex = loadBitmapFromPath(activity, filePath);
            tex = resizeBitmapByPx(originalTex, newSizeByPx);
        } finally {
            if (tex != originalTex) Disposer.disposeBitmap(originalTex);
        }
        return tex;
    }

    /**
     * リソースからロードしたDrawableを生成する.<br>
     * @param activity activity
     * @param resId リソースID
     * @return Drawableオブジェクト
     */
    public static Drawable loadDrawableFromResource(Activity activity, int resId) {
        Context context = activity.getApplicationContext();
        // Loaded through the application context, so the activity's theme is not applied to the
        // drawable.
        return context.getResources().getDrawable(resId);
    }


    /**
     * ブラウザの起動.<br>
     * @param activity activity
     * @param url リンク
     */
    public static void launchBrowser(Activity activity, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Uriからファイルを生成する.<br>
     * @param context context
     * @param uri Uri
     * @return ファイル
     */
    public static File uri2File(Context context, Uri uri) {
        String ss = uri.getScheme();
        String res = null;
        // The scheme comparison is on the literal left, so a uri without a scheme falls through to
        // null.
        if ("file".equals(ss)) {
            res = uri.getPath();
        } else if ("content".equals(ss)) {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, new String[] {
                    MediaStore.Images.Media.DATA
            }, null, null, null);
            if (cursor != null) {
                // An empty cursor leaves res null.
                if (cursor.moveToFirst()) {
                    res = cursor.getString(0);
                }
                cursor.close();
            }
        }
        // Only file and content schemes are handled; any other scheme, or a null path, returns
        // null.
        return res == null ? null : new File(res);
    }
}
