/*
 * Callbacks for withdrawal results, plus getters that supply the request's dialog, uid and action
 * type.
 */
package com.ixrozo.administrator.helpmake.withdrawmoney.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.withdrawmoney.model.WithDrawMoney;

public interface WithDrawMoneyV {
    void showSuccess(WithDrawMoney withDrawMoney);

    void showErrorMsg(String msg);

    Dialog getDialog();

    String getUid();

    String getActType();
}
