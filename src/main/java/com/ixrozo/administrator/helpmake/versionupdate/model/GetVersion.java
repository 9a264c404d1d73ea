/*
 * Contract for fetching Versions by token, showing a loading dialog and reporting back through a
 * response callback.
 */
package com.ixrozo.administrator.helpmake.versionupdate.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.versionupdate.Versions;

public interface GetVersion {

    void getVersion(Dialog dialog,String token, ResponseUtils.ResponseInterface<Versions> callback);

}
