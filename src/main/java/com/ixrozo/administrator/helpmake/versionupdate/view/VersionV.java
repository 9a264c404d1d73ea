/*
 * View contract that supplies the token and loading dialog, and receives either the Versions
 * result or an error message.
 */
package com.ixrozo.administrator.helpmake.versionupdate.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.versionupdate.Versions;

public interface VersionV {

    void onSuccess(Versions versions);

    void onError(String msg);

    String getToken();

    Dialog getDialog();

}
