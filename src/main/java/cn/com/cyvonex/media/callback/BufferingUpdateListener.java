/*
 * What a BaseVKPlayer reports about buffering: buffer start and end (info 701/702), the buffered
 * percent, and the buffer error (-192). A listener overrides the ones it needs.
 */
package cn.com.cyvonex.media.callback;

public interface BufferingUpdateListener {
    default void onBufferStart() {
    }

    default void onBufferEnd() {
    }

    default void onUpdate(int percent) {
    }

    default void onError() {
    }
}
