/*
 * Holder class with no members; the private constructor blocks instantiation.
 */
package utils;

public final class UtilityHolder {

    private UtilityHolder() {
    }

}
