/*
 * Records microphone PCM with AudioRecord on one worker thread, passes each read to an Mp3Encoder
 * that writes to the output file, and tracks progress in a numeric state field. Callers configure
 * the recorder (format, listeners, output path, max duration), call prepare, wait for the prepared
 * callback, call start, and end with stop2 or cancel. The record loop runs while state is 4 and
 * posts progress, volume and a final message 8. Other numbered messages arrive on the same handler
 * and move the state. Listener callbacks therefore run on the constructing thread's Looper, and
 * the volatile fields carry buffers and counters shared with the worker.
 */
package app.audio2;

import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvonex.mp3record.LameUtil;
import com.cyvonex.mp3record.bean.RecordFormat;
import com.cyvonex.mp3record.callback.RecordErrorListener;
import com.cyvonex.mp3record.callback.RecordInfoListener;
import com.cyvonex.mp3record.callback.RecordPreparedListener;
import com.cyvonex.mp3record.callback.RecordReleaseListener;
import com.cyvonex.mp3record.callback.RecordStopListener;
import com.cyvonex.mp3record.callback.RecordVolumeListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

 public class AudioRecordManager
 {
   public static final String TAG = "AudioRecordManager";
   /**
    * The literal 160 used for the notification period and buffer alignment matches this value, and
    * the MSG_ constants match the numbers RecordHandler switches on, though the code uses the
    * literals.
    */
   public static final int SAMPLES_PER_FRAME = 160;
   public static final int VOLUME_SCALE = 10000;
   public static final int MSG_PREPARED = 1;
   public static final int MSG_ERROR = 2;
   public static final int MSG_INFO = 3;
   public static final int MSG_RECORD_END = 4;
   public static final int MSG_RELEASE = 5;
   public static final int MSG_PCM_INFO = 6;
   public static final int MSG_ENCODER_ERROR = 7;
   public static final int MSG_ENCODER_DONE = 8;
   public static final int MSG_VOLUME = 9;
   public volatile AudioRecord audioRecord;
   public volatile int bufferSize;
   public volatile byte[] byteBuffer;
   public volatile long bytesRecorded;
   public volatile Mp3Encoder encoder;
   /**
    * isRecording is cleared when message 8 or 7 arrives and isStarted when message 4 or 2 arrives;
    * finishRecord runs only once both are false, so whichever side reports second completes the
    * stop.
    */
   public boolean isRecording;
   public boolean isStarted;
   public ExecutorService executor;
   public FileOutputStream outputStream;
   /**
    * Byte budget derived from maxDuration by computeMaxBytes; it is only consulted while
    * maxDuration is positive.
    */
   public volatile long maxBytes;
   public volatile long maxDuration;
   /**
    * Records a failure that arrived while the other side was still running, so finishRecord can
    * report the stored errorCode and errorMsg later.
    */
   public volatile boolean hasError;
   public String outputPath;
   public volatile short[] pcmBuffer;
   /**
    * Set to 1 by prepare, 2 when prepare fails, 3 once message 1 is handled, 4 by start, 5 by
    * stop2, 6 on error, 7 after a normal finish, 8 by cancel and 9 by release; the worker polls
    * it, hence volatile.
    */
   public volatile int state;
   public volatile RecordHandler handler;
   public int errorCode;
   public String errorMsg;
   /**
    * Number of reads between volume messages; setVolumeInterval keeps it at 1 or more.
    */
   public int volumeInterval = 1;
   public RecordErrorListener errorListener;
   public RecordInfoListener infoListener;
   public RecordPreparedListener preparedListener;
   public RecordReleaseListener releaseListener;
   public RecordStopListener stopListener;
   public RecordVolumeListener volumeListener;
   public RecordFormat format;
   /**
    * Executed on the single executor thread by start; it is the only code that reads from
    * audioRecord while recording.
    */
   public Runnable recordRunnable = new Runnable()
   {
     public int sampleCounter = 0;

     // Returns the RMS of the first count samples scaled to 0..100; each square fits in an int
     // because a 16-bit sample squared is at most 2^30.
     public final int computeVolume(short[] samples, int count)
     {
       long l = 0L;
       for (int i = 0; i < count; i++) {
         l += samples[i] * samples[i];
       }
       // The RMS is truncated to int before scaling, so an RMS of 5000 gives 5000 * 100 / 10000 =
       // 50, and anything above 10000 is clamped to 100.
       return Math.min(100, (int)Math.sqrt((double)l / count) * 100 / 10000);
     }

     // For 8-bit formats the bytes are first converted into pcmBuffer, so the encoder and the
     // volume meter always read shorts.
     public final void onFrame(int bytesPerFrame, int count)
     {
       if (bytesPerFrame == 1) {
         PcmConverter.toShorts(AudioRecordManager.this.byteBuffer, AudioRecordManager.this.pcmBuffer, count);
       }
       AudioRecordManager.this.encoder.encode(AudioRecordManager.this.pcmBuffer, count);
       // Posts message 6 carrying the sample count and a timestamp, which dispatchInfo hands to
       // the info listener on the Looper thread.
       AudioRecordManager.this.sendInfo(6, 1, "Get pcm data", new long[] { count, System.currentTimeMillis() });
       onVolumeSample(AudioRecordManager.this.pcmBuffer, count);
     }

     public final void onVolumeSample(short[] samples, int count)
     {
       // With volumeInterval 3, volume is sent on the 3rd, 6th, 9th read and so on.
       if (++this.sampleCounter >= AudioRecordManager.this.volumeInterval)
       {
         this.sampleCounter = 0;
         int volume = computeVolume(samples, count);
         Message message = Message.obtain();
         message.what = 9;
         message.arg1 = volume;
         AudioRecordManager.this.handler.sendMessage(message);
       }
     }

     // Called at the end of run so the next recording starts counting from zero.
     public final void resetCounter()
     {
       this.sampleCounter = 0;
     }

     @Override
     public void run()
     {
       try
       {
         // -19 is Android's urgent-audio priority; if it cannot be set the exception is caught and
         // recording continues at the default priority.
         android.os.Process.setThreadPriority(-19);
       }
       catch (IllegalArgumentException e)
       {
       }
       catch (SecurityException e)
       {
       }
       int bytesPerFrame = AudioRecordManager.this.format.getBytesPerFrame();
       // stop2 (state 5) and cancel (state 8) end the loop by changing state; the current read
       // finishes first.
       while (AudioRecordManager.this.state == 4)
       {
         int read;
         if (bytesPerFrame == 2) {
           read = AudioRecordManager.this.audioRecord.read(AudioRecordManager.this.pcmBuffer, 0, AudioRecordManager.this.bufferSize);
         } else {
           read = AudioRecordManager.this.audioRecord.read(AudioRecordManager.this.byteBuffer, 0, AudioRecordManager.this.bufferSize);
         }
         // A zero or negative result (no data or an AudioRecord error code) ends recording the
         // same way as a stop.
         if (read <= 0) {
           if ((AudioRecordManager.this.state == 4) && !AudioRecordManager.this.hasError)
           {
             AudioRecordManager.this.errorCode = 1;
             AudioRecordManager.this.errorMsg = "AudioRecord read error: " + read;
             AudioRecordManager.this.hasError = true;
           }
           break;
         }
         // read counts shorts for 16-bit and bytes for 8-bit, so multiplying by bytesPerFrame
         // always gives bytes.
         AudioRecordManager.this.bytesRecorded = AudioRecordManager.this.bytesRecorded + read * bytesPerFrame;
         // Example: bytesPerFrame 2, read 320, bytesRecorded now 1000, maxBytes 900: the 100-byte
         // excess is 50 samples, so 270 are encoded; the previous pass ended below maxBytes, so at
         // least one sample remains.
         if ((AudioRecordManager.this.maxDuration > 0L) && (AudioRecordManager.this.bytesRecorded >= AudioRecordManager.this.maxBytes))
         {
           // Only pass on the part of the last read that fits within the maximum duration
           onFrame(bytesPerFrame, (int)(read - (AudioRecordManager.this.bytesRecorded - AudioRecordManager.this.maxBytes) / bytesPerFrame));
           break;
         }
         onFrame(bytesPerFrame, read);
       }
       // 0 is STATE_UNINITIALIZED and 1 is RECORDSTATE_STOPPED, so stop is only called on an
       // initialized recorder that is still recording.
       if ((AudioRecordManager.this.audioRecord.getState() != 0) && (AudioRecordManager.this.audioRecord.getRecordingState() != 1)) {
         AudioRecordManager.this.audioRecord.stop();
       }
       // Drain whatever is still buffered
       while ((bytesPerFrame == 2 ? AudioRecordManager.this.audioRecord.read(AudioRecordManager.this.pcmBuffer, 0, AudioRecordManager.this.bufferSize)
           : AudioRecordManager.this.audioRecord.read(AudioRecordManager.this.byteBuffer, 0, AudioRecordManager.this.bufferSize)) > 0) {}
       resetCounter();
       // Message 8 makes handleEncoderDone clear isRecording on the Looper thread; it is sent
       // after the drain so nothing is read afterwards.
       AudioRecordManager.this.handler.sendEmptyMessage(8);
     }
   };

   /**
    * Must run on a thread with a Looper, because every callback is delivered through that Looper.
    */
   public AudioRecordManager()
   {
     this.handler = new RecordHandler(Looper.myLooper());
     this.executor = Executors.newFixedThreadPool(1);
     init();
   }

   /**
    * Treats maxDuration as milliseconds: 10000 ms at 16000 Hz with 2 bytes per frame gives 10000 *
    * 16000 * 2 / 1000 = 320000 bytes.
    */
   public final void computeMaxBytes()
   {
     if (this.maxDuration > 0L) {
       this.maxBytes = (this.maxDuration * this.format.getRecordSampleRate() * this.format.getBytesPerFrame() / 1000L);
     }
   }

   /**
    * Listeners, output path, max duration and volume interval may only change when idle, after a
    * prepare failure, when prepared, after an error or after a normal stop.
    */
   public final boolean checkConfigurable()
   {
     if ((this.state != 0) && (this.state != 3) && (this.state != 2) && (this.state != 6) && (this.state != 7))
     {
       return false;
     }
     return true;
   }

   public final void dispatchInfo(Message message)
   {
     if (this.infoListener != null)
     {
       Bundle data = message.getData();
       this.infoListener.onRecordInfo(data.getInt("Type"), data.getString("Msg"), data.getLongArray("Args"));
     }
   }

   public final void dispatchVolume(Message message)
   {
     if (this.volumeListener != null) {
       this.volumeListener.onRecordVolume(message.arg1);
     }
   }

   /**
    * Runs once both sides have reported. Cancel wins over errors, errors over a normal stop, and a
    * stop counts as normal only if stop2 was called or the byte limit was reached.
    */
   public final void finishRecord()
   {
     if (this.state == 8)
     {
       this.encoder.getHandler().sendEmptyMessage(3);
     }
     else if (this.hasError)
     {
       stopEncoder();
       this.state = 6;
       if (this.errorListener != null) {
         this.errorListener.onRecordError(this.errorCode, this.errorMsg);
       }
     }
     else if ((this.state != 5) && ((this.maxDuration <= 0L) || (this.bytesRecorded < this.maxBytes)))
     {
     }
     else
     {
       // The byte-limit check above reads bytesRecorded before stopEncoder zeroes it, so this
       // order must be kept.
       this.state = 7;
       stopEncoder();
       if (this.stopListener != null) {
         this.stopListener.onRecordStopped();
       }
     }
   }

   /**
    * If the other side has not yet reported, message 2 is sent to the encoder's handler and
    * finishing waits for message 4 or 2 to come back.
    */
   public final void handleEncoderDone()
   {
     this.isRecording = false;
     if (this.isStarted)
     {
       this.encoder.getHandler().sendEmptyMessage(2);
       return;
     }
     finishRecord();
   }

   /**
    * An encoder failure during recording is stored rather than reported, and message 2 is sent to
    * the encoder's handler; once both flags are clear, finishRecord reports it.
    */
   public final void handleEncoderFailure(Message message)
   {
     this.isRecording = false;
     if (this.isStarted)
     {
       this.hasError = true;
       this.errorCode = message.getData().getInt("ErrorCode");
       this.errorMsg = message.getData().getString("ErrorMsg");
       this.encoder.getHandler().sendEmptyMessage(2);
       return;
     }
     reportError(message);
   }

   /**
    * Arrives asynchronously after prepare; if cancel ran in the meantime, message 3 goes to the
    * encoder instead of entering state 3.
    */
   public final void handlePrepared()
   {
     if (this.state == 8)
     {
       this.encoder.getHandler().sendEmptyMessage(3);
       return;
     }
     this.audioRecord.setRecordPositionUpdateListener(this.encoder, this.encoder.getHandler());
     // The encoder receives position callbacks every 160 frames, the same unit prepare aligns the
     // buffer to.
     this.audioRecord.setPositionNotificationPeriod(160);
     this.state = 3;
     if (this.preparedListener != null) {
       this.preparedListener.onRecordPrepared();
     }
   }

   /**
    * Clears isStarted; if the record loop is still running, its later message 8 completes the
    * stop.
    */
   public final void handleRecordEnd()
   {
     this.isStarted = false;
     if (this.isRecording) {
       return;
     }
     finishRecord();
   }

   /**
    * While the record loop runs, the error is stored and the AudioRecord stopped so the loop ends;
    * the stored error is reported when finishRecord runs.
    */
   public final void handleRecordFailure(Message message)
   {
     this.isStarted = false;
     if (this.isRecording)
     {
       this.hasError = true;
       this.errorCode = message.getData().getInt("ErrorCode");
       this.errorMsg = message.getData().getString("ErrorMsg");
       this.audioRecord.stop();
       return;
     }
     reportError(message);
   }

   /**
    * Starts every instance in state 0 with a default RecordFormat.
    */
   public final void init()
   {
     this.format = new RecordFormat();
     this.state = 0;
     // Submits an empty task so the worker thread is created up front
     this.executor.execute(new Runnable()
     {
       @Override
       public void run()
       {
       }
     });
   }

   /**
    * FileOutputStream(String) truncates an existing file at that path.
    */
   public final FileOutputStream openOutputStream()
     throws FileNotFoundException
   {
     return new FileOutputStream(this.outputPath);
   }

   /**
    * Moves to state 9, which prepare and start refuse; the executor, handler and runnable are
    * dropped, so the instance cannot record again.
    */
   public final void releaseResources()
   {
     this.state = 9;
     LameUtil.close();
     this.format = null;
     this.pcmBuffer = null;
     this.byteBuffer = null;
     this.bufferSize = 0;
     this.bytesRecorded = 0L;
     if (this.audioRecord != null)
     {
       this.audioRecord.setRecordPositionUpdateListener(null);
       this.audioRecord.release();
       this.audioRecord = null;
     }
     this.hasError = false;
     this.errorMsg = null;
     this.outputPath = null;
     this.outputStream = null;
     this.encoder = null;
     this.recordRunnable = null;
     if (this.executor != null)
     {
       this.executor.shutdown();
       this.executor = null;
     }
     if (this.handler != null)
     {
       this.handler.removeCallbacksAndMessages(null);
       this.handler = null;
     }
     // The release listener is notified before the listener fields are cleared, so it still fires.
     if (this.releaseListener != null) {
       this.releaseListener.onRecordReleased();
     }
     this.preparedListener = null;
     this.stopListener = null;
     this.errorListener = null;
     this.infoListener = null;
     this.releaseListener = null;
   }

   public final void releaseStatic()
   {
     releaseResources();
   }

   /**
    * Duplicate errors are ignored once in state 6, and a cancelled recorder hands off to the
    * encoder with message 3 instead of reporting.
    */
   public final void reportError(Message message)
   {
     if (this.state == 8)
     {
       this.encoder.getHandler().sendEmptyMessage(3);
       return;
     }
     if (this.state == 6) {
       return;
     }
     stopEncoder();
     this.state = 6;
     if (this.errorListener != null)
     {
       Bundle data = message.getData();
       this.errorListener.onRecordError(data.getInt("ErrorCode"), data.getString("ErrorMsg"));
     }
   }

   /**
    * Removing queued messages discards pending info and volume messages, so none are delivered
    * after the stop or error callback.
    */
   public final void stopEncoder()
   {
     this.bytesRecorded = 0L;
     this.hasError = false;
     this.handler.removeCallbacksAndMessages(null);
     this.encoder.finish();
   }

   /**
    * Cancelling during prepare or recording only marks state 8; handlePrepared or finishRecord
    * later sees it and sends message 3 to the encoder.
    */
   public void cancel()
   {
     switch (this.state)
     {
     case 0:
       releaseResources();
       break;
     case 1:
       this.state = 8;
       break;
     case 2:
     case 3:
       this.state = 8;
       // A prepare failure before the encoder was created leaves nothing to hand off, so resources
       // are released directly.
       if (this.encoder != null)
       {
         this.encoder.getHandler().sendEmptyMessage(3);
         break;
       }
       releaseResources();
       break;
     case 4:
       this.state = 8;
       break;
     case 5:
       this.state = 8;
       break;
     case 6:
       this.state = 8;
       this.encoder.getHandler().sendEmptyMessage(3);
       break;
     case 7:
       this.state = 8;
       this.encoder.getHandler().sendEmptyMessage(3);
       break;
     // Already cancelled or released states ignore repeated calls.
     case 8:
     case 9:
       break;
     default:
       break;
     }
   }

   public void clearErrorListener()
   {
     this.errorListener = null;
   }

   public void clearInfoListener()
   {
     this.infoListener = null;
   }

   public void clearPreparedListener()
   {
     this.preparedListener = null;
   }

   public void clearReleaseListener()
   {
     this.releaseListener = null;
   }

   public void clearStopListener()
   {
     this.stopListener = null;
   }

   public void clearVolumeListener()
   {
     this.volumeListener = null;
   }

   /**
    * Bundle keys ErrorCode and ErrorMsg are the ones handleRecordFailure, handleEncoderFailure and
    * reportError read back.
    */
   public void sendError(int what, int code, String msg)
   {
     Message message = Message.obtain(this.handler, what);
     Bundle bundle = new Bundle();
     bundle.putInt("ErrorCode", code);
     bundle.putString("ErrorMsg", msg);
     message.setData(bundle);
     message.sendToTarget();
   }

   /**
    * Safe to call from the worker thread because the message is delivered on the handler's Looper;
    * dispatchInfo reads the Type, Msg and Args keys.
    */
   public void sendInfo(int what, int type, String msg, long... args)
   {
     Message message = Message.obtain(this.handler, what);
     Bundle bundle = new Bundle();
     bundle.putInt("Type", type);
     bundle.putString("Msg", msg);
     bundle.putLongArray("Args", args);
     message.setData(bundle);
     message.sendToTarget();
   }

   public Handler getHandlerInstance()
   {
     return this.handler;
   }

   public String getOutputPath()
   {
     return this.outputPath;
   }

   /**
    * Returns the raw numeric state described on the state field.
    */
   public int getState2()
   {
     return this.state;
   }

   /**
    * Calling again while preparing or prepared is a no-op; every failure path sets state 2 so
    * prepare can be retried.
    */
   public void prepare()
   {
     if ((this.state == 1) || (this.state == 3)) {
       return;
     }
     if ((this.state != 0) && (this.state != 2))
     {
       return;
     }
     this.state = 1;
     this.bytesRecorded = 0L;
     int bytesPerFrame = this.format.getBytesPerFrame();
     int minBufferSize = AudioRecord.getMinBufferSize(this.format.getRecordSampleRate(), this.format.getChannelConfig(), this.format.getPcmFormat());
     // -1 and -2 are AudioRecord.ERROR and ERROR_BAD_VALUE, returned for unsupported rate, channel
     // or encoding combinations.
     if ((minBufferSize == -1) || (minBufferSize == -2))
     {
       this.state = 2;
       if (this.errorListener != null) {
         this.errorListener.onRecordError(0, "Params error: " + minBufferSize + " returned by AudioRecord getMinBufferSize");
       }
       return;
     }
     // Round the buffer up to a whole number of 160-frame notification periods
     int frames = (minBufferSize + bytesPerFrame - 1) / bytesPerFrame;
     // Example: a minimum of 3528 bytes at 2 bytes per frame is 1764 frames, remainder 4, so 1920
     // frames or 3840 bytes are used.
     int remainder = frames % 160;
     int alignedFrames = frames;
     if (remainder != 0) {
       alignedFrames = frames + (160 - remainder);
     }
     int size = alignedFrames * bytesPerFrame;
     this.bufferSize = size;
     // Both buffers have bufferSize elements, so reads of bufferSize shorts or bytes fit in either
     // buffer.
     this.pcmBuffer = new short[size];
     this.byteBuffer = new byte[size];
     if (this.audioRecord != null)
     {
       this.audioRecord.release();
       this.audioRecord = null;
     }
     try
     {
       this.audioRecord = new AudioRecord(this.format.getAudioRecordSource(), this.format.getRecordSampleRate(), this.format.getChannelConfig(), this.format.getPcmFormat(), this.bufferSize);
     }
     catch (IllegalArgumentException e)
     {
       this.state = 2;
       if (this.errorListener != null) {
         this.errorListener.onRecordError(0, "Params error: " + e.toString());
       }
       return;
     }
     // A negative result from LameUtil.init is treated as an initialisation failure.
     long l = LameUtil.init(this.format.getRecordSampleRate(), this.format.getChannelNum(), this.format.getRecordSampleRate(), this.format.getBitRate(), this.format.getMp3Quality());
     if (l < 0L)
     {
       this.state = 2;
       if (this.errorListener != null) {
         this.errorListener.onRecordError(0, "Lame init error: " + l);
       }
       return;
     }
     // A stream left from an earlier prepare is closed before a new one is opened for the current
     // outputPath.
     if (this.outputStream != null)
     {
       try
       {
         this.outputStream.close();
         this.outputStream = null;
       }
       catch (IOException e)
       {
       }
     }
     try
     {
       // prepare returns with state still 1; the prepared listener fires only when message 1
       // reaches handlePrepared.
       this.outputStream = openOutputStream();
       this.encoder = new Mp3Encoder(this, this.outputStream, this.bufferSize);
       this.encoder.start();
       return;
     }
     catch (FileNotFoundException e)
     {
       this.state = 2;
       if (this.errorListener != null) {
         this.errorListener.onRecordError(2, "IO error: " + e.toString());
       }
     }
   }

   public void setErrorListener(RecordErrorListener listener)
   {
     if (!checkConfigurable()) {
       return;
     }
     this.errorListener = listener;
   }

   public void setInfoListener(RecordInfoListener listener)
   {
     if (!checkConfigurable()) {
       return;
     }
     this.infoListener = listener;
   }

   public void setOutputPath(String path)
   {
     if (!checkConfigurable()) {
       return;
     }
     // Nothing happens when the same non-empty path is set again, so the open stream is kept.
     if (TextUtils.isEmpty(this.outputPath) || !this.outputPath.equals(path))
     {
       if (this.outputStream != null)
       {
         try
         {
           this.outputStream.close();
           this.outputStream = null;
         }
         catch (IOException e)
         {
         }
       }
       this.outputPath = path;
       // Before prepare no stream is opened here; after prepare the new file replaces the
       // encoder's stream immediately.
       if (this.encoder != null)
       {
         try
         {
           this.outputStream = openOutputStream();
           this.encoder.setOutputStream(this.outputStream);
         }
         catch (FileNotFoundException e)
         {
           // Configurable states 0, 2 and 3 fall back to 2 and need a new prepare; states 6 and 7
           // become 6.
           if ((this.state != 0) && (this.state != 3) && (this.state != 2)) {
             this.state = 6;
           } else {
             this.state = 2;
           }
           if (this.errorListener != null) {
             this.errorListener.onRecordError(2, e.toString());
           }
         }
       }
     }
   }

   public void setPreparedListener(RecordPreparedListener listener)
   {
     if (!checkConfigurable()) {
       return;
     }
     this.preparedListener = listener;
   }

   public void setMaxDuration(long duration)
   {
     if (!checkConfigurable()) {
       return;
     }
     // Zero or negative values store -1, which disables the limit in the record loop and
     // finishRecord.
     if (duration > 0L) {
       this.maxDuration = duration;
     } else {
       this.maxDuration = -1L;
     }
   }

   public void setFormat(RecordFormat recordFormat)
   {
     // The format is only replaceable in state 0, because prepare sizes buffers and the encoder
     // from it.
     if (this.state != 0)
     {
       return;
     }
     this.format = recordFormat;
   }

   public void setReleaseListener(RecordReleaseListener listener)
   {
     if (!checkConfigurable()) {
       return;
     }
     this.releaseListener = listener;
   }

   public void setStopListener(RecordStopListener listener)
   {
     if (!checkConfigurable()) {
       return;
     }
     this.stopListener = listener;
   }

   public void setVolumeListener(RecordVolumeListener listener)
   {
     if (!checkConfigurable()) {
       return;
     }
     this.volumeListener = listener;
   }

   public void setVolumeInterval(int interval)
   {
     if (!checkConfigurable()) {
       return;
     }
     // Non-positive intervals fall back to 1, meaning a volume message after every read.
     if (interval > 0) {
       this.volumeInterval = interval;
     } else {
       this.volumeInterval = 1;
     }
   }

   public void start()
   {
     // Allowed when prepared or after a previous stop or error, reusing the same AudioRecord and
     // encoder.
     if ((this.state != 3) && (this.state != 7) && (this.state != 6))
     {
       return;
     }
     computeMaxBytes();
     // State must be 4 before the runnable is submitted, otherwise its loop would exit
     // immediately.
     this.state = 4;
     try
     {
       this.audioRecord.startRecording();
     }
     catch (IllegalStateException e)
     {
       this.state = 6;
       if (this.errorListener != null) {
         this.errorListener.onRecordError(1, e.toString());
       }
       return;
     }
     // Recording is confirmed only if the recorder is initialized and not stopped; otherwise the
     // error is reported with code 1.
     if ((this.audioRecord.getState() != 0) && (this.audioRecord.getRecordingState() != 1))
     {
       this.isRecording = true;
       this.isStarted = true;
       // Both flags are set before the worker and the encoder are signalled, so finishRecord waits
       // for both to report.
       this.encoder.getHandler().sendEmptyMessage(1);
       this.executor.execute(this.recordRunnable);
       return;
     }
     this.state = 6;
     if (this.errorListener != null) {
       this.errorListener.onRecordError(1, "\u6743\u9650\u5f02\u5e38");
     }
   }

   /**
    * Only state 4 moves to 5, and the worker loop then ends; states 5 and 7 are ignored without a
    * message.
    */
   public void stop2()
   {
     int current = this.state;
     if ((current == 0) || (current == 1) || (current == 2) || (current == 3))
     {
     }
     else if (current == 4)
     {
       this.state = 5;
     }
     else if ((current == 6) || (current == 8) || (current == 9))
     {
     }
   }

   /**
    * Runs every numbered message on the constructing thread's Looper, so the handle methods and
    * listener callbacks never run concurrently.
    */
   public class RecordHandler extends Handler
   {
     private RecordHandler(Looper looper)
     {
       super(looper);
     }

     @Override
     public void handleMessage(Message message)
     {
       // 1 prepared, 2 record failure, 3 and 6 info, 4 record end, 5 release, 7 encoder failure, 8
       // worker finished, 9 volume.
       switch (message.what)
       {
       case 1:
         AudioRecordManager.this.handlePrepared();
         break;
       case 2:
         AudioRecordManager.this.handleRecordFailure(message);
         break;
       case 3:
       case 6:
         AudioRecordManager.this.dispatchInfo(message);
         break;
       case 4:
         AudioRecordManager.this.handleRecordEnd();
         break;
       case 5:
         AudioRecordManager.this.releaseStatic();
         break;
       case 7:
         AudioRecordManager.this.handleEncoderFailure(message);
         break;
       case 8:
         AudioRecordManager.this.handleEncoderDone();
         break;
       case 9:
         AudioRecordManager.this.dispatchVolume(message);
         break;
       default:
         super.handleMessage(message);
         break;
       }
     }
   }
 }
