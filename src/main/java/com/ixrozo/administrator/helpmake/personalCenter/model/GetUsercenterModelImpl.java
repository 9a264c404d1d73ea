package com.ixrozo.administrator.helpmake.personalCenter.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.DialogSubscriber;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetUsercenterModelImpl implements GetUsercenterModel{
    public GetUsercenterModelImpl(){

    }
    @Override
    public void getUsercenter(Dialog dialog,String uid,String app_key,String sign,final onGetUsercenterListener onGetNewsItemListener) {
        Observable<ResponseResults<UserCenterMessage>> observable=OkHttpUtils.getRetrofit().create(ApiService.class).usercenter(uid,app_key,sign);
        Subscriber<ResponseResults<UserCenterMessage>> subscriber=new DialogSubscriber<ResponseResults<UserCenterMessage>>(dialog) {
            @Override
            public void onSuccess(ResponseResults<UserCenterMessage> o) {
                switch (o.getArrCode()){
                    case "200":
                        UserCenterMessage userCenterMessage=o.getArrData();
                        onGetNewsItemListener.onSuccess(userCenterMessage);
                        break;
                    case "201":
                        onGetNewsItemListener.onFailure(o.getArrMsg());
                        break;
                    case "202":
                        onGetNewsItemListener.onFailure(o.getArrMsg());
                        break;
                    case "203":
                        onGetNewsItemListener.onFailure(o.getArrMsg());
                        break;
                    case "204":
                        onGetNewsItemListener.onFailure(o.getArrMsg());
                        break;
                    default:break;
                }
            }

            @Override
            public void onFailure(String msg) {
                onGetNewsItemListener.onFailure(msg);
            }
        };
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
