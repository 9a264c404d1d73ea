/*
 * View contract for signing: getters supply the request values, two showSuccess overloads receive
 * either result type, and showErrorMsg receives failures.
 */
package com.ixrozo.administrator.helpmake.personalCenter.sign.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.personalCenter.sign.model.SignInfo;
import com.ixrozo.administrator.helpmake.personalCenter.sign.model.SignInfomation;

public interface SignV {

    Dialog getDialog();

    String getUid();

    String getType();

    String getToken();

    void showSuccess(SignInfomation signInfomation);

    void showSuccess(ResponseResults<SignInfo> signInfo);

    void showErrorMsg(String msg);
}
