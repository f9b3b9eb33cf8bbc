package jp.co.caltevan.commonlib.core;

import android.graphics.Color;

/**
 * 共通で使われる定数宣言
 *
 */
public interface Constants {
    
    /** true */
    boolean YES = true;
    
    /** false */
    boolean NO = false;
    
    /** レイアウト指定 */
    int MATCH_PARENT = -1;
    
    /** レイアウト指定 */
    int WRAP_CONTENT = -2;
    
    /** 基準ディスプレイ幅[dp] */
    int BASE_W_DP = 320;
    
    /** 基準ディスプレイ高さ[dp] */
    int BASE_H_DP = 480;
    
    /** 広告表示用バナーサイズ */
    int AD_BANNER_H = 50;
    
    /** 透明色 */
    int TRANSPARENT_COLOR = Color.argb(0, 0, 0, 0);

}
