package com.ixrozo.administrator.helpmake.login.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.login.model.CodeInfo;
import com.ixrozo.administrator.helpmake.login.model.LoginInfo;

/**
 * View contract read by LoginPresenter. The getters supply request fields, and the show methods
 * receive results on the main thread.
 */
public interface Login {
    Dialog getDialog();
    String getPhone();
    String getSendType();
    String getToken();


    String getWopenid();
    String getWunionId();
    String getWname();
    String getWheadurl();
    String getWay();
    String getPhoneId();
    /**
     * The SMS code the user typed, sent with the login that it proves for the server to check;
     * null where no code is typed.
     */
    default String getVerifyCode() {
        return null;
    }

    void showSuccess(CodeInfo code);
    void showSuccess(LoginInfo loginInfo);
    void showErrorMsg(String msg);
}
