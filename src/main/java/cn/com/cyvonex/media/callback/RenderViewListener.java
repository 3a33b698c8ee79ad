/*
 * Gets the laid-out size of a BaseVKPlayer's render view once it is added.
 */
package cn.com.cyvonex.media.callback;

public interface RenderViewListener {
    void onGetSize(int width, int height);
}
