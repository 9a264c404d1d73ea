/*
 * A callback-style contract for the user profile requests: fetch, save, QQ binding, WeChat binding
 * and unbinding. Each operation takes its request values and a token, then reports back through a
 * listener with one success method and one failure method. The success payload depends on the
 * listener: a UserInfoMsg, an ActionResult, or the raw ResponseResults for binding and unbinding.
 */
package com.ixrozo.administrator.helpmake.GetUserInfo.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseResults;

public interface getUserInfoModel {
    interface onGetUserInfoListener{
        void onSuccess(UserInfoMsg userInfoMsg);
        void onFailure(String msg);
    }
    interface onSavePersonListener{
        void onSuccess(ActionResult actionResult);
        void onFailure(String msg);
    }
    /**
     * QQ binding and WeChat binding both report through this one listener type.
     */
    interface onBindListener {
        void onSuccess(ResponseResults responseResults);
        void onFailure(String msg);
    }
    interface onExitBindListener {
        void onSuccess(ResponseResults responseResults);

        void onFailure(String msg);
    }
    void getUserInfo(Dialog dialog, String uid, String actType, String way, String token, getUserInfoModel.onGetUserInfoListener onGetUserInfoListener);
    void savePerson(Dialog dialog, String uid, String actType, String way, String uname, String tinvite, String img, String token, getUserInfoModel.onSavePersonListener onSavePersonListener);
    /**
     * Same as the first getUserInfo but without a Dialog, for callers that have none to pass.
     */
    void getUserInfo( String uid, String actType, String way, String token, getUserInfoModel.onGetUserInfoListener onGetUserInfoListener);
    void bondingQQ(Dialog dialog, String uid, String way, String openid, String qname, String headurl, String token, getUserInfoModel.onBindListener onBondingListener);
    void bondingWx(Dialog dialog, String uid, String way, String unionid, String openid, String name, String headimg, String token, getUserInfoModel.onBindListener onBondingListener);
    void exitBind(Dialog dialog, String uid, String way, String token, getUserInfoModel.onExitBindListener onExitBindListener);
}
