/*
 * Builds a row of ad icon cells inside a full-screen overlay layout and drives their ad loading
 * through one IconLoader. The constructor only sizes and places the two layouts, and init must run
 * before show or hide, because init creates the loader, adds the cells and attaches the overlay to
 * the activity. show and hide post to the UI thread to switch visibility and start or stop loading
 * together, while the pause and resume hooks only stop or start loading. The location and size
 * methods do nothing, so placement is fixed at construction.
 */
package jp.co.caltevan.adlib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

/**
 * 広告SDKクラス
 *
 */
public class ASTAIconBanner implements AD {
    /** 追加するアイコン数 */
    private final int iconNum;
    /** アイコンバナーの切替間隔[sec] */
    private final int refreshIntervalInSec;
    /** 広告を保持するビュー */
    private final ViewGroup rootView;
    /** 広告バナー */
    private final ViewGroup bannerView;
    /** 広告のアイコンロード用のハンドラ */
    private IconLoader<Integer> iconLoader;
    /** メディア媒体別コード */
    private final String mediaCode;
    /** アイコンサイズ[px] */
    private int iconSize;
    /** バナーx座標 [px] */
    private int bannerX;
    /** バナーy座標 [px] */
    private int bannerY;
    /** バナー幅 [px] */
    private int bannerWidth;
    /** 親Activity */
    private Activity owner;   
    /** 広告のテキスト部分の文字カラーコード */
    private int textColor = 0;
    /** テキストを表示するか */
    private boolean enabledShowText = false;
    /** ルートビュー表示設定 */
    private final LayoutParams rootViewParams;
    /** バナービュー表示設定 */
    private final LayoutParams bannerViewParams;
    
    /** Creates a new instance. */
     public ASTAIconBanner(final Activity owner, final int iconNum, final String mediaCode, final int refreshIntervalInSec,
                          final int bannerX, final int bannerY, final int bannerWidth, final int iconSize,
                          final int textColor, final boolean enabledShowText) {
        super();
        this.owner = owner;
        this.iconNum = iconNum;
        this.mediaCode = mediaCode;
        this.refreshIntervalInSec = refreshIntervalInSec;
        this.bannerX = bannerX;
        this.bannerY = bannerY;
        this.bannerWidth = bannerWidth;
        this.iconSize = iconSize;
        this.textColor = textColor;
        this.enabledShowText = enabledShowText;
        rootView = new RelativeLayout(owner);
        bannerView = new RelativeLayout(owner);
        rootViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The banner is exactly one icon tall and bannerWidth wide, and its left and top margins
        // place it at (bannerX, bannerY) inside the full-screen root.
        bannerViewParams = new LayoutParams(bannerWidth, iconSize);
        rootView.setLayoutParams(rootViewParams);
        bannerViewParams.setMargins(bannerX, bannerY, 0, 0);
        bannerView.setLayoutParams(bannerViewParams);
    }
    
    /**
     * {@link Activity#onPause()}の際に呼んでください
     */
    public void onActivityPause() {
        // The loader exists only after init, so these hooks are harmless if called earlier.
        if (iconLoader != null) {
            iconLoader.stopLoading();
        }
    }
    
    /**
     * {@link Activity#onResume()}の際に呼んでください
     */
    public void onActivityRessume() {
        if (iconLoader != null) {
            iconLoader.startLoading();
        }
    }
    
    @Override
    public void init(final Activity owner) {
        // Replaces the activity given to the constructor, and show and hide post their work to
        // this one.
        this.owner = owner;
        iconLoader = new IconLoader<Integer>(mediaCode, owner);
        final Context ctx = owner.getApplicationContext();
        // Splits the leftover width into iconNum + 1 equal gaps, with integer division. For
        // example, with width 320, icon size 50 and 4 icons, the gap is (320 - 200) / 5 = 24, so
        // the cells start at 24, 98, 172 and 246. If the icons are wider than the banner, the gap
        // is negative.
        final int marginX = (bannerWidth - iconSize * iconNum) / (iconNum + 1);
        int x = marginX;
        for (int i = 0; i < iconNum; i++) {
            final IconCell iconCell = new IconCell(ctx);
            iconCell.setShouldDrawTitle(enabledShowText);
            iconCell.setTitleColor(textColor);
            // Registers the cell so that the loader fills it with ad content on each refresh.
            iconCell.addToIconLoader(iconLoader);
            final LayoutParams params = new LayoutParams(iconSize, iconSize);
            params.setMargins(x, 0, 0, 0);
            bannerView.addView(iconCell, params);
            x += iconSize + marginX;
        }
        rootView.addView(bannerView);
        // The overlay starts hidden, and only show makes it visible.
        rootView.setVisibility(View.INVISIBLE);
        iconLoader.setRefreshInterval(refreshIntervalInSec);
        // addContentView lays the overlay over the activity's existing content instead of
        // replacing it.
        owner.addContentView(rootView, rootViewParams);
    }
    
    @Override
    public void show() {
        // View changes must run on the UI thread, so show may be called from any thread. It needs
        // init first, or iconLoader is null.
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.VISIBLE);
                iconLoader.startLoading();
                Log.i("ASTA", "view showing");
            }
        });
    }
            
    @Override
    public void hide() {
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.INVISIBLE);
                iconLoader.stopLoading();
                Log.i("ASTA", "view hidding");
            }
        });
    }
    
    /**
     * These no-ops keep the interface contract, because the position and size come only from the
     * constructor.
     */
    @Deprecated
    @Override
    public void setLocation(final int x, final int y) {
    }
    
    @Deprecated
    @Override
    public void setSize(final int w, final int h) {
    }
    
    @Deprecated
    @Override
    public void setLocationWithAlign(final AdsAlign alignH, final AdsAlign alignV) {
    }
    
    /**
     * ASTAのバナー読み込みをするためハンドラを公開する
     * @return IconLoader本体
     */
    public IconLoader<Integer> getIconLoader() {
        // This returns null until init has run.
        return iconLoader;
    }
    
}
