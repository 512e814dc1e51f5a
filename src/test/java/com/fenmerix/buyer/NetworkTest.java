/*
 * Exercises the network layer against the test server. It covers the Gson converter that unwraps
 * the status envelope and NetCenter's delivery of success, failure and completion to a Response,
 * including its progress dialog and request logging. It also covers the multipart picture upload
 * and the download that reports progress. The upload test reads back what the shared server
 * recorded. The download test uploads a picture first and then expects the download to return
 * exactly those bytes.
 */
package com.fenmerix.buyer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Looper;

import com.example.netcenter.Event.ProgressListener;
import com.example.netcenter.Event.Response;
import com.example.netcenter.Event.UpLoadResponse;
import com.example.netcenter.MyConverFactory.CustomGsonConverterFactory;
import com.example.netcenter.NetCenter;
import com.example.netcenter.RetrofitBuilder;
import com.fenmerix.guoss.bean.Bean.ErrorBean;
import com.fenmerix.guoss.bean.Bean.LoginBean;
import com.fenmerix.guoss.bean.Bean.ResultsData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Converter;
import rx.Observable;

/** The network library (NetCenter, the envelope, logging), uploads and downloads. */
public class NetworkTest extends AppTest {

    /**
     * Builds the custom converter for ResultsData<LoginBean>, with no annotations and a null
     * Retrofit, and runs one JSON body through it. The result is typed Object because the test
     * shows it can be either the parsed envelope or a plain string.
     */
    @SuppressWarnings("unchecked")
    private static Object convert(String body) throws IOException {
        Converter<ResponseBody, ?> converter = CustomGsonConverterFactory.create().responseBodyConverter(
                new TypeToken<ResultsData<LoginBean>>() { }.getType(), new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    /**
     * Status "100000" with an object in data parses into ResultsData. Status "100000" with empty
     * data returns the string "请求成功" instead. Any other code throws a RuntimeException whose
     * message is an ErrorBean as JSON. A missing statusStr throws with a message naming that
     * field.
     */
    @Test
    public void envelopeGivesTheDataAnEmptyAnswerOrTheCodeAndMessage() throws IOException {
        // The cast is unchecked, so a result that is not an envelope would fail here with a
        // ClassCastException.
        ResultsData<LoginBean> ok = (ResultsData<LoginBean>) convert(
                "{\"statusCode\":\"100000\",\"statusStr\":\"成功\",\"data\":{\"id\":\"b9\",\"staffGrade\":3}}");
        assertEquals("b9", ok.getData().getId());
        assertEquals(3, ok.getData().getStaffGrade());
        assertEquals("请求成功", convert("{\"statusCode\":\"100000\",\"statusStr\":\"成功\",\"data\":\"\"}"));
        try {
            convert("{\"statusCode\":\"100101\",\"statusStr\":\"手机号或密码错误\",\"data\":\"\"}");
            fail();
        } catch (RuntimeException e) {
            // The exception message is itself JSON, so decoding it back into ErrorBean lets the
            // code and message be checked separately.
            ErrorBean error = new Gson().fromJson(e.getMessage(), ErrorBean.class);
            assertEquals("100101", error.getCode());
            assertEquals("手机号或密码错误", error.getMsg());
        }
        try {
            convert("{\"statusCode\":\"100000\",\"data\":\"\"}");
            fail();
        } catch (RuntimeException e) {
            // Only checks that the message names the missing field, not its exact wording.
            assertTrue(e.getMessage().contains("statusStr"));
        }
    }

    /**
     * A wrong password reaches Fail and shows the server's statusStr as a toast. A correct login
     * then shows a dialog while pending, delivers OK on the main thread and then complete, and
     * closes the dialog. The "Conker" log tag receives both the request line and the response
     * body.
     */
    @Test
    public void netCenterAnswersOnTheMainThreadShowsErrorsAndClosesItsDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The callbacks append to one list in call order. OK also records whether it ran on the
        // main looper, so the entry "main b2" proves delivery to the main thread.
        Response<ResultsData<LoginBean>> response = new Response<ResultsData<LoginBean>>() {
            @Override
            public void OK(ResultsData<LoginBean> data) {
                calls.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + data.getData().getId());
            }

            @Override
            public void Fail(Throwable t) {
                calls.add("fail");
            }

            @Override
            public void complete() {
                calls.add("complete");
            }
        };
        new NetCenter<ResultsData<LoginBean>>(activity).GetNetCenter(
                MyApplication.Companion.getApi().LOGIN("13800000001", "wrong"), response);
        // Waiting for the first request to fail before starting the second keeps the order of
        // entries in the list fixed.
        waitFor(() -> calls.contains("fail"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        new NetCenter<ResultsData<LoginBean>>().GetNetCenter(activity,
                MyApplication.Companion.getApi().LOGIN("13800000002", "e9a5b934db6905019371cfe0d9a9ede8"), response);
        // Checked straight after the call and before any wait, so the dialog is seen while the
        // request is still in flight.
        assertTrue(latestDialog().isShowing());
        waitFor(() -> calls.contains("complete"));
        // The failed request added only "fail" and no "complete", so in this flow complete follows
        // success but not failure.
        assertEquals(List.of("fail", "main b2", "complete"), calls);
        assertFalse(latestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag("Conker").stream().anyMatch(log ->
                log.msg.startsWith("请求url--> POST " + RetrofitBuilder.baseUrl() + "server/buyer.do?method=buyer_login")));
        assertTrue(ShadowLog.getLogsForTag("Conker").stream().anyMatch(log -> log.msg.contains("\"id\":\"b2\"")));
    }

    /**
     * An IOException with no message must still reach Fail through both construction forms. A
     * request with a null listener must still close its dialog.
     */
    @Test
    public void netCenterTakesAFailureWithoutAMessageAndCallsWithoutAListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Throwable> failures = new ArrayList<>();
        Response<Object> response = new Response<Object>() {
            @Override
            public void OK(Object data) {
            }

            @Override
            public void Fail(Throwable t) {
                failures.add(t);
            }

            @Override
            public void complete() {
            }
        };
        new NetCenter<Object>(activity).GetNetCenter(Observable.error(new IOException()), response);
        new NetCenter<Object>().GetNetCenter(activity, Observable.error(new IOException()), response);
        waitFor(() -> failures.size() == 2);
        new NetCenter<ResultsData<LoginBean>>().GetNetCenter(activity,
                MyApplication.Companion.getApi().LOGIN("13800000002", "e9a5b934db6905019371cfe0d9a9ede8"), null);
        // With no listener, the closed dialog is the only visible sign that the request finished.
        waitFor(() -> !latestDialog().isShowing());
    }

    /**
     * Runs UpLoadImage with fixed goods fields for supplier "s1" and blocks until either callback
     * fires. It returns the body, or "failed: " plus the exception. The one-element array and the
     * latch carry the answer out of the anonymous class, which can only capture effectively final
     * locals.
     */
    private static String upload(List<String> pictures) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        String[] answer = new String[1];
        RetrofitBuilder.UpLoadImage(pictures, "s1", "富士苹果", "烟台", "纸箱", "中果", "斤", "4.5", "新货",
                new UpLoadResponse() {
                    @Override
                    public void UpLoad(String obj) {
                        answer[0] = obj;
                        done.countDown();
                    }

                    @Override
                    public void UpLoadFail(Call call, IOException e) {
                        answer[0] = "failed: " + e;
                        done.countDown();
                    }
                });
        // If neither callback comes within 10 seconds, the test fails here instead of returning
        // null.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer[0];
    }

    /**
     * Writes size bytes of a repeating pattern into a fresh temporary directory, so file names
     * never clash between tests. Each byte is i*7 truncated; for example, i=37 gives 259, stored
     * as 3.
     */
    private static File picture(String name, int size) throws IOException {
        File file = new File(Files.createTempDirectory("pictures").toFile(), name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 7);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Two pictures and the goods fields must reach the server: the stored record keeps the fields,
     * lists two images, and holds the second file byte for byte. An empty picture list is still
     * accepted and its fields are stored.
     */
    @Test
    public void uploadSendsThePicturesAndFieldsToTheSupplierAddress() throws Exception {
        File one = picture("one.jpg", 3000), two = picture("two.jpg", 5000);
        String answer = upload(List.of(one.getPath(), two.getPath()));
        // The answer doubles as the assertion message, so a "failed: ..." result is shown when
        // this fails.
        assertTrue(answer, answer.contains("\"statusCode\":\"100000\""));
        // The last entry in server.uploads is the record made by the upload just above.
        JsonObject stored = server.uploads.get(server.uploads.size() - 1);
        assertEquals("富士苹果", stored.get("goodsName").getAsString());
        assertEquals("4.5", stored.get("price").getAsString());
        assertEquals(2, stored.getAsJsonArray("imgs").size());
        assertArrayEquals(Files.readAllBytes(two.toPath()), server.files.get("two.jpg"));
        assertTrue(upload(List.of()).contains("\"statusCode\":\"100000\""));
        assertEquals("富士苹果", server.uploads.get(server.uploads.size() - 1).get("goodsName").getAsString());
    }

    /**
     * A 200000-byte picture is uploaded and then fetched through DownloadFileProgress. The bytes
     * must match, and the final progress report must read 200000 of 200000 with the done flag set.
     * More than two reports show that progress arrives in pieces.
     */
    @Test
    public void downloadReportsProgressAndHandsOverTheBytes() throws Exception {
        File file = picture("big.jpg", 200000);
        upload(List.of(file.getPath()));
        List<long[]> progress = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        byte[][] body = new byte[1][];
        // Each report is saved as {written, total, 1 if finished else 0}.
        ProgressListener listener = (written, total, finished) -> progress.add(new long[]{written, total, finished ? 1 : 0});
        RetrofitBuilder.DownloadFileProgress(listener, new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // If reading fails the body becomes an empty array, so the comparison below
                    // fails on content. onFailure leaves it null, which assertNotNull catches.
                    body[0] = response.body().bytes();
                } catch (IOException e) {
                    body[0] = new byte[0];
                }
                done.countDown();
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(body[0]);
        assertArrayEquals(Files.readAllBytes(file.toPath()), body[0]);
        long[] last = progress.get(progress.size() - 1);
        assertEquals(200000, last[0]);
        assertEquals(200000, last[1]);
        assertEquals(1, last[2]);
        assertTrue(progress.size() > 2);
    }
}
