/*
 * Connects the GetMyTeam view to the team model. It reads uid, actType, way and the dialog from
 * the view and builds a token as the MD5 of SortToUp.myTeam(). It then routes the model's success
 * to showSuccess and its failure to showErrorMsg.
 */
package com.ixrozo.administrator.helpmake.getTeam.presenter;

import android.util.Log;

import com.ixrozo.administrator.helpmake.getTeam.model.GetTeamModel;
import com.ixrozo.administrator.helpmake.getTeam.model.GetTeamModelImpl;
import com.ixrozo.administrator.helpmake.getTeam.model.MyTeam;
import com.ixrozo.administrator.helpmake.getTeam.view.GetMyTeam;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

public class GetMyteamPresenter {
    private GetTeamModel getTeamModel = new GetTeamModelImpl();
    private GetMyTeam getMyTeam;

    public GetMyteamPresenter(GetMyTeam getMyTeam) {
        this.getMyTeam = getMyTeam;
    }

    public void getMyTeam(){
        // Logs the same token under the tag "tag"; the hash is computed again for the request
        // below.
        Log.e("tag", Md5.md5((SortToUp.myTeam()))+"*****");
        getTeamModel.getTeam(getMyTeam.getDialog(),getMyTeam.getUid(),getMyTeam.getActType(),getMyTeam.getWay(),Md5.md5((SortToUp.myTeam())),new GetTeamModel.onGerTeamListener() {

            @Override
            public void onSuccess(MyTeam myTeam) {
                getMyTeam.showSuccess(myTeam);
            }

            @Override
            public void onFailure(String msg) {
                getMyTeam.showErrorMsg(msg);
            }
        });
    }
}
