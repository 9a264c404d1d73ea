/*
 * Declares the model call that reports a share: it takes uid, jid, path and token and answers
 * through a response callback, not a return value.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan.model;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;

public interface ShareYuLanModel {
    void ShareSuccess(String uid, String jid, String path,String token,
                      ResponseUtils.ResponseInterface<ActionResult> actionResultResponseInterface);
}
