/*
 * Links the user-profile screen (UserInfoV) to getUserInfoModel. Each public method reads its
 * inputs from the view, adds a fixed action or way string, and computes a token as Md5.md5 of a
 * SortToUp string, choosing a different SortToUp method per operation. It then routes success to
 * the matching view show method and every failure to showError. The view must already hold values
 * such as uid, way and openid when a method is called, because they are read at call time.
 */
package com.ixrozo.administrator.helpmake.GetUserInfo.presenter;

import com.ixrozo.administrator.helpmake.GetUserInfo.model.UserInfoMsg;
import com.ixrozo.administrator.helpmake.GetUserInfo.model.getUserInfoModel;
import com.ixrozo.administrator.helpmake.GetUserInfo.model.getUserInfoModelImpl;
import com.ixrozo.administrator.helpmake.GetUserInfo.view.UserInfoV;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

public class getUserInfoPresenter {

    /**
     * The concrete model is created inside the presenter, so each presenter instance has its own
     * model object.
     */
    private getUserInfoModel getUserInfoModel=new getUserInfoModelImpl();
    private UserInfoV userInfo;

    public getUserInfoPresenter(UserInfoV userInfo) {
        this.userInfo = userInfo;
    }

    public void getUser(){
        // The token is built from SortToUp.userInfo() at call time rather than cached, so each
        // request computes it afresh.
        getUserInfoModel.getUserInfo(userInfo.getDialog(),userInfo.getUid(),"editPerson", userInfo.getWay(), Md5.md5(SortToUp.userInfo()), new getUserInfoModel.onGetUserInfoListener() {
            @Override
            public void onSuccess(UserInfoMsg userInfoMsg) {
                userInfo.showGetsussess(userInfoMsg);
            }

            @Override
            public void onFailure(String msg) {
                userInfo.showError(msg);
            }
        });
    }
    public void getUserTwo(){
        // Same request as getUser but through the dialog-less overload, for refreshes where the
        // view supplies no dialog.
        getUserInfoModel.getUserInfo(userInfo.getUid(),"editPerson", userInfo.getWay(), Md5.md5(SortToUp.userInfo()), new getUserInfoModel.onGetUserInfoListener() {
            @Override
            public void onSuccess(UserInfoMsg userInfoMsg) {
                userInfo.showGetsussess(userInfoMsg);
            }

            @Override
            public void onFailure(String msg) {
                userInfo.showError(msg);
            }
        });
    }

    public void saveUser(){
        // Uses actType "savePerson" and the SortToUp.save() token. The name, tinvite and img are
        // read from the view when the call is made.
        getUserInfoModel.savePerson(userInfo.getDialog(),userInfo.getUid(),"savePerson", userInfo.getWay(),userInfo.getName(),userInfo.getTinvite(),userInfo.getImg(), Md5.md5(SortToUp.save()), new getUserInfoModel.onSavePersonListener() {
            @Override
            public void onSuccess(ActionResult actionResult) {
                userInfo.showSavesussess(actionResult);
            }

            @Override
            public void onFailure(String msg) {
                userInfo.showError(msg);
            }
        });
    }

    public void bindQQ(){
        // way is fixed to "qq", and the view's getUrl() supplies the avatar address sent as
        // headurl.
        getUserInfoModel.bondingQQ(userInfo.getDialog(),userInfo.getUid(), "qq", userInfo.getOpenid(),userInfo.getQname(),userInfo.getUrl(), Md5.md5(SortToUp.bindQq()), new getUserInfoModel.onBindListener() {
            @Override
            public void onSuccess(ResponseResults responseResults) {
                userInfo.showbondingsussess(responseResults);
            }

            @Override
            public void onFailure(String msg) {
                userInfo.showError(msg);
            }
        });
    }
    public void bindWx(){
        // way is fixed to "wechat". getUnionid() is passed before getOpenid() to match bondingWx,
        // and getUrl() fills the headimg argument.
        getUserInfoModel.bondingWx(userInfo.getDialog(),userInfo.getUid(), "wechat", userInfo.getUnionid(),userInfo.getOpenid(),userInfo.getWname(),userInfo.getUrl(), Md5.md5(SortToUp.bindVx()), new getUserInfoModel.onBindListener() {
            @Override
            public void onSuccess(ResponseResults responseResults) {
                userInfo.showbondingsussess(responseResults);
            }

            @Override
            public void onFailure(String msg) {
                userInfo.showError(msg);
            }
        });
    }
    public void exitBind(){
        // The unbind way comes from the view's getUnBindWay() instead of a constant, and the token
        // uses SortToUp.userCenter().
        getUserInfoModel.exitBind(userInfo.getDialog(),userInfo.getUid(), userInfo.getUnBindWay(), Md5.md5(SortToUp.userCenter()), new getUserInfoModel.onExitBindListener() {
            @Override
            public void onSuccess(ResponseResults responseResults) {
                userInfo.showUnbondingsussess(responseResults);
            }

            @Override
            public void onFailure(String msg) {
                userInfo.showError(msg);
            }

        });
    }
}
