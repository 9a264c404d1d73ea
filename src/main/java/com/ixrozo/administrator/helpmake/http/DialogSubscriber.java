/*
 * Base RxJava subscriber that asks a DialogHandler to show a progress dialog when a request starts
 * and to dismiss it when the request completes or fails. It turns each outcome into one of two
 * callbacks: onSuccess receives the emitted value, and onFailure receives a message chosen by
 * exception type. The dialog is driven by messages 1 and 2 sent to a handler built with the dialog
 * and this subscriber. The no-arg constructor leaves the handler null, so no dialog is touched.
 */
package com.ixrozo.administrator.helpmake.http;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class DialogSubscriber<T> extends Subscriber<T> implements DialogCancelListener{

    private static final String TAG ="DialogSubscriber";

    private DialogHandler dialogHandler;

    public DialogSubscriber() {
    }

    public DialogSubscriber(Dialog dialog) {
        this.dialogHandler = new DialogHandler(dialog, this);
    }

    private void showProgressDialog() {
        if (dialogHandler != null) {
            // 1: show the progress dialog
            dialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (dialogHandler != null) {
            // 2: dismiss the progress dialog
            dialogHandler.obtainMessage(2).sendToTarget();
            // Clearing the handler makes dismissal happen at most once, so a failure after
            // completion cannot post a second dismiss.
            dialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        Log.i(TAG, "onError: =============================>"+e);
        dismissProgressDialog();
        String errorMessage = "";
        if (e instanceof SocketTimeoutException) {
            errorMessage = "服务器响应超时";
        } else if (e instanceof ConnectException) {
            errorMessage = "服务器请求超时";
        } else if (e instanceof HttpException) {
            errorMessage = "服务器异常";
        }else {
            errorMessage = "请求超时，请检查你的网络连接";
        }
        // Every branch above sets a non-empty message, so onFailure is reached for any error.
        if (!TextUtils.isEmpty(errorMessage)) {
            onFailure(errorMessage);
        }
    }
    @Override
    public void onNext(T t) {

        onSuccess(t);
    }

    @Override
    public void onCancel() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String msg);

}
