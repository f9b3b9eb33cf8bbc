/*
 * Stand-in for the icon-ad SDK's IconLoader (jp.maru.mrd), which no registry serves.
 * An ad service is not rebuilt here: this loader fetches no ads. It only keeps its cells,
 * its refresh interval and whether it is loading, so that ASTAIconBanner runs as in an app.
 */
package jp.maru.mrd;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IconLoader<T> {
    private final String mediaCode;
    private final List<IconCell> cells = new ArrayList<IconCell>();
    private int refreshInterval;
    private boolean loading;

    public IconLoader(String mediaCode, Context context) {
        this.mediaCode = mediaCode;
    }

    void add(IconCell cell) {
        cells.add(cell);
    }

    public void startLoading() {
        loading = true;
    }

    public void stopLoading() {
        loading = false;
    }

    public void setRefreshInterval(int seconds) {
        refreshInterval = seconds;
    }

    /** Whether the loader has been started and not stopped since. */
    public boolean isLoading() {
        return loading;
    }
}
