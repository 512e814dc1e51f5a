package com.example.netcenter.Event;

/**
 * Result callback with separate success and failure paths, plus a completion hook.
 */
public interface Response<T> {


    void OK(T Data);


    void Fail(Throwable t);


    void complete();


}
