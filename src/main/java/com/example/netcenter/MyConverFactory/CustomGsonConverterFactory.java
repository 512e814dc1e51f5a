/*
 * A Retrofit converter factory that hands each response body, whatever its declared type, to
 * CustomResponseConverter along with one shared Gson instance and a TypeAdapter built for that
 * type.
 */
package com.example.netcenter.MyConverFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory that reads every response through CustomResponseConverter (the
 * {statusCode, data, statusStr} envelope).
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken.get(type) keeps generic parameters, so a List of beans gets a list adapter
        // rather than a raw one.
        return new CustomResponseConverter<>(gson, gson.getAdapter(TypeToken.get(type)), type);
    }
}
