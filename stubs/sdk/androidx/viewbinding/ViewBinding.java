/*
 * Stand-in for AndroidX ViewBinding's ViewBinding (androidx.databinding:viewbinding, which the
 * registry does not serve): a generated binding class gives its layout's root view.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
