/*
 * Runs Rx Observables on the io scheduler and delivers their results on the Android main thread to
 * a Response callback, whose OK, Fail and complete methods receive the subscriber's next, error
 * and completion signals. The three entry points share the same subscription shape and differ only
 * in error handling. The first shows a toast parsed from the error message when a context was
 * given to the constructor. The dialog variant also shows and dismisses a progress dialog, and the
 * auto-login variant never shows a toast. The only state is the optional context captured at
 * construction.
 */
package com.example.netcenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.example.netcenter.Event.Response;
import com.google.gson.Gson;
import com.fenmerix.guoss.bean.Bean.ErrorBean;
import com.fenmerix.guoss.bean.Url.ConstantsCode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NetCenter<T> {
    /**
     * Stays null with the no-argument constructor, which makes the first GetNetCenter skip its
     * toast; the dialog variant uses its own context parameter instead.
     */
    private Context mContext = null;

    public NetCenter() {

    }

    public NetCenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 异步请求，结果在主线程回调，出错时提示错误信息
     *
     * @param Observable
     * @param response
     */
    public void GetNetCenter(Observable<? extends T> Observable, final Response response) {

        // subscribeOn moves the upstream work to the io scheduler while observeOn moves each
        // callback to the main thread, so the callbacks below may show toasts; the returned
        // subscription is not kept, so nothing here can cancel it.
        Observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {

                               @Override
                               public void call(T data) {
                                   // A null response is allowed; the value is then dropped.
                                   if (response != null)
                                       response.OK(data);
                               }

                           },
                        new Action1<Throwable>() {


                            @Override
                            public void call(Throwable e) {
                                if (response != null) {
                                    // A toast is considered only when a context exists, the
                                    // message is non-null and it contains neither
                                    // ConstantsCode.SUCCESS nor "100201"; messages with either
                                    // still reach Fail, just silently.
                                    if (mContext != null && e.getLocalizedMessage() != null && !e.getLocalizedMessage().contains(ConstantsCode.SUCCESS)
                                            && !e.getLocalizedMessage().contains("100201")) {
                                        // Only messages containing "Code" are treated as a JSON
                                        // error body: the whole message text is parsed into
                                        // ErrorBean and its msg is shown, while a plain message
                                        // without "Code" skips the toast but still reaches Fail.
                                        if (e.getLocalizedMessage().contains("Code")) {

                                            ErrorBean error = new Gson().fromJson(e.getMessage(), ErrorBean.class);
                                            Toast.makeText(mContext, error.getMsg(), Toast.LENGTH_SHORT).show();


                                        }
                                    }

                                    // Fail is called for every error once response is non-null,
                                    // whether or not a toast appeared, so the caller always gets
                                    // the raw Throwable.
                                    response.Fail(e);
                                }

                            }
                        },

                        new Action0() {
                            @Override
                            public void call() {
                                // Rx delivers either the error action or this completion action,
                                // never both, so complete never follows Fail.
                                if (response != null)
                                    response.complete();
                            }
                        }
                );

    }

    /**
     * 显示dialog对话进度框
     *
     * @param mContext
     * @param Observable
     * @param response
     */
    public void GetNetCenter(final Context mContext, Observable<? extends T> Observable, final Response response) {

        // The dialog is shown on the calling thread before subscribing, so this overload has to be
        // called from the main thread; it is closed only by the error and completion actions, not
        // after each value.
        final ProgressDialog dialog = ProgressDialog.show(mContext, "", "努力加载中...");

        Observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                               @Override
                               public void call(T data) {
                                   if (response != null)
                                       response.OK(data);

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (response != null) {
                                    // Unlike the first overload there is no "100201" exclusion and
                                    // no context test, because the parameter context is needed for
                                    // the dialog anyway.
                                    if (e.getLocalizedMessage() != null && !e.getLocalizedMessage().contains(ConstantsCode.SUCCESS)) {

                                        if (e.getLocalizedMessage().contains("Code")) {

                                            ErrorBean error = new Gson().fromJson(e.getMessage(), ErrorBean.class);
                                            Toast.makeText(mContext, error.getMsg(), Toast.LENGTH_SHORT).show();


                                        }
                                    }
                                    response.Fail(e);
                                }
                                // Dismissal runs even when response is null, so the dialog never
                                // stays open after an error; the isShowing test avoids dismissing
                                // a dialog that is already closed.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                if (response != null) {
                                    response.complete();
                                }

                            }
                        }
                );

    }

    /**
     * 用于自动登录
     *
     * @param Observable
     * @param response
     */
    public void AUTOMATIC_LOGIN(Observable<? extends T> Observable, final Response response) {
        // Same subscription as the first overload, but the error path never produces a toast, so a
        // failed login reaches the caller only through Fail.
        Observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {

                               @Override
                               public void call(T data) {
                                   if (response != null)
                                       response.OK(data);

                               }

                           },
                        new Action1<Throwable>() {


                            @Override
                            public void call(Throwable e) {
                                if (response != null) {

                                    if (mContext != null && e.getLocalizedMessage() != null && !e.getLocalizedMessage().contains(ConstantsCode.SUCCESS)
                                            && !e.getLocalizedMessage().contains("100201")) {
                                        // 自动登录失败时不提示错误信息
                                        if (e.getLocalizedMessage().contains("Code")) {

                                        }
                                    }

                                    response.Fail(e);
                                }

                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                if (response != null)
                                    response.complete();
                            }
                        }
                );
    }
}
