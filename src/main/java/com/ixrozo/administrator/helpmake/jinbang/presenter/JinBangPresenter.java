/*
 * Connects the ranking screen to its model: getJinBang reads the dialog and uid from the view,
 * sends the uid as oid and a hash of a fixed string as ma, then forwards the data or the failure
 * message back to the view.
 */
package com.ixrozo.administrator.helpmake.jinbang.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.jinbang.model.JinBangInfo;
import com.ixrozo.administrator.helpmake.jinbang.model.JinBangModel;
import com.ixrozo.administrator.helpmake.jinbang.model.JinBangModelImpl;
import com.ixrozo.administrator.helpmake.jinbang.view.JinBangV;
import com.ixrozo.administrator.helpmake.utils.Md5;

public class JinBangPresenter {

    /**
     * Created with the presenter, so each presenter uses its own JinBangModelImpl.
     */
    private JinBangModel jinBangModel = new JinBangModelImpl();
    private JinBangV jinBangV;

    public JinBangPresenter(JinBangV jinBangV) {
        this.jinBangV = jinBangV;
    }

    public void getJinBang() {
        // ma is Md5.md5 of a constant string, so every call sends the same value, and only the uid
        // varies.
        jinBangModel.getJinBang(jinBangV.getDialog(), jinBangV.getUid(), Md5.md5("uidWBSJ"), new ResponseUtils.ResponseInterface<JinBangInfo>() {
            @Override
            public void onAddSuccess(JinBangInfo data) {
                jinBangV.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                jinBangV.onFail(msg);
            }
        });
    }

}
