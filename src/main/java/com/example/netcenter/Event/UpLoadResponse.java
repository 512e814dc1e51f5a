/*
 * Upload callback receiving a string on success or OkHttp's failure.
 */
package com.example.netcenter.Event;

import java.io.IOException;

import okhttp3.Call;

public interface UpLoadResponse {

    void UpLoad(String obj);

    void UpLoadFail(Call call, IOException e);

}
