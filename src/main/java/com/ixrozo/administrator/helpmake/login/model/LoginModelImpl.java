/*
 * Implements the login operations on a Retrofit ApiService built once per instance from the
 * OkHttpUtils Retrofit. Each method starts the matching RxJava call on the IO scheduler and
 * delivers on the Android main thread. It unwraps the response with ResponseResults.getArrData and
 * hands the single result to the caller's listener, so listener code may update views directly.
 * Errors from the request or from the unwrapping reach onFailure as the exception's localized
 * message.
 */
package com.ixrozo.administrator.helpmake.login.model;

import android.app.Dialog;
import android.util.Log;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginModelImpl implements LoginModel {

    /**
     * Retrofit proxy for the server endpoints, created in the constructor and reused by every
     * call.
     */
    private ApiService mApiService;

    public LoginModelImpl(){
        mApiService= OkHttpUtils.getRetrofit().create(ApiService.class);
    }
    @Override
    public void getLogin(Dialog dialog, String phone, String way, String wunionId,
                         String wopenid, String wnick, String wimg, String token,
                         String dirveId, String code, final onGetLoginListener onGetLoginListener) {
        // subscribeOn puts the request on an IO thread. observeOn moves the map and both callbacks
        // to the main thread, so getArrData runs there too.
        mApiService.login(phone, way, wunionId, wopenid, wnick, wimg, token, dirveId, code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseResults::getArrData)
                .subscribe(new Observer<LoginInfo>() {
                    @Override
                    public void onCompleted() {
                        Log.i("tag", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getLocalizedMessage can be null for an exception built without a
                        // message, so onFailure may receive null.
                        onGetLoginListener.onFailure(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(LoginInfo loginInfo) {
                        // Called once for the single response; onCompleted follows and only logs.
                        onGetLoginListener.onSuccess(loginInfo);
                    }
                });
    }

    @Override
    public void getCode(Dialog dialog,String phone, String sendType, String token,final onGetCodeListener onGetCodeListener) {
        // The code request goes through the API's register method, sending only phone, sendType
        // and token.
        mApiService.register(phone,sendType,token).subscribeOn(Schedulers.io())
                   .unsubscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .map(ResponseResults::getArrData)
                   .subscribe(new Observer<CodeInfo>() {
                       @Override
                       public void onCompleted() {
                       }

                       @Override
                       public void onError(Throwable e) {
                           onGetCodeListener.onFailure(e.getLocalizedMessage());
                       }

                       @Override
                       public void onNext(CodeInfo codeInfo) {
                           onGetCodeListener.onSuccess(codeInfo);
                       }
                   });
    }

    @Override
    public void qqLogin(Dialog dialog, String phone, String way, String openid, String qname, String headimg, String sign, String code, final onGetLoginListener onGetLoginListener) {
        // Same pipeline as getLogin, but against the qqLogin endpoint, whose sign argument takes
        // the place of getLogin's token.
        mApiService.qqLogin(phone,way,openid,qname,headimg,sign,code)
                   .subscribeOn(Schedulers.io())
                   .unsubscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .map(ResponseResults::getArrData)
                   .subscribe(new Observer<LoginInfo>() {
                       @Override
                       public void onCompleted() {
                       }

                       @Override
                       public void onError(Throwable e) {
                           onGetLoginListener.onFailure(e.getLocalizedMessage());
                       }

                       @Override
                       public void onNext(LoginInfo loginInfo) {
                           onGetLoginListener.onSuccess(loginInfo);
                       }
                   });
    }
}
