/*
 * Fans every okdownload DownloadListener callback out to a fixed array of listeners, forwarding
 * each event with its arguments unchanged to every element in array order. The nested Builder
 * collects listeners one at a time, dropping nulls and duplicates, and build() copies them into
 * the array this class holds, so one composite can stand wherever a single listener is expected.
 * Nothing catches exceptions, so a listener that throws stops that event from reaching the
 * listeners after it.
 */
package download.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiDownloadListener implements DownloadListener {
    /**
     * Held as passed in, not copied; its length is fixed, so adding or removing a listener means
     * building a new instance.
     */
    @NonNull
    public final DownloadListener[] listeners;

    public MultiDownloadListener(@NonNull DownloadListener[] listeners) {
        this.listeners = listeners;
    }

    /**
     * Matches by reference identity (==), unlike the Builder, which deduplicates through
     * List.contains and therefore equals().
     */
    public boolean contains(DownloadListener listener) {
        for (DownloadListener listener1 : listeners) {
            if (listener1 == listener) { return true;}
        }
        return false;
    }

    /**
     * Returns the position of the first element identical to the argument, or -1 when there is
     * none.
     */
    public int indexOf(DownloadListener listener) {
        for (int i = 0;i<listeners.length;i++){
            if (listeners[i] == listener) {return i;}
        }
        return -1;
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int
            responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
        // Each forwarder below follows the same pattern: one synchronous call per element, in
        // array order, on the caller's thread.
        for (DownloadListener listener : listeners) {
            listener.connectEnd(task, blockIndex, responseCode, responseHeaderFields);
        }
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex,
                             @NonNull Map<String, List<String>> requestHeaderFields) {
        for (DownloadListener listener : listeners) {
            listener.connectStart(task, blockIndex, requestHeaderFields);
        }
    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull
            Map<String, List<String>> responseHeaderFields) {
        for (DownloadListener listener : listeners) {
            listener.connectTrialEnd(task, responseCode, responseHeaderFields);
        }
    }

    @Override
    public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String,
            List<String>> requestHeaderFields) {
        for (DownloadListener listener : listeners) {
            listener.connectTrialStart(task, requestHeaderFields);
        }
    }

    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull
            BreakpointInfo info, @NonNull ResumeFailedCause cause) {
        for (DownloadListener listener : listeners) {
            listener.downloadFromBeginning(task, info, cause);
        }
    }

    @Override
    public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull
            BreakpointInfo info) {
        for (DownloadListener listener : listeners) {
            listener.downloadFromBreakpoint(task, info);
        }
    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        for (DownloadListener listener : listeners) {
            listener.fetchEnd(task, blockIndex, contentLength);
        }
    }

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long
            increaseBytes) {
        for (DownloadListener listener : listeners) {
            listener.fetchProgress(task, blockIndex, increaseBytes);
        }
    }

    @Override
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        for (DownloadListener listener : listeners) {
            listener.fetchStart(task, blockIndex, contentLength);
        }
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception
            realCause) {
        for (DownloadListener listener : listeners) {
            listener.taskEnd(task, cause, realCause);
        }
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        for (DownloadListener listener : listeners) {
            listener.taskStart(task);
        }
    }

    /**
     * join list
     */
    public static class Builder {
        /**
         * Insertion order here becomes the dispatch order of the built listener.
         */
        public List<DownloadListener> listeners = new ArrayList<>();

        /**
         * Ignores null and any listener already present by equals(); always returns this for
         * chaining, even when nothing was added.
         */
        public Builder add(@Nullable DownloadListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
            return this;
        }

        public boolean remove(DownloadListener listener) {
            // Removes the first equal element and reports whether one was found; instances already
            // built are unaffected.
            return listeners.remove(listener);
        }

        public MultiDownloadListener build() {
            // Copies the current list into a new array, so later add or remove calls on this
            // Builder don't change the returned instance; an empty Builder yields a listener that
            // forwards to nobody.
            return new MultiDownloadListener(listeners.toArray(new DownloadListener[listeners.size()]));
        }
    }
}
