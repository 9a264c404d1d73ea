/*
 * Connects the version view to the fetch. setGetVersion takes the dialog and token from the view
 * and asks GetVersionImpl for the version. It then forwards the loaded Versions to the view's
 * onSuccess, or the failure message to its onError.
 */
package com.ixrozo.administrator.helpmake.versionupdate.presenter;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.versionupdate.Versions;
import com.ixrozo.administrator.helpmake.versionupdate.model.GetVersion;
import com.ixrozo.administrator.helpmake.versionupdate.model.GetVersionImpl;
import com.ixrozo.administrator.helpmake.versionupdate.view.VersionV;

public class GetVersionPresenter {
    private VersionV VersionV;
    private GetVersion getVersion;

    public GetVersionPresenter(VersionV VersionV) {
        this.VersionV = VersionV;
        getVersion = new GetVersionImpl();
    }


    /**
     * Dialog and token are read from the view at call time, so the view must be able to supply
     * them before this is called.
     */
    public void setGetVersion() {
        getVersion.getVersion(VersionV.getDialog(),VersionV.getToken(), new ResponseUtils.ResponseInterface<Versions>() {
            @Override
            public void onAddSuccess(Versions data) {
                VersionV.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                VersionV.onError(msg);
            }
        });

    }


}
