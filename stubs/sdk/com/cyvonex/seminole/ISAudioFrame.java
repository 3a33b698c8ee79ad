/* Stand-in for the maker's seminole media frames (com.cyvonex.seminole), which no registry serves: one audio frame's PCM bytes. */
package com.cyvonex.seminole;

import java.util.List;

public class ISAudioFrame {
    private final List<Byte> buffer;

    public ISAudioFrame(List<Byte> buffer) {
        this.buffer = buffer;
    }

    public List<Byte> getBuffer() {
        return buffer;
    }
}
