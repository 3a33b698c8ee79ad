/*
 * A response body that passes the original body through unchanged while counting the bytes read,
 * and logs the download progress of its request (bytes read, total and percent when the length is
 * known) each time a read advances it.
 */
package com.cyvonex.study.network.body;

import com.cyvonex.study.utils.Vklogger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final Request request;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, Request request) {
        this.responseBody = responseBody;
        this.request = request;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(counting(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source counting(Source source) {
        return new ForwardingSource(source) {
            private long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                if (read != -1) {
                    totalRead += read;
                    long total = contentLength();
                    String percent = total > 0 ? (totalRead * 100 / total) + "%" : "?";
                    Vklogger.i("download " + request.url() + " " + totalRead + "/" + total + " " + percent);
                }
                return read;
            }
        };
    }
}
