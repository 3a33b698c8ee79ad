/*
 * Implements every okdownload DownloadListener callback as an empty method, so a subclass can
 * override only the events it needs and inherit no-ops for the rest. The callbacks cover task
 * start, the trial connection, whether the download starts fresh or resumes from a breakpoint,
 * per-block connect and fetch events with byte progress, and task end with its cause.
 */
package cn.com.cyvonex.widget.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

public class OkListener implements DownloadListener {
    @Override
    public void taskStart(@NonNull DownloadTask task) {

    }

    @Override
    public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    /**
     * Receives the ResumeFailedCause when a download restarts from the beginning instead of
     * resuming.
     */
    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

    }

    @Override
    public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

    }

    /**
     * increaseBytes is the amount added for that block since its last progress call, not a running
     * total.
     */
    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

    }

    /**
     * realCause may be null, as the annotation allows, so an override must check it before use.
     */
    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {

    }
}
