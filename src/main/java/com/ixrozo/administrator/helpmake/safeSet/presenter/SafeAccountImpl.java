/*
 * Fetches security-centre data for a uid through Retrofit. ResponseUtils then handles the
 * observable, the dialog and the callback that expects a SafeAccountInfo.
 */
package com.ixrozo.administrator.helpmake.safeSet.presenter;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ApiService;
import com.ixrozo.administrator.helpmake.http.OkHttpUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.safeSet.model.GetSafeAccountInfo;
import com.ixrozo.administrator.helpmake.safeSet.model.SafeAccountInfo;

import rx.Observable;

/**
 *安全中心
 */
public class SafeAccountImpl implements GetSafeAccountInfo {
    @Override
    public void getSafeAccountInfo(final Dialog dialog, String uid,
                                          final ResponseUtils.ResponseInterface<SafeAccountInfo> responseInterface) {

        ApiService service = OkHttpUtils.getRetrofit().create(ApiService.class);
        // The endpoint yields a ResponseResults wrapping a SafeAccountInfo.
        Observable<ResponseResults<SafeAccountInfo>> observable = service.getSafeAccountInfo(uid);
        // Passing SafeAccountInfo.class rather than the wrapper type matches the callback, so
        // onAddSuccess receives the inner data object.
        ResponseUtils.getInstance().Response(SafeAccountInfo.class,dialog,responseInterface,observable);
    }
}
