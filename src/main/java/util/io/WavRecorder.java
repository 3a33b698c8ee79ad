/*
 * Converts a raw PCM file into a WAV file by writing a 44-byte RIFF header and then the unchanged
 * sample bytes. The constructors set the recording parameters as public fields and take the copy
 * buffer size from AudioRecord. pcmToWav reads the input length, derives the header sizes from it
 * and passes them to writeWavHeader before it streams the data.
 */
package util.io;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavRecorder {

    // 采样率
    public int sampleRate = 16000;
    // 声道配置
    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    // 音频格式
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    // 缓冲区大小
    public int bufferSize;

    public WavRecorder() {
        // Uses the platform's minimum record buffer for these settings, and pcmToWav reuses that
        // value as the length of its copy buffer.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }

    /**
     * Stores the given settings, but only sampleRate reaches the WAV header, because pcmToWav
     * fixes the channel count and bit depth itself.
     */
    public WavRecorder(int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }

    /**
     * Reads pcmFileName and writes wavFileName; returns false when an IOException stopped the
     * conversion.
     */
    public boolean pcmToWav(String pcmFileName, String wavFileName) {

        long totalAudioLen;
        long totalDataLen;
        long longSampleRate = sampleRate;
        // 通道数
        int channels = 1;
        // 采样比特率：采样率*采样位深*通道数/8
        long byteRate = 16 * sampleRate * channels / 8;
        byte[] data = new byte[bufferSize];
        try {
            try (FileInputStream in = new FileInputStream(pcmFileName);
                 FileOutputStream out = new FileOutputStream(wavFileName)) {
            // The file length becomes the data size, and the RIFF size adds 36 for the header
            // bytes after that field; for example, a 32000-byte recording gives 32036.
            totalAudioLen = in.getChannel().size();
            totalDataLen = totalAudioLen + 36;
            // The header goes out before any data because its sizes come from the input length,
            // not from counting the bytes copied.
            writeWavHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
            int len;
            // Copies in chunks of up to bufferSize bytes until the end of the file.
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
            }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Writes the whole 44-byte header in one call; every multi-byte field is little-endian, built
     * by masking successive 8-bit shifts.
     */
    public final void writeWavHeader(FileOutputStream out, long totalAudioLen,
                                long totalDataLen, long longSampleRate, int channels, long byteRate) throws IOException {
        byte[] header = new byte[44];
        // ChunkID
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // ChunkSize
        header[4] = (byte) (totalDataLen & 0xff);
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        // Format
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // Subchunk1ID
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // Subchunk1Size
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // AudioFormat  PCM = 1
        header[20] = 1;
        header[21] = 0;
        // NumChannels
        header[22] = (byte) channels;
        header[23] = 0;
        // SampleRate
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // ByteRate
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // BlockAlign
        header[32] = (byte) (channels * 16 / 8);
        header[33] = 0;
        // BitsPerSample
        header[34] = 16;
        header[35] = 0;
        // Subchunk2ID
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // Subchunk2Size
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }

}
