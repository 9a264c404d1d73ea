/*
 * Fetches version data by creating the ApiService from the shared Retrofit instance and passing
 * the resulting observable to ResponseUtils. ResponseUtils then delivers either success data or a
 * failure message to the caller's callback.
 */
package com.ixrozo.administrator.helpmake.versionupdate.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.versionupdate.Versions;

import rx.Observable;

public class GetVersionImpl implements GetVersion {
    @Override
    public void getVersion(Dialog dialog,String token, final ResponseUtils.ResponseInterface<Versions> versionsResponseInterface) {
        Observable<ResponseResults<Versions>> observable = OkHttpUtils.getRetrofit().create(ApiService.class).versionupdate(token);
        // Versions.class, the dialog and the callback pass straight through, and the callback
        // answers through onAddSuccess or onFail.
        ResponseUtils.getInstance().Response(Versions.class,dialog, versionsResponseInterface, observable);
    }
}
