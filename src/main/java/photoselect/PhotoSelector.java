/*
 * Entry point that binds a media picker request to an Activity or a Fragment, then hands itself to
 * SelectionSpec factory methods that build the request. Both hosts are held only through weak
 * references, so a selector never keeps a finished screen alive, and getActivity or getFragment
 * can return null later. The static helpers read the picker's result Intent by extra keys and need
 * no selector instance.
 */
package photoselect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvonex.app.lib_photo_select.MimeType;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Fluent API for building media select specification.
 */
public final class PhotoSelector {

    /**
     * Cleared by the garbage collector once the host is gone, so callers must null-check what get
     * returns.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;

    private PhotoSelector(Activity activity) {
        this(activity, null);
    }

    private PhotoSelector(Fragment fragment) {
        // The activity is taken from the fragment at construction; if the fragment is not yet
        // attached, getActivity returns null and activityRef holds null from the start.
        this(fragment.getActivity(), fragment);
    }

    private PhotoSelector(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        // For an Activity-only selector this wraps null, so fragmentRef itself is set but its
        // referent is null.
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Create a selector bound to an {@link Activity}.
     *
     * @param activity Activity instance.
     * @return {@link PhotoSelector} to build select specification.
     */
    public static PhotoSelector fromActivity(Activity activity) {
        return new PhotoSelector(activity);
    }

    /**
     * Create a selector bound to a {@link Fragment} and its activity.
     *
     * @param fragment Fragment instance.
     * @return {@link PhotoSelector} to build select specification.
     */
    public static PhotoSelector fromFragment(Fragment fragment) {
        return new PhotoSelector(fragment);
    }

    /**
     * Obtain whether "original" was enabled in the select page
     *
     * @param result the result data of the select page
     * @return Whether "original" was enabled
     */
    public static boolean isOriginalEnabled(Intent result) {
        // Defaults to false when the result carries no such extra.
        return result.getBooleanExtra("extra_result_original_enable", false);
    }

    /**
     * Obtain file paths from the result data
     *
     * @param result the result data of the select page
     * @return selected items' path, or null if the result carries none.
     */
    public static List<String> getSelectionPaths(Intent result) {
        return result.getStringArrayListExtra("extra_result_selection_path");
    }

    /**
     * Obtain URIs from the result data
     *
     * @param result the result data of the select page
     * @return selected items' URI, or null if the result carries none.
     */
    public static List<Uri> getSelectedUris(Intent result) {
        return result.getParcelableArrayListExtra("extra_result_selection");
    }

    public SelectionSpec newSpecForAuthority(String packageName, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        // The package name goes to the spec along with the MIME types, and the selector is passed
        // so the spec can reach its host.
        return new SelectionSpec(packageName, this, mimeTypes, mediaTypeExclusive);
    }

    /**
     * Create a select specification builder
     *
     * @return Select specification.
     */
    public SelectionSpec newSpec(Set<MimeType> mimeTypes) {
        // Original is enabled by default; call newSpecWithOriginal to choose otherwise.
        return newSpecWithOriginal(mimeTypes, true);
    }

    /**
     * Create a select specification builder
     *
     * @return Select specification.
     */
    public SelectionSpec newSpecWithOriginal(Set<MimeType> mimeTypes, boolean originalEnable) {
        return new SelectionSpec(this, mimeTypes, originalEnable);
    }

    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

}
