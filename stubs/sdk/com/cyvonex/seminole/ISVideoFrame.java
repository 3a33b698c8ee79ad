/* Stand-in for the maker's seminole media frames (com.cyvonex.seminole), which no registry serves: one video frame's bytes and size. */
package com.cyvonex.seminole;

public class ISVideoFrame {
    private final byte[] mBuffer;
    private final int mWidth;
    private final int mHeight;

    public ISVideoFrame(byte[] buffer, int width, int height) {
        mBuffer = buffer;
        mWidth = width;
        mHeight = height;
    }

    public byte[] getMBuffer() {
        return mBuffer;
    }

    public int getMWidth() {
        return mWidth;
    }

    public int getMHeight() {
        return mHeight;
    }
}
