/*
 * Where a login result comes from.
 */
package com.cyvonex.app.account.supervisor.model;

public enum LoginSource {
    login
}
