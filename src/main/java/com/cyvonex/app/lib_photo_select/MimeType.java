/*
 * The media types a photo-picker request may offer (photoselect.PhotoSelector takes a set of
 * them).
 */
package com.cyvonex.app.lib_photo_select;

public enum MimeType {
}
