/*
 * Editable text field placed with the same dp-based helpers as the other base views. The
 * constructor picks plain text input, either multi-line or capped at one line. It then sets the dp
 * size and pushes the layout params from its BaseUICommonData onto the view. Size and location
 * setters hand this view to UIUtil; the lifecycle and dispose methods do nothing.
 */
package jp.co.caltevan.commonlib.ui;

import android.app.Activity;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;

import jp.co.caltevan.commonlib.util.UIUtil;

public class BaseTextEdit extends EditText implements BaseViewRequires
{
    protected final BaseUICommonData commonData;

    public BaseTextEdit(Activity owner, int sizeWidthDp, int sizeHeightDp, boolean multiLine)
    {
        super(owner);

        commonData = new BaseUICommonData(owner);
        // Multi-line adds TYPE_TEXT_FLAG_MULTI_LINE so that Enter inserts line breaks. The
        // single-line branch also calls setMaxLines(1) so the field stays one row high.
        if (multiLine)
        {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        else
        {
            setInputType(InputType.TYPE_CLASS_TEXT);
            setMaxLines(1);
        }
        setViewSize(sizeWidthDp, sizeHeightDp);
        applyLayoutParams();
    }

    public void setTextSizeWithDp(int fontSizeDp)
    {
        // COMPLEX_UNIT_DIP scales with screen density but, unlike SP, not with the user's
        // font-scale setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeDp);
    }

    public void doDispose()
    {
    }

    public void onActivityPause()
    {
    }

    public void onActivityResume()
    {
    }

    public void onActivityDestroy()
    {
        // Routes destroy through doDispose, which is empty in this class.
        doDispose();
    }

    public RelativeLayout.LayoutParams getRelativeLayoutParams()
    {
        return commonData.layoutParams;
    }

    @Override
    public void applyLayoutParams()
    {
        setLayoutParams(getRelativeLayoutParams());
    }

    public void setVisible(boolean b)
    {
        UIUtil.setVisible(this, b);
    }

    public boolean isVisible()
    {
        return UIUtil.isVisible(this);
    }

    public void onBackKeyPressed()
    {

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
}
