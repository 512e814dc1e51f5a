/*
 * Logs each OkHttp request and response to the Android log under the tag Conker. It logs the
 * method, URL and protocol, then the request body as text unless the body is absent or
 * content-encoded, and passes the request on. Afterwards it logs the elapsed milliseconds and the
 * response body. The response is read through a cloned buffer, so the caller still gets an unread
 * body.
 */
package com.example.netcenter.Log;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class MyHttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public interface Logger {
        /**
         * The default log method has an empty body, so messages sent to logger are dropped.
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {

            }
        };

        void log(String message);
    }

    private final Logger logger;

    public MyHttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    private MyHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {


        Request request = chain.request();
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // Without a live connection, as in an application interceptor, HTTP/1.1 is shown instead.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "请求url--> " + request.method() + ' ' + request.url() + ' ' + protocol;

        Log.e("Conker",requestStartMessage);
        if (!hasRequestBody) {
            Log.e("Conker","no requestBody");
        } else if (bodyEncoded(request.headers())) {
            Log.e("Conker","--> END " + request.method() + " (encoded body omitted)");
        } else {

            // Copies the body into a local buffer so it can be decoded as text here.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            // The charset comes from the Content-Type parameter, falling back to UTF-8 when absent
            // or unset.
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            Log.e("Conker","请求参数: " + " " + buffer.readString(charset));

            Log.e("Conker","--> 请求体大小 " + request.method()
                    + " (" + requestBody.contentLength() + "-byte body)");
        }


        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();

        Log.e("Conker","请求耗费时间: " + " " + tookMs + "ms");


        BufferedSource source = responseBody.source();
        // Pulls the whole body into the source's buffer; clone() below reads a copy, so the body
        // handed back to the caller is still unconsumed.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                logger.log("Couldn't decode the response body; charset is likely malformed.");

                // With an unusable charset the response is returned without logging its body.
                return response;
            }
        }

        // A length of -1 (unknown) still logs; only a declared empty body is skipped.
        if (contentLength != 0) {
            Log.e("Conker","请求返回内容<--  " + buffer.clone().readString(charset));
        }

        return response;
    }

    /**
     * True for any Content-Encoding other than identity, e.g. gzip, whose bytes would not decode
     * as text.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
