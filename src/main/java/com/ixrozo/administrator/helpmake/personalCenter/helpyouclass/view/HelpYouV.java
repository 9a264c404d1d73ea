/*
 * Contract the presenter uses to read request inputs from the screen and to hand back the result.
 */
package com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.model.HelpyouClass;

public interface HelpYouV {
    Dialog getDialog();
    String getActType();
    String getUid();
    String getToken();
    void onSuccsee(HelpyouClass helpyouClass);
    void onError(String msg);
}
