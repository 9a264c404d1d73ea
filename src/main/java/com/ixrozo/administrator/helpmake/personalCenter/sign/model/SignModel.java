/*
 * Declares the two sign-in requests and their callbacks: sign reports the whole ResponseResults
 * wrapper, while signInfo takes a loading dialog and reports only the unwrapped SignInfomation or
 * a failure message.
 */
package com.ixrozo.administrator.helpmake.personalCenter.sign.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;

public interface SignModel {

    void sign(String uid, String type, String token,onSignListener listener);


    void signInfo(Dialog dialog,String uid,String token,onGetSignListener listener);
    interface onSignListener{
        void onSuccess(ResponseResults<SignInfo> responseResults);
        void onFailure(String msg);
    }

    interface onGetSignListener{
        void onSuccess(SignInfomation signInfomation);
        void onFailure(String msg);
    }
}
