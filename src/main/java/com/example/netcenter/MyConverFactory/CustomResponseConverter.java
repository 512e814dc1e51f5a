/*
 * Retrofit converter that unwraps a JSON envelope with statusCode, statusStr and data fields. A
 * success code yields either the Gson-parsed whole body or, when data is empty, a fixed message
 * string. Any other code, or any parse error, surfaces as a RuntimeException whose message carries
 * the details.
 */
package com.example.netcenter.MyConverFactory;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import com.fenmerix.guoss.bean.Url.ConstantsCode;

public class CustomResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private TypeAdapter<T> adapter;
    private Type mType;
    private JsonObject ExceptionMap;

    CustomResponseConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.mType = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String response = value.string();
            JSONObject jsonObject = new JSONObject(response);

            // The text is re-wrapped as a stream because value.string() has consumed the body and
            // the adapter needs a JsonReader.
            ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes());
            JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(bis));

            // getString throws when a key is missing, which ends in the RuntimeException below.
            String c = jsonObject.getString("statusCode");
            String data = jsonObject.getString("data");
            String s = jsonObject.getString("statusStr");


            if (c.equals(ConstantsCode.SUCCESS)) {

                if (data.isEmpty()) {
                    return (T) "请求成功";
                } else {
                    return adapter.read(jsonReader);
                }

            } else {

                // For statusCode "X" and statusStr "bad" the message becomes
                // {"Code":"X","Msg":"bad"}, which the catch passes on unchanged.
                ExceptionMap = new JsonObject();
                ExceptionMap.addProperty("Code", c);
                ExceptionMap.addProperty("Msg", s);


                throw new Exception(ExceptionMap.toString());
            }


        } catch (Exception e) {

            Log.e("Conker", "convert: " + e.getLocalizedMessage());

            throw new RuntimeException(e.getMessage());
        } finally {
            value.close();

        }
    }
}
