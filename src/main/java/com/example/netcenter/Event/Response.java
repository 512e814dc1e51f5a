/*
 * Base callback with success, failure and completion hooks for typed results.
 */
package com.example.netcenter.Event;

public abstract class Response<T> {


    public abstract void OK(T Data);


    public abstract void Fail(Throwable t);


    public abstract void complete();


}
