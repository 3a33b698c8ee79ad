/*
 * Stand-in for the maker's MP3 recording library (com.cyvonex.mp3record), which no registry serves: its
 * LAME binding, handed on to jump3r (the pure-Java LAME port). init answers -1 when LAME refuses
 * the parameters (channels other than 1 or 2, or what jump3r rejects), else 0; encode takes 16-bit
 * samples (right is used for stereo only) and answers the MP3 bytes written; flush writes the last
 * frames; close drops the encoder.
 */
package com.cyvonex.mp3record;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class LameUtil {
    private static LameEncoder encoder;
    private static int channels;

    public static synchronized long init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        if (outChannel < 1 || outChannel > 2 || inSampleRate <= 0) {
            return -1;
        }
        try {
            encoder = new LameEncoder(new AudioFormat(inSampleRate, 16, outChannel, true, false), outBitrate,
                    outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                    quality, false);
        } catch (RuntimeException e) {
            encoder = null;
            return -1;
        }
        channels = outChannel;
        return 0;
    }

    public static synchronized int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        if (encoder == null) {
            return -1;
        }
        byte[] pcm = new byte[samples * channels * 2];
        for (int i = 0, p = 0; i < samples; i++) {
            p = put(pcm, p, left[i]);
            if (channels == 2) {
                p = put(pcm, p, right[i]);
            }
        }
        int written = 0;
        int step = encoder.getPCMBufferSize();
        for (int offset = 0; offset < pcm.length; offset += step) {
            int length = Math.min(step, pcm.length - offset);
            byte[] out = new byte[encoder.getMP3BufferSize()];
            int n = encoder.encodeBuffer(pcm, offset, length, out);
            if (n < 0 || written + n > mp3buf.length) {
                return -1;
            }
            System.arraycopy(out, 0, mp3buf, written, n);
            written += n;
        }
        return written;
    }

    public static synchronized int flush(byte[] mp3buf) {
        if (encoder == null) {
            return -1;
        }
        return encoder.encodeFinish(mp3buf);
    }

    public static synchronized void close() {
        if (encoder != null) {
            encoder.close();
        }
        encoder = null;
    }

    private static int put(byte[] pcm, int p, short sample) {
        pcm[p] = (byte) sample;
        pcm[p + 1] = (byte) (sample >> 8);
        return p + 2;
    }
}
