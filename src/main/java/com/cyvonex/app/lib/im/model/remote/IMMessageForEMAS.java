/*
 * An IM message as the EMAS push channel delivers it in JSON (im.parse.ImMessageParser reads it
 * with Gson).
 */
package com.cyvonex.app.lib.im.model.remote;

public class IMMessageForEMAS {
}
