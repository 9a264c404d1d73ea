/*
 * Connects the ExbondTeam view to the model: getExbond reads the dialog and uid from the view,
 * requests the "extend" team data, and routes the result to showSuccess or showErrorMsg on the
 * same view.
 */
package com.ixrozo.administrator.helpmake.exbondteam.presenter;

import com.ixrozo.administrator.helpmake.exbondteam.model.ExbondTeamModel;
import com.ixrozo.administrator.helpmake.exbondteam.model.ExbondTeamModelImpl;
import com.ixrozo.administrator.helpmake.exbondteam.model.ExtendTeam;
import com.ixrozo.administrator.helpmake.exbondteam.view.ExbondTeam;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

public class ExbondPresenter {

    private ExbondTeamModel exbondTeamModel;
    private ExbondTeam exbondTeam;

    public ExbondPresenter(ExbondTeam exbondTeam){
        this.exbondTeamModel=new ExbondTeamModelImpl();
        this.exbondTeam=exbondTeam;
    }

    public void getExbond(){
        // The token is the MD5 of the string returned by SortToUp.exbond(); the view must already
        // be able to supply its dialog and uid when this is called.
        exbondTeamModel.getExbondTeam(exbondTeam.getDialog(), exbondTeam.getUid(), "extend", Md5.md5(SortToUp.exbond()), new ExbondTeamModel.onGetExbondListener() {
            @Override
            public void onSuccess(ExtendTeam extendTeam) {
                exbondTeam.showSuccess(extendTeam);
            }

            @Override
            public void onFailure(String msg) {
                exbondTeam.showErrorMsg(msg);
            }
        });
    }

}
