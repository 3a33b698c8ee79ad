/*
 * Told by SkinHelper when the home skin changes (true when a listener is added while a skin is
 * already set), when the skin request fails and when the server has no skin; a listener that only
 * follows changes leaves the other two as they are.
 */
package k0;

public interface SkinChangeListener {
    void onSkinChanged(boolean initial);

    default void onSkinError() {
    }

    default void onNoSkinData() {
    }
}
