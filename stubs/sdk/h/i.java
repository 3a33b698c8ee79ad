/*
 * Stand-in for the CMB bank secure-keyboard SDK (cmb.pb), which no registry serves: its
 * resource lookup, a resource id by type and name in the given context's package (0 when absent).
 */
package h;

import android.content.Context;

public class i {
    public static int a(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
