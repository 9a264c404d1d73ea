/*
 * What the ranking presenter needs from its screen: the dialog and uid as request inputs, then one
 * result callback.
 */
package com.ixrozo.administrator.helpmake.jinbang.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.jinbang.model.JinBangInfo;

public interface JinBangV {

    Dialog getDialog();

    String getUid();

    void onSuccess(JinBangInfo jinBangInfo);

    void onFail(String msg);

}
