/*
 * Join-us fetch: joinUs takes a loading dialog and a noncestr, then reports a JoinUs or a failure
 * message.
 */
package com.ixrozo.administrator.helpmake.joinus.model;

import android.app.Dialog;

public interface JoinUsModel {

    void joinUs(Dialog dialog,String noncestr, onJoinUsListener listener);

    interface onJoinUsListener {
        void onSuccess(JoinUs joinUs);

        void onFailure(String msg);
    }
}
