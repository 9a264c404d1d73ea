/*
 * Connects a SystemNot view to a SystemNotModelImpl. getSystemNot reads the dialog and user id
 * from the view and asks the model for the system notice. The model's callback is then sent back
 * to the same view's showSuccess or showErrorMsg.
 */
package com.ixrozo.administrator.helpmake.systemnotice.presenter;

import com.ixrozo.administrator.helpmake.systemnotice.model.SystemNotModel;
import com.ixrozo.administrator.helpmake.systemnotice.model.SystemNotModelImpl;
import com.ixrozo.administrator.helpmake.systemnotice.model.SystematicInfo;
import com.ixrozo.administrator.helpmake.systemnotice.view.SystemNot;
import com.ixrozo.administrator.helpmake.utils.Md5;

public class SystemNotPresenter {
    private SystemNot systemNot;
    private SystemNotModel systemNotModel = new SystemNotModelImpl();
    public SystemNotPresenter(SystemNot systemNot) {
        this.systemNot = systemNot;
    }
    public void getSystemNot() {
        // Dialog and uid are read from the view on each call, not cached. The action name
        // "myMessage" and the Md5.md5 result of a fixed string are passed unchanged.
        systemNotModel.getSysNot(systemNot.getDialog(), systemNot.getUid(), "myMessage", Md5.md5("UidactTypeWBSJ"), new SystemNotModel.onGetSysNotListener() {
            @Override
            public void onSuccess(SystematicInfo systematicInfo) {

                systemNot.showSuccess(systematicInfo);
            }

            @Override
            public void onFailure(String msg) {
                systemNot.showErrorMsg(msg);

            }
        });
    }
}
