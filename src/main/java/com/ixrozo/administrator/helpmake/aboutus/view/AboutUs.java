/*
 * Methods the about presenter calls: two getters for request inputs, then one success callback and
 * one error callback.
 */
package com.ixrozo.administrator.helpmake.aboutus.view;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.aboutus.model.AboutUsInfo;

public interface AboutUs {
    Dialog getDialog();
    String getAbout();
    void showSuccess(AboutUsInfo aboutUsInfo);
    void showErrorMsg(String msg);


}
