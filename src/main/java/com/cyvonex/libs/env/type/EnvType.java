/*
 * The server environments the app can talk to.
 */
package com.cyvonex.libs.env.type;

public enum EnvType {
    ONLINE,
    PRE,
    STAGE
}
