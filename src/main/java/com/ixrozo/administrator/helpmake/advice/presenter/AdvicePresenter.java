/*
 * Connects an Advice view to AdviceModelImpl. getAdvice takes the dialog, uid and feedback from
 * the view, sends them, and routes the model's success or failure back to the view's showSuccess
 * or showErrorMsg.
 */
package com.ixrozo.administrator.helpmake.advice.presenter;

import com.ixrozo.administrator.helpmake.advice.model.AdviceModel;
import com.ixrozo.administrator.helpmake.advice.model.AdviceModelImpl;
import com.ixrozo.administrator.helpmake.advice.view.Advice;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.utils.Md5;

public class AdvicePresenter {
    private AdviceModel adviceModel;
    private Advice advice;

    public AdvicePresenter(Advice advice) {
        adviceModel = new AdviceModelImpl();
        this.advice = advice;
    }

    public void getAdvice(){
        // The token is the Md5 result of a fixed string, so it is the same for every uid and every
        // feedback text.
        adviceModel.getAdvice(advice.getDialog(),advice.getUid(), advice.getFeedback(), Md5.md5("feedbackuidWBSJ"), new AdviceModel.onGetAdviceListener() {
            @Override
            public void onSuccess(ResponseResults adviceInfo) {
                    advice.showSuccess(adviceInfo);
            }

            @Override
            public void onFailure(String msg) {
                advice.showErrorMsg(msg);
            }
        });
    }
}
