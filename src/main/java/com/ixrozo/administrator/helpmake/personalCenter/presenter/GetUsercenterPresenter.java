/*
 * Connects a GetUserCenter view to the user-center model: getUsercenter reads the dialog, uid and
 * type from the view, builds a token by passing SortToUp.userCenter() through Md5.md5, and hands
 * the model a listener that routes the result to the view's showSuccess or showErrorMsg.
 */
package com.ixrozo.administrator.helpmake.personalCenter.presenter;

import com.ixrozo.administrator.helpmake.personalCenter.model.GetUsercenterModel;
import com.ixrozo.administrator.helpmake.personalCenter.model.GetUsercenterModelImpl;
import com.ixrozo.administrator.helpmake.personalCenter.model.UserCenterMessage;
import com.ixrozo.administrator.helpmake.personalCenter.view.GetUserCenter;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

public class GetUsercenterPresenter {


    /**
     * The model is created here rather than passed in, so each presenter instance works with its
     * own GetUsercenterModelImpl.
     */
    private GetUsercenterModel getUsercenterModel=new GetUsercenterModelImpl();

    private GetUserCenter getUserCenter;

    public GetUsercenterPresenter(GetUserCenter getUserCenter){
        this.getUserCenter=getUserCenter;
    }

    public void getUsercenter(){
        // The view getters and the token are evaluated on each call, so a changed uid or type is
        // picked up the next time getUsercenter runs.
        getUsercenterModel.getUsercenter(getUserCenter.getDialog(), getUserCenter.getUid(), getUserCenter.getType(), Md5.md5(SortToUp.userCenter()), new GetUsercenterModel.onGetUsercenterListener() {
            @Override
            public void onSuccess(UserCenterMessage user) {
                getUserCenter.showSuccess(user);
            }

            @Override
            public void onFailure(String msg) {
                getUserCenter.showErrorMsg(msg);
            }
        });

    }
}
