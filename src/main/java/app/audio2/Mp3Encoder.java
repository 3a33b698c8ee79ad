/*
 * The MP3 side of AudioRecordManager, on a thread of its own. encode (from the record thread)
 * queues a copy of each read; the queue is encoded to the output stream at each AudioRecord
 * position notification and when the recording ends. Its handler takes the manager's messages:
 * 1 recording started, 2 recording over (encode what is queued, then answer the manager's 4),
 * 3 release (close and answer 5). finish writes LAME's last frames and closes the file. A write
 * failure is reported to the manager as message 7.
 */
package app.audio2;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.cyvonex.mp3record.LameUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Mp3Encoder extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {
    private final AudioRecordManager manager;
    private final ConcurrentLinkedQueue<short[]> queue = new ConcurrentLinkedQueue<>();
    private final byte[] mp3Buffer;
    private volatile FileOutputStream outputStream;
    private Handler handler;

    public Mp3Encoder(AudioRecordManager manager, FileOutputStream outputStream, int bufferSize) {
        super("Mp3Encoder");
        this.manager = manager;
        this.outputStream = outputStream;
        // LAME's worst case: 1.25 bytes a sample plus 7200.
        this.mp3Buffer = new byte[(int) (7200 + bufferSize * 2 * 1.25)];
    }

    @Override
    protected void onLooperPrepared() {
        getHandler();
        manager.getHandlerInstance().sendEmptyMessage(1);
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message message) {
                    switch (message.what) {
                        case 2:
                            drain();
                            manager.getHandlerInstance().sendEmptyMessage(4);
                            break;
                        case 3:
                            queue.clear();
                            close();
                            manager.getHandlerInstance().sendEmptyMessage(5);
                            quitSafely();
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        return handler;
    }

    public void setOutputStream(FileOutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public void encode(short[] pcm, int count) {
        short[] copy = new short[count];
        System.arraycopy(pcm, 0, copy, 0, count);
        queue.add(copy);
    }

    public void finish() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                drain();
                int n = LameUtil.flush(mp3Buffer);
                write(n);
                close();
            }
        });
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        drain();
    }

    private void drain() {
        short[] samples;
        while ((samples = queue.poll()) != null) {
            write(LameUtil.encode(samples, samples, samples.length, mp3Buffer));
        }
    }

    private void write(int count) {
        FileOutputStream out = outputStream;
        if (count <= 0 || out == null) {
            return;
        }
        try {
            out.write(mp3Buffer, 0, count);
        } catch (IOException e) {
            manager.sendError(7, 2, "IO error: " + e);
        }
    }

    private void close() {
        FileOutputStream out = outputStream;
        outputStream = null;
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // nothing more to write
            }
        }
    }
}
