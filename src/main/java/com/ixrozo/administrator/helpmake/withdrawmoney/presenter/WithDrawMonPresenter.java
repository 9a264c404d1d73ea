/*
 * Connects the withdrawal view to WithDrawMonModelImpl. When getWithDrawMon is called, it reads
 * the dialog, uid and action type from the view and computes the sign. It then starts the request
 * and routes the model's success or failure callback back to the view's showSuccess or
 * showErrorMsg.
 */
package com.ixrozo.administrator.helpmake.withdrawmoney.presenter;

import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.withdrawmoney.model.WithDrawMonModel;
import com.ixrozo.administrator.helpmake.withdrawmoney.model.WithDrawMonModelImpl;
import com.ixrozo.administrator.helpmake.withdrawmoney.model.WithDrawMoney;
import com.ixrozo.administrator.helpmake.withdrawmoney.view.WithDrawMoneyV;

public class WithDrawMonPresenter {
    // Model 的引用
    private WithDrawMonModel withDrawMonModel;
    private WithDrawMoneyV withDrawMoneyV;

    public WithDrawMonPresenter(WithDrawMoneyV withDrawMoneyV) {
        // Each presenter creates its own model instance and keeps the view it is given for all
        // later callbacks.
        withDrawMonModel = new WithDrawMonModelImpl();
        this.withDrawMoneyV = withDrawMoneyV;

    }

    /**
     * View values are read at call time, so a change on the view before this call is picked up.
     * The sign is the MD5 of SortToUp.exbond().
     */
    public void getWithDrawMon() {
        // 加载数据
        withDrawMonModel.getWithDrawMon(withDrawMoneyV.getDialog(), withDrawMoneyV.getUid(), withDrawMoneyV.getActType(), Md5.md5(SortToUp.exbond()), new WithDrawMonModel.onWithDrawMonListener() {
            @Override
            public void onSuccess(WithDrawMoney withDrawMoney) {

                withDrawMoneyV.showSuccess(withDrawMoney);
            }

            @Override
            public void onFailure(String msg) {
                withDrawMoneyV.showErrorMsg(msg);
            }
        });

    }
}
