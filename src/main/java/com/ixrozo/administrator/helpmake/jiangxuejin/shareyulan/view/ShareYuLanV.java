/*
 * Implemented by the share screen to supply the request values and receive either the share result
 * or a failure message.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan.view;

import com.ixrozo.administrator.helpmake.http.ActionResult;

public interface ShareYuLanV {
    String getUid();
    String getJid();
    String getPath();
    String getToken();
    void onSusseess(ActionResult data);
    void onFail(String s);
}
