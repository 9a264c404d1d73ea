/*
 * Connects the WithDrawTwo view to the withdrawal model. getWithDrawT reads the request fields
 * from the view and hands them to the model. It then routes the model's result back to the view as
 * either a success or an error message.
 */
package com.ixrozo.administrator.helpmake.withdrawmoneytwo.presenter;

import android.util.Log;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.withdrawmoneytwo.model.WithDrawTwoModel;
import com.ixrozo.administrator.helpmake.withdrawmoneytwo.model.WithDrawTwoModelImpl;
import com.ixrozo.administrator.helpmake.withdrawmoneytwo.view.WithDrawTwo;

public class WithDrawTwoPresenter {

    private WithDrawTwo  withDrawTwo;
    private WithDrawTwoModel withDrawTwoModel;

    /**
     * Each presenter creates its own WithDrawTwoModelImpl and keeps the view it was given, using
     * it both to read inputs and to show results.
     */
    public WithDrawTwoPresenter(WithDrawTwo withDrawTwo) {
        withDrawTwoModel = new WithDrawTwoModelImpl();
        this.withDrawTwo = withDrawTwo;
    }

    /**
     * The view getters are read at call time, so the view must hold the current form values before
     * this runs. The two Log lines only write diagnostics.
     */
    public void  getWithDrawT(){
        Log.e("tag",Md5.md5(SortToUp.tixian())+"++++++++++++++"+SortToUp.tixian());
        Log.e("tag",withDrawTwo.getUid()+withDrawTwo.getActType()+withDrawTwo.getDrawalMonays()+withDrawTwo.getDrawalType()+withDrawTwo.getDrawalAccount()+Md5.md5( SortToUp.tixian())+withDrawTwo.getJifen());
        withDrawTwoModel.getWithDrawT(withDrawTwo.getDialog(),withDrawTwo.getUid(),withDrawTwo.getActType(),withDrawTwo.getDrawalMonays(),withDrawTwo.getDrawalType(),withDrawTwo.getDrawalAccount(),Md5.md5(SortToUp.tixian()),withDrawTwo.getJifen(),withDrawTwo.getPayPass(),new WithDrawTwoModel.onGetWithDrawT() {
             @Override
             public void onSuccess(ActionResult withDrawMoney) {
                   withDrawTwo.showSuccess(withDrawMoney);
             }

            @Override
            public void onFailure(String msg) {
               withDrawTwo.showErrorMsg(msg);
             }


        });
    }

}
