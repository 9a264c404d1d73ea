/*
 * Contract for fetching withdrawal data: the caller passes a loading dialog, uid, action type and
 * sign, and gets the result through a listener.
 */
package com.ixrozo.administrator.helpmake.withdrawmoney.model;

import android.app.Dialog;

public interface WithDrawMonModel {

    interface onWithDrawMonListener {
        void onSuccess(WithDrawMoney withDrawMoney);

        void onFailure(String msg);
    }

    void getWithDrawMon(Dialog dialog, String uid, String actType, String sign, WithDrawMonModel.onWithDrawMonListener onWithDrawMonListener);
      

}
