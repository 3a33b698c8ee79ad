/*
 * Wraps one Activity in a final field; the only constructor is private.
 */
package popup;

import android.app.Activity;

public class ActivityHolder {

    public final Activity activity;

    private ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
