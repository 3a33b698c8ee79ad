/*
 * What a pull-to-refresh list is given to make its refresh header; the header itself is not drawn
 * here (the list refreshes without one).
 */
package refresh;

import android.content.Context;

public class RefreshHeaderCreator {
    public final Context context;

    public RefreshHeaderCreator(Context context) {
        this.context = context;
    }
}
