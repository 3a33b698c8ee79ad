/*
 * Routes a compression result to the callback interface the stored callback implements, turning
 * the generic result value into that interface's arguments. dispatch tests the callback against
 * six types in a fixed order and uses the first match, so a callback implementing several of them
 * is only called through the earliest branch. Single and batch file results carry their own
 * success flag and throwable. The throwable passed to dispatch is used only when the value is
 * missing or of the wrong type.
 */
package cn;

import android.graphics.Bitmap;

import com.zxy.tiny.callback.BitmapBatchCallback;
import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.Callback;
import com.zxy.tiny.callback.CallbackDispatcher;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;
import com.zxy.tiny.callback.FileWithBitmapBatchCallback;
import com.zxy.tiny.callback.FileWithBitmapCallback;
import com.zxy.tiny.common.BatchCompressResult;
import com.zxy.tiny.common.CompressResult;

public class CompressCallbackDispatcher<T> implements CallbackDispatcher<T> {

    /**
     * Public and mutable; dispatch reads it on every call, so replacing it changes where later
     * results go, and null turns dispatch into a no-op.
     */
    public Callback callback;

    public CompressCallbackDispatcher(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void dispatch(T t, Throwable throwable) {
        // With no callback the result is dropped; a callback matching none of the six types below
        // is likewise never called.
        if (null == callback) {
            return;
        }
        if (callback instanceof BitmapCallback) {
            // Any value that is not a Bitmap, null included, is reported as failure with the
            // throwable argument, which may itself be null.
            if (null != t && t instanceof Bitmap) {
                ((BitmapCallback) callback).callback(true, (Bitmap) t, null);
            } else {
                ((BitmapCallback) callback).callback(false, null, throwable);
            }

        } else if (callback instanceof BitmapBatchCallback) {
            if (null != t && t instanceof Bitmap[]) {
                ((BitmapBatchCallback) callback).callback(true, (Bitmap[]) t, null);
            } else {
                ((BitmapBatchCallback) callback).callback(false, null, throwable);
            }

        } else if (callback instanceof FileCallback) {
            if (null != t && t instanceof CompressResult) {
                // Success, file and error all come from the result object here, so the throwable
                // passed to dispatch is ignored even when set.
                CompressResult compressResult = (CompressResult) t;
                ((FileCallback) callback).callback(compressResult.success, compressResult.outfile, compressResult.throwable);
            } else {
                ((FileCallback) callback).callback(false, null, throwable);
            }

        } else if (callback instanceof FileWithBitmapCallback) {
            if (null != t && t instanceof CompressResult) {
                CompressResult compressResult = (CompressResult) t;
                ((FileWithBitmapCallback) callback).callback(compressResult.success, compressResult.bitmap, compressResult.outfile, compressResult.throwable);
            } else {
                ((FileWithBitmapCallback) callback).callback(false, null, null, throwable);
            }

        } else if (callback instanceof FileBatchCallback) {
            if (null != t && t instanceof BatchCompressResult) {
                BatchCompressResult batchCompressResult = (BatchCompressResult) t;
                // A batch result whose results array is null is reported as failure with the
                // dispatch throwable, not the batch's own.
                if (null != batchCompressResult.results) {
                    String[] outfiles = new String[batchCompressResult.results.length];
                    for (int i = 0; i < batchCompressResult.results.length; i++) {
                        CompressResult compressResult = batchCompressResult.results[i];
                        // Null entries keep their slot so indexes line up with the input: results
                        // [a, null, c] give outfiles [a.outfile, null, c.outfile].
                        outfiles[i] = (compressResult == null ? null : compressResult.outfile);
                    }

                    ((FileBatchCallback) callback).callback(batchCompressResult.success, outfiles, batchCompressResult.throwable);
                } else {
                    ((FileBatchCallback) callback).callback(false, null, throwable);
                }

            } else {
                ((FileBatchCallback) callback).callback(false, null, throwable);
            }

        } else if (callback instanceof FileWithBitmapBatchCallback) {
            if (null != t && t instanceof BatchCompressResult) {
                BatchCompressResult batchCompressResult = (BatchCompressResult) t;
                if (null != batchCompressResult.results) {
                    // Both arrays are filled at the same index, so bitmaps[i] and outfiles[i]
                    // always describe the same entry.
                    Bitmap[] bitmaps = new Bitmap[batchCompressResult.results.length];
                    String[] outfiles = new String[batchCompressResult.results.length];
                    for (int i = 0; i < batchCompressResult.results.length; i++) {
                        CompressResult compressResult = batchCompressResult.results[i];
                        bitmaps[i] = (compressResult == null ? null : compressResult.bitmap);
                        outfiles[i] = (compressResult == null ? null : compressResult.outfile);
                    }

                    ((FileWithBitmapBatchCallback) callback).callback(batchCompressResult.success, bitmaps, outfiles, batchCompressResult.throwable);
                } else {
                    ((FileWithBitmapBatchCallback) callback).callback(false, null, null, throwable);
                }

            } else {
                ((FileWithBitmapBatchCallback) callback).callback(false, null, null, throwable);
            }
        }
    }
}
