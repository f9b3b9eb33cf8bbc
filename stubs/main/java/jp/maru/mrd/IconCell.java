/*
 * Stand-in for the icon-ad SDK's IconCell (jp.maru.mrd), which no registry serves.
 * An ad service is not rebuilt here: the cell is a View that shows a plain solid grey square
 * in place of an ad icon, and keeps the title settings it is given.
 */
package jp.maru.mrd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class IconCell extends View {
    private boolean shouldDrawTitle;
    private int titleColor;

    public IconCell(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setShouldDrawTitle(boolean shouldDrawTitle) {
        this.shouldDrawTitle = shouldDrawTitle;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void addToIconLoader(IconLoader<?> loader) {
        loader.add(this);
    }
}
