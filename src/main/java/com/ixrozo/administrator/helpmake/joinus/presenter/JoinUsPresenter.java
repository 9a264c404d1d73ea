/*
 * Drives the join-us screen: joinUs takes the loading dialog from the view, sends a hash of a
 * fixed string as noncestr, and routes the model's result to showSuccess or showErrorMsg.
 */
package com.ixrozo.administrator.helpmake.joinus.presenter;

import com.ixrozo.administrator.helpmake.joinus.model.JoinUs;
import com.ixrozo.administrator.helpmake.joinus.model.JoinUsModel;
import com.ixrozo.administrator.helpmake.joinus.model.JoinUsModelImpl;
import com.ixrozo.administrator.helpmake.joinus.view.JoinUsV;
import com.ixrozo.administrator.helpmake.utils.Md5;

public class JoinUsPresenter {

    private JoinUsModel joinUsModel = new JoinUsModelImpl();
    private JoinUsV joinUsV;

    public JoinUsPresenter(JoinUsV joinUsV) {
        this.joinUsV = joinUsV;
    }

    public void joinUs(){
        // noncestr is Md5.md5 of a constant string, so every request sends the same value.
        joinUsModel.joinUs(joinUsV.getDialog(), Md5.md5("WBSJ"), new JoinUsModel.onJoinUsListener() {
            @Override
            public void onSuccess(JoinUs joinUs) {
                joinUsV.showSuccess(joinUs);
            }

            @Override
            public void onFailure(String msg) {
                joinUsV.showErrorMsg(msg);
            }
        });
    }

}
