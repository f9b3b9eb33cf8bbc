/*
 * Text label placed with the dp-based helpers shared by the base views; its layout params are
 * always full parent width and wrapped content height. The create factory builds a label in one
 * call. It sets the text, a colour made from an RGB value and a 0..1 alpha, and the dp font size.
 * It then sizes the view to the measured text width and the font size before applying the layout
 * params. Location and size setters hand this view to UIUtil, and doDispose drops the shared
 * data's owner reference.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.caltevan.commonlib.util.UIUtil;

public class BaseTextView extends TextView implements BaseViewRequires
{
    protected final BaseUICommonData commonData;

    public BaseTextView(Activity owner)
    {
        super(owner);

        commonData = new BaseUICommonData(owner);
        setViewLocation(0, 0);
        applyLayoutParams();
    }

    public static BaseTextView create(Activity owner, String str, int fontSizeDp, int opaqueColor, float alpha)
    {
        final BaseTextView ret = new BaseTextView(owner);

        // Alpha 0..1 becomes a byte by truncation, e.g. 0.5 gives (int)127.5 = 127.
        final int alphaByte = (int)(255 * alpha);

        ret.setText(str);
        // The colour's own alpha bits are dropped and replaced, e.g. 0x00FF3366 with alpha 1.0
        // gives 0xFFFF3366.
        ret.setTextColor((opaqueColor & 0x00FFFFFF) | (alphaByte << 24));
        ret.setTextSizeWithDp(fontSizeDp);
        // The font size must be set before getTextWidthDp, which measures with the view's current
        // text size.
        ret.setViewSize(ret.getTextWidthDp(), fontSizeDp);
        ret.applyLayoutParams();

        return ret;
    }

    public int getTextWidthDp()
    {
        final Paint paint = new Paint();
        // getTextSize is in pixels, so the measured width is in pixels and px2Dp converts it to
        // dp.
        paint.setTextSize(getTextSize());

        return commonData.uiManager.px2Dp((int)paint.measureText(getText().toString()));
    }

    public void setTextSizeWithDp(int fontSizeDp)
    {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeDp);
    }

    public void setVisible(boolean b)
    {
        UIUtil.setVisible(this, b);
    }

    public boolean isVisible()
    {
        return UIUtil.isVisible(this);
    }

    public void doDispose()
    {
        commonData.doDispose();
    }

    public void onActivityPause()
    {
    }

    public void onActivityResume()
    {
    }

    public void onActivityDestroy()
    {
    }

    public RelativeLayout.LayoutParams getRelativeLayoutParams()
    {
        return commonData.layoutParams;
    }

    public void applyLayoutParams()
    {
        final RelativeLayout.LayoutParams params = getRelativeLayoutParams();
        // Any width and height already in the shared params are overwritten on every call.
        params.width = RelativeLayout.LayoutParams.FILL_PARENT;    // 幅は常にいっぱいにする
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        setLayoutParams(getRelativeLayoutParams());
    }

    public BaseUICommonData getBaseUICommonData()
    {
        return commonData;
    }

    public CGPoint getViewLocation()
    {
        return commonData.viewLocation;
    }

    public CGSize getViewSize()
    {
        return commonData.viewSize;
    }

    public void setViewLocation(float x, float y)
    {
        UIUtil.setViewLocation(this, x, y);
    }

    public void setViewLocation(CGPoint p)
    {
        setViewLocation(p.x, p.y);
    }

    public void setViewSize(float w, float h)
    {
        UIUtil.setViewSize(this, w, h);
    }

    public void setViewLocationByPx(float x, float y)
    {
        UIUtil.setViewLocationByPx(this, x, y);
    }

    public void setViewLocationByPx(CGPoint p)
    {
        setViewLocationByPx(p.x, p.y);
    }

    public void setViewSizeByPx(float w, float h)
    {
        UIUtil.setViewSizeByPx(this, w, h);
    }

    public void setViewSizeByPx(CGSize size)
    {
        setViewSizeByPx(size.width, size.height);
    }

    public void onBackKeyPressed()
    {
    }
}
