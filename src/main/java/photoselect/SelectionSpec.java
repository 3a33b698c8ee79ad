/*
 * A photo-picker request being built for a PhotoSelector's host: the media types offered and
 * either the file-provider authority with whether the types exclude each other, or whether
 * "original" may be chosen.
 */
package photoselect;

import com.cyvonex.app.lib_photo_select.MimeType;

import java.util.Set;

public final class SelectionSpec {
    final PhotoSelector selector;
    final Set<MimeType> mimeTypes;
    final String authority;
    final boolean mediaTypeExclusive;
    final boolean originalEnable;

    SelectionSpec(String authority, PhotoSelector selector, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.selector = selector;
        this.mimeTypes = mimeTypes;
        this.authority = authority;
        this.mediaTypeExclusive = mediaTypeExclusive;
        this.originalEnable = true;
    }

    SelectionSpec(PhotoSelector selector, Set<MimeType> mimeTypes, boolean originalEnable) {
        this.selector = selector;
        this.mimeTypes = mimeTypes;
        this.authority = null;
        this.mediaTypeExclusive = false;
        this.originalEnable = originalEnable;
    }
}
