/*
 * Turns 8-bit unsigned PCM into 16-bit signed samples, as the MP3 encoder takes them.
 */
package app.audio2;

public class PcmConverter {

    public static void toShorts(byte[] bytes, short[] samples, int count) {
        for (int i = 0; i < count; i++) {
            samples[i] = (short) (((bytes[i] & 0xff) - 128) << 8);
        }
    }
}
