/*
 * Presenter for account cancellation: cancellation() pulls the dialog, uid and token from the
 * view, runs the request through CancellationImpl, and forwards a success result to view.onSuccess
 * and a failure message to view.onError.
 */
package com.ixrozo.administrator.helpmake.cancellation.model.presenter;

import com.ixrozo.administrator.helpmake.cancellation.model.Cancellation;
import com.ixrozo.administrator.helpmake.cancellation.model.view.CancellationView;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public class CancellationPresenter {
    private CancellationView view;
    private Cancellation cancellation;

    public CancellationPresenter(CancellationView cv) {
        this.view = cv;
        // The model is fixed to CancellationImpl; the view only supplies inputs and handles
        // results.
        cancellation = new CancellationImpl();
    }

    public void cancellation() {
        cancellation.cancellation(view.getDialog(), view.getUid(), view.getToken(), new ResponseUtils.ResponseInterface<ResponseResults>() {
            @Override
            public void onAddSuccess(ResponseResults responseResults) {
                view.onSuccess(responseResults);
            }

            @Override
            public void onFail(String msg) {
                view.onError(msg);
            }
        });
    }
}
