/*
 * An IM message as the message channel delivers it in JSON (im.parse.ImMessageParser reads it
 * with Gson).
 */
package com.cyvonex.app.lib.im.model.remote;

public class IMMessageNew {
}
