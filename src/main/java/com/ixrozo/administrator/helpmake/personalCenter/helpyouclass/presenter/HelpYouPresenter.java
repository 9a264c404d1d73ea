/*
 * Links the help screen to its model. getHelp pulls the dialog, action type, uid and token from
 * the view, and passes them to the model along with a callback. The callback forwards success data
 * to onSuccsee and failure messages to onError. The presenter always creates a HelpYouModelImpl
 * itself rather than receiving one.
 */
package com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.model.HelpYouModel;
import com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.model.HelpYouModelImpl;
import com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.model.HelpyouClass;
import com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.view.HelpYouV;

public class HelpYouPresenter {
    private HelpYouModel helpYouModel;
    private HelpYouV helpYouV;

    public HelpYouPresenter(HelpYouV helpYouV) {
        this.helpYouModel=new HelpYouModelImpl();
        this.helpYouV=helpYouV;
    }

    public void getHelp() {
        // The view's getters are read again on every call, so values such as the uid reflect their
        // state at request time.
        helpYouModel.getHelpUrl(helpYouV.getDialog(),helpYouV.getActType(),helpYouV.getUid(),helpYouV.getToken(), new ResponseUtils.ResponseInterface<HelpyouClass>() {
            @Override
            public void onAddSuccess(HelpyouClass data) {
                helpYouV.onSuccsee(data);
            }

            @Override
            public void onFail(String msg) {
                helpYouV.onError(msg);
            }
        });
    }
}
