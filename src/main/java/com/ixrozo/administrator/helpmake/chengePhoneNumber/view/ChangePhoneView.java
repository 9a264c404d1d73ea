/*
 * Screen contract for changing the phone number with codes sent to both numbers. It supplies uid,
 * new phone, both codes and a loading dialog, and receives the result or an error.
 */
package com.ixrozo.administrator.helpmake.chengePhoneNumber.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseResults;

//更换电话号码view 层
public interface ChangePhoneView {
    public String getUid();

    public String getPhone();

    public String getCode();//新手机号收到的验证码

    public String getOldCode();//原手机号收到的验证码

    public Dialog getDialog();

    public void onSuccess(ResponseResults result);

    public void onError(String msg);

}
