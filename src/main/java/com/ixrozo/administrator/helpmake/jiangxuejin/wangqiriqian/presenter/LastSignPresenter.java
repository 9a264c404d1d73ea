/*
 * Connects a LastSignV screen to a LastSignModelImpl. On request it reads the dialog, uid, page
 * and token from the view and asks the model for the SignJiLu result. Success data goes to the
 * view's onSuccess and error text to its onFail.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.SignJiLu;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.model.LastSignModel;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.model.LastSignModelImpl;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.view.LastSignV;

public class LastSignPresenter {
    private LastSignModel lastSignModel;
    private LastSignV lastSignV;

    public LastSignPresenter(LastSignV lastSignV) {
        lastSignModel = new LastSignModelImpl();
        this.lastSignV = lastSignV;
    }

    /**
     * View values are read at call time, so a view that returns a different page before the next
     * call gets a different page fetched.
     */
    public void getLastSignCode() {
        lastSignModel.getLastJinJu(lastSignV.getDialog(), lastSignV.getUid(), lastSignV.getPage(), lastSignV.getToken(), new ResponseUtils.ResponseInterface<SignJiLu>() {
            @Override
            public void onAddSuccess(SignJiLu data) {
                lastSignV.onSuccess(data);
            }

            @Override
            public void onFail(String str) {
                lastSignV.onFail(str);
            }
        });
    }
}
