/*
 * Drives the rebind that uses a code from the old number. changePhone reads the dialog, uid, new
 * phone, new code and old code from ChangePhoneView and passes them to ChangePhoneImpl. Success is
 * forwarded to onSuccess and failure to onError.
 */
package com.ixrozo.administrator.helpmake.chengePhoneNumber.presenter;

import com.ixrozo.administrator.helpmake.chengePhoneNumber.model.ChangePhone;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.view.ChangePhoneView;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public class ChangePhonePresenter {
    private ChangePhone model;
    private ChangePhoneView view;


    public ChangePhonePresenter(ChangePhoneView view) {
        this.view = view;
        // Always builds its own ChangePhoneImpl.
        model = new ChangePhoneImpl();
    }

    public void changePhone() {
        // View values are read each time changePhone runs, not when the presenter is built.
        model.changePhone(view.getDialog(),view.getUid(),view.getPhone(),view.getCode(),view.getOldCode(),new ResponseUtils.ResponseInterface<ResponseResults>() {
            @Override
            public void onAddSuccess(ResponseResults data) {
                view.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                view.onError(msg);
            }
        });
    }


}
