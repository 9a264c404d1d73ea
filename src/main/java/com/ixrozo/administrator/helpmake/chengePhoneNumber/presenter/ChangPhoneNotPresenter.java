/*
 * Connects ChangePhoneNotGetYZMView to the ChangePhone model for the rebind based on name and ID
 * card. changePhoneNotgetYZM reads the dialog, uid, phone, name, ID card and code from the view
 * when it is called and passes them in that order. It then routes onAddSuccess to the view's
 * onSuccess and onFail to onError.
 */
package com.ixrozo.administrator.helpmake.chengePhoneNumber.presenter;

import com.ixrozo.administrator.helpmake.chengePhoneNumber.model.ChangePhone;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.view.ChangePhoneNotGetYZMView;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public class ChangPhoneNotPresenter {
    private ChangePhone model;
    private ChangePhoneNotGetYZMView viewNot;
    public ChangPhoneNotPresenter(ChangePhoneNotGetYZMView viewNot) {
        this.viewNot = viewNot;
        // Always builds its own ChangePhoneImpl; no model can be injected.
        model = new ChangePhoneImpl();
    }
    public void changePhoneNotgetYZM() {
        model.changePhoneNotgetYZM(viewNot.getDialog(),viewNot.getUid(),viewNot.getPhone(), viewNot.getName(), viewNot.getIdCard(),viewNot.getCode(),new ResponseUtils.ResponseInterface<ResponseResults>() {
            @Override
            public void onAddSuccess(ResponseResults data) {
                viewNot.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                viewNot.onError(msg);
            }
        });
    }
}
