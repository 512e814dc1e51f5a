/*
 * Wraps an OkHttp response body so that each read from its source passes the running byte count to
 * a ProgressListener, while content type and length pass through unchanged.
 */
package com.example.netcenter;

import com.example.netcenter.Event.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Response body that reports the bytes read so far, the total length and whether reading has
 * finished to a ProgressListener.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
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
        // Built once and cached, so repeated source() calls share one running count instead of
        // starting again at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // At end of stream read is -1 and adds nothing: after reads of 8192 and 500
                    // bytes the total is 8692, and it stays 8692 when -1 arrives.
                    totalRead += read != -1 ? read : 0;
                    // Called on every read, including the final one; contentLength is -1 when the
                    // body's length is unknown.
                    listener.onProgress(totalRead, responseBody.contentLength(), read == -1);
                    return read;
                }
            });
        }
        return bufferedSource;
    }
}
