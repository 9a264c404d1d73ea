/*
 * Model contract for requesting the help-class URL with the given parameters and a result
 * callback.
 */
package com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public interface HelpYouModel {
    void getHelpUrl(Dialog dialog,String actType,String uid,String token,ResponseUtils.ResponseInterface<HelpyouClass> responseInterface);
}
