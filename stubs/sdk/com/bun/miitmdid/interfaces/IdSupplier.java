/*
 * Stand-in for the MSA OAID SDK's IdSupplier (com.bun.miitmdid, not served by a registry): the
 * device identifiers the SDK reports.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
