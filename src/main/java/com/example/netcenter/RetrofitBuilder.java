/*
 * Builds the HTTP clients for the backend. A lazily created shared Retrofit builder carries a
 * logging interceptor, the RxJava call adapter and a custom Gson converter, and CreateApi turns it
 * into ApiService proxies. A separate one-off client downloads a file while reporting progress,
 * and a raw OkHttp multipart post uploads product images with their form fields. Every path takes
 * its address from baseUrl, so the system property must be set before the shared builder is first
 * created to affect it.
 */
package com.example.netcenter;

import com.example.netcenter.Event.ProgressListener;
import com.example.netcenter.Event.UpLoadResponse;
import com.example.netcenter.Log.MyHttpLoggingInterceptor;
import com.example.netcenter.MyConverFactory.CustomGsonConverterFactory;
import com.fenmerix.guoss.bean.Url.ApiService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitBuilder {
    /**
     * Holds the builder rather than a built Retrofit, so each CreateApi call builds a fresh
     * Retrofit from the same settings.
     */
    private static Retrofit.Builder retrofitUtil;

    /**
     * 获取Retrofit
     */
    public static Retrofit.Builder getRetrofitUtil() {
        // Double-checked lookup: the outer test skips the lock once the builder exists, the inner
        // one stops two threads that both saw null from creating it twice.
        if (retrofitUtil == null) {
            synchronized (RetrofitBuilder.class) {
                if (retrofitUtil == null) {
                    retrofitUtil = getCommonRetrofitBuilder();
                }
            }
        }
        return retrofitUtil;
    }

    /**
     * The backend's base URL: the system property "buyer.baseUrl", by default the app's server.
     */
    public static String baseUrl() {
        return System.getProperty("buyer.baseUrl", "http://shop.example/app/");
    }

    static Retrofit.Builder getCommonRetrofitBuilder() {
        // Also writes the static field itself, so calling this directly replaces the shared
        // builder.
        retrofitUtil = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(new OkHttpClient.Builder().addInterceptor(new MyHttpLoggingInterceptor()).build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create());
        return retrofitUtil;
    }

    public static void DownloadFileProgress(final ProgressListener listener, Callback<ResponseBody> callback) {
        // The 10000 ms limits apply to connect, read and write separately and only to this
        // download client; the shared builder keeps OkHttp's defaults.
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        // A network interceptor replaces each response body with a ProgressResponseBody holding
        // the original body and the listener; this Retrofit is built per call and never shared.
        ApiService service = new Retrofit.Builder().baseUrl(baseUrl()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(CustomGsonConverterFactory.create()).client(okHttpClient.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), listener))
                        .build();
            }
        }).build()).build().create(ApiService.class);
        service.DOWNLOAD_FILE().enqueue(callback);

    }

    public static void UpLoadImage(List<String> imgs, String supplierId, String goodsName,
                                   String sourceCity, String packing, String sizeDesc,
                                   String priceUnit, String price, String note, final UpLoadResponse MyResponse) {
        // An empty imgs list makes the size test skip the loop, giving a form with only the text
        // fields.
        List<File> files = new ArrayList<>();
        for (String img : imgs) {
            files.add(new File(img));
        }

        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (files.size() > 0) {
            for (File file : files) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                // Every image uses the field name "imgs", so the server receives them as repeated
                // parts in list order, each named after its file.
                builder.addFormDataPart("imgs", file.getName(), fileBody);

            }
        }
        // Text fields follow the image parts; OkHttp's addFormDataPart throws on a null value, so
        // every text argument must be non-null.
        builder.addFormDataPart("method", "").addFormDataPart("supplierId", supplierId).addFormDataPart("goodsName", goodsName).addFormDataPart("sourceCity", sourceCity).addFormDataPart("packing", packing).addFormDataPart("sizeDesc", sizeDesc).addFormDataPart("priceUnit", priceUnit).addFormDataPart("price", price).addFormDataPart("note", note);
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(baseUrl() + "supplier/server/supplier.do").post(requestBody).build();
        // newBuilder derives a client with a 5000 ms read timeout while sharing the parent's
        // connection pool and dispatcher.
        OkHttpClient client = mOkHttpClient.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build();
        Call call = client.newCall(request);
        // OkHttp invokes these callbacks on its own background thread, not the main thread, so
        // UpLoadResponse implementations must switch threads before touching views.
        call.enqueue(new okhttp3.Callback() {
            //请求失败执行的方法
            @Override
            public void onFailure(Call call, IOException e) {
                MyResponse.UpLoadFail(call, e);

            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read whole as a string and passed on whatever the HTTP status, so
                // error statuses reach UpLoad rather than UpLoadFail.
                String res = response.body().string();
                MyResponse.UpLoad(res);

            }
        });
    }

    /**
     * Builds a new Retrofit from the shared builder on every call and creates an ApiService proxy
     * from it.
     */
    public static ApiService CreateApi() {
        return getRetrofitUtil()
                .build()
                .create(ApiService.class);
    }
}
