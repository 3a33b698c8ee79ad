/*
 * Stand-in for the MSA OAID SDK's IIdentifierListener (not served by a registry): receives the
 * identifiers once the SDK has them.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
