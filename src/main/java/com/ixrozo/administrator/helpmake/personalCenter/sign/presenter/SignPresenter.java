/*
 * Connects a sign view to a SignModelImpl for two requests: signInfo fetches sign information and
 * sign submits a sign action. Each method reads its parameters from the view when it is called. It
 * then hands the model a listener that forwards success to the matching showSuccess overload and
 * failure text to showErrorMsg.
 */
package com.ixrozo.administrator.helpmake.personalCenter.sign.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.personalCenter.sign.model.SignInfo;
import com.ixrozo.administrator.helpmake.personalCenter.sign.model.SignInfomation;
import com.ixrozo.administrator.helpmake.personalCenter.sign.model.SignModel;
import com.ixrozo.administrator.helpmake.personalCenter.sign.model.SignModelImpl;
import com.ixrozo.administrator.helpmake.personalCenter.sign.view.SignV;
import com.ixrozo.administrator.helpmake.utils.Md5;

public class SignPresenter {

    private SignModel signModel;
    private SignV signV;

    public SignPresenter(SignV signV){
        // The presenter builds its own model, so callers supply only the SignV implementation.
        this.signModel = new SignModelImpl();
        this.signV = signV;
    }

    public void signInfo(){
        // Sends the view's dialog, the uid and an MD5 digest of a fixed string; the digest is
        // recomputed on every call.
        signModel.signInfo(signV.getDialog(), signV.getUid(), Md5.md5("API_KEY_PLACEHOLDER"), new SignModel.onGetSignListener() {
            @Override
            public void onSuccess(SignInfomation signInfomation) {
                signV.showSuccess(signInfomation);
            }

            @Override
            public void onFailure(String msg) {
                signV.showErrorMsg(msg);
            }
        });
    }

    public void sign(){
        // Unlike signInfo, this request takes type and token from the view and passes no dialog.
        signModel.sign(signV.getUid(), signV.getType(), signV.getToken(), new SignModel.onSignListener() {
            @Override
            public void onSuccess(ResponseResults<SignInfo> responseResults) {
                signV.showSuccess(responseResults);
            }

            @Override
            public void onFailure(String msg) {
                signV.showErrorMsg(msg);
            }
        });
    }
}
