/*
 * Model contract for two ways of rebinding a phone number. One uses a code from the old number
 * (oldCode); the other uses a real name and an ID card number. Each takes a dialog and reports its
 * outcome to the given callback.
 */
package com.ixrozo.administrator.helpmake.chengePhoneNumber.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public interface ChangePhone {
    void changePhone(Dialog dialog,String uid, String mobile,String code,String oldCode, ResponseUtils.ResponseInterface<ResponseResults> responseInterface);
    void changePhoneNotgetYZM(Dialog dialog,String uid, String mobile,String truename,String IdCard,String code, ResponseUtils.ResponseInterface<ResponseResults> responseInterface);
}
