/*
 * Builds the help-class request from the shared Retrofit instance's ApiService. It passes the
 * resulting Observable, HelpyouClass.class, the dialog and the callback to ResponseUtils.Response.
 * This method does not subscribe to the Observable itself.
 */
package com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

import rx.Observable;

public class HelpYouModelImpl implements HelpYouModel{
    @Override
    public void getHelpUrl(Dialog dialog, String actType, String uid, String token,ResponseUtils.ResponseInterface<HelpyouClass> responseInterface) {
        Observable<ResponseResults<HelpyouClass>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).helpYouClass(actType,uid,token);
        ResponseUtils.getInstance().Response(HelpyouClass.class,dialog,responseInterface,observable);
    }
}
