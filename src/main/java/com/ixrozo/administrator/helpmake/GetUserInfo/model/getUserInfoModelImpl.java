/*
 * Carries out getUserInfoModel with Retrofit and RxJava. Each method builds an ApiService from
 * OkHttpUtils.getRetrofit(), obtains an Observable for one endpoint, and wraps the caller's
 * listener in a DialogSubscriber. The request runs on the I/O scheduler, and results are delivered
 * on the Android main thread. The fetch and save methods turn the reply code into success or
 * failure. The binding and unbinding methods hand every reply to onSuccess unexamined.
 */
package com.ixrozo.administrator.helpmake.GetUserInfo.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The class has no fields, so separate calls share nothing beyond what OkHttpUtils.getRetrofit()
 * returns.
 */
public class getUserInfoModelImpl implements getUserInfoModel {

    @Override
    public void getUserInfo(Dialog dialog, String uid, String actType, String way, String token, final onGetUserInfoListener onGetUserInfoListener) {
        // actType comes from the caller; the presenter passes "editPerson".
        Observable<ResponseResults<UserInfoMsg>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).edit(uid, actType, way, token);
        // The dialog goes to DialogSubscriber's constructor, and the two overrides below are the
        // only route from the reply to the listener.
        Subscriber<ResponseResults<UserInfoMsg>> subscriber=new DialogSubscriber<ResponseResults<UserInfoMsg>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<UserInfoMsg> responseResults) {
                // Only "200" counts as success. Any other code passes the server's message to
                // onFailure.
                switch (responseResults.getArrCode()) {
                    case "200":
                        // Whatever getArrData() returns is passed on without a null check.
                        onGetUserInfoListener.onSuccess(responseResults.getArrData());
                        break;
                    case "201":
                        onGetUserInfoListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "202":
                        onGetUserInfoListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "203":
                        onGetUserInfoListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onGetUserInfoListener.onFailure(responseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failures that DialogSubscriber reports on its own arrive here as a message and
                // share the listener's onFailure with the server's error messages.
                onGetUserInfoListener.onFailure(msg);
            }
        };
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) lets
        // listeners update views directly.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * The only difference from the dialog overload is the no-argument DialogSubscriber
     * constructor; the code mapping is identical.
     */
    @Override
    public void getUserInfo(String uid, String actType, String way, String token, final onGetUserInfoListener onGetUserInfoListener) {
        Observable<ResponseResults<UserInfoMsg>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).edit(uid, actType, way, token);
        Subscriber<ResponseResults<UserInfoMsg>> subscriber=new DialogSubscriber<ResponseResults<UserInfoMsg>>() {
            @Override
            public void onSuccess(ResponseResults<UserInfoMsg> responseResults) {
                // Switching on a String throws NullPointerException if getArrCode() returns null,
                // so a reply without a code never reaches the default branch.
                switch (responseResults.getArrCode()) {
                    case "200":
                        onGetUserInfoListener.onSuccess(responseResults.getArrData());
                        break;
                    case "201":
                        onGetUserInfoListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "202":
                        onGetUserInfoListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "203":
                        onGetUserInfoListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onGetUserInfoListener.onFailure(responseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                onGetUserInfoListener.onFailure(msg);
            }
        };
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void savePerson(Dialog dialog, String uid, String actType, String way, String uname, String tinvite, String img, String token, final onSavePersonListener onSavePersonListener) {
        // The arguments are forwarded in positional order to ApiService.save, so reordering them
        // here changes which value goes into which request field.
        Observable<ResponseResults<ActionResult>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).save(uid, actType, way, uname, tinvite, img, token);
        Subscriber<ResponseResults<ActionResult>> subscriber=new DialogSubscriber<ResponseResults<ActionResult>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<ActionResult> responseResults) {
                // The codes map as in getUserInfo: "200" yields the ActionResult, any other code
                // the message.
                switch (responseResults.getArrCode()) {
                    case "200":
                        // On "200" the listener receives the ActionResult from the data part of
                        // the reply.
                        onSavePersonListener.onSuccess(responseResults.getArrData());
                        break;
                    case "201":
                        onSavePersonListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "202":
                        onSavePersonListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "203":
                        onSavePersonListener.onFailure(responseResults.getArrMsg());
                        break;
                    case "204":
                    default:
                        onSavePersonListener.onFailure(responseResults.getArrMsg());
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                onSavePersonListener.onFailure(msg);
            }
        };
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void bondingQQ(Dialog dialog, String uid, String way, String openid, String qname, String headurl, String token, final onBindListener onBondingListener) {
        // The reply code is not inspected, so onSuccess receives every reply DialogSubscriber
        // delivers as a success, including ones whose code is not "200". The view has to read the
        // code itself.
        Observable<ResponseResults>  observable= OkHttpUtils.getRetrofit().create(ApiService.class).bondingQQ(uid,way,openid,qname,headurl,token);
        Subscriber<ResponseResults> subscriber=new DialogSubscriber<ResponseResults>(dialog) {
            @Override
            public void onSuccess(ResponseResults myTeam) {
                // Despite the parameter name myTeam, this is the whole binding reply passed
                // through unchanged.
                onBondingListener.onSuccess(myTeam);
            }

            @Override
            public void onFailure(String msg) {
                onBondingListener.onFailure(msg);
            }
        };
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void bondingWx(Dialog dialog, String uid, String way, String unionid, String openid, String name, String headimg, String token, final onBindListener onBondingListener) {
        // unionid comes before openid in this call, matching the order of the interface method.
        Observable<ResponseResults> observable = OkHttpUtils.getRetrofit().create(ApiService.class).bondingWx(uid,way,unionid,openid,name, headimg, token);
        Subscriber<ResponseResults> subscriber=new DialogSubscriber<ResponseResults>(dialog) {
            @Override
            public void onSuccess(ResponseResults myTeam) {
                // As with QQ binding, the raw reply goes to onSuccess whatever code it carries.
                onBondingListener.onSuccess(myTeam);
            }

            @Override
            public void onFailure(String msg) {
                onBondingListener.onFailure(msg);
            }
        };
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void exitBind(Dialog dialog, String uid, String way, String token, final onExitBindListener onExitBindListener) {
        // Unbinding needs only uid, way and token, and the raw reply is passed through the same
        // way as for binding.
        Observable<ResponseResults> observable = OkHttpUtils.getRetrofit().create(ApiService.class).exitBind(uid, way, token);
        Subscriber<ResponseResults> subscriber=new DialogSubscriber<ResponseResults>(dialog) {
            @Override
            public void onSuccess(ResponseResults myTeam) {
                onExitBindListener.onSuccess(myTeam);
            }

            @Override
            public void onFailure(String msg) {
                onExitBindListener.onFailure(msg);
            }
        };
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

}
