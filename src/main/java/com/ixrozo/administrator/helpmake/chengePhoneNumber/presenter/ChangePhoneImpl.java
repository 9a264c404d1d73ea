/*
 * Implements ChangePhone with Retrofit. Each method builds an ApiService from
 * OkHttpUtils.getRetrofit(), creates a changeBindPhone Observable from its arguments, and hands it
 * to the ResponseUtils singleton together with the dialog and the callback. The two methods call
 * different changeBindPhone overloads, told apart by parameter count: four strings for the change
 * using the old code, five for the change using name and ID card.
 */
package com.ixrozo.administrator.helpmake.chengePhoneNumber.presenter;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.chengePhoneNumber.model.ChangePhone;
import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

import rx.Observable;

public class ChangePhoneImpl implements ChangePhone {
    @Override
    public void changePhone(Dialog dialog,String uid, String mobile,String code,String oldCode, ResponseUtils.ResponseInterface<ResponseResults> responseInterface) {
        // The argument order uid, mobile, code, oldCode must match the four-string overload.
        Observable<ResponseResults> observable = OkHttpUtils.getRetrofit().create(ApiService.class).changeBindPhone(uid,mobile,code,oldCode);
        ResponseUtils.getInstance().Response(ResponseResults.class,dialog,responseInterface,observable);
    }
    @Override
    public void changePhoneNotgetYZM(Dialog dialog,String uid, String mobile,String truename,String IdCard,String code,ResponseUtils.ResponseInterface<ResponseResults> responseInterface) {
        // The argument order uid, mobile, truename, IdCard, code must match the five-string
        // overload.
        Observable<ResponseResults> observable = OkHttpUtils.getRetrofit().create(ApiService.class).changeBindPhone(uid,mobile,truename,IdCard,code);
        ResponseUtils.getInstance().Response(ResponseResults.class,dialog,responseInterface,observable);
    }
}
