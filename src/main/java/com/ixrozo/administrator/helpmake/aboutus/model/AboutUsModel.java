/*
 * Contract for the about request: aboutUs reports either the fetched info or a failure message
 * through onAboutUsListener.
 */
package com.ixrozo.administrator.helpmake.aboutus.model;

import android.app.Dialog;

public interface AboutUsModel {
    interface onAboutUsListener{
        void onSuccess(AboutUsInfo aboutUsInfo);
        void onFailure(String msg);
    }

    void aboutUs(Dialog dialog, String about, String token, onAboutUsListener onAboutUsListener);
}
