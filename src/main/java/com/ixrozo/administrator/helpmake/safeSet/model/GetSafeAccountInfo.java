/*
 * Contract for fetching security-centre data for a uid, delivered to the callback as a
 * SafeAccountInfo.
 */
package com.ixrozo.administrator.helpmake.safeSet.model;

import android.app.Dialog;

import com.ixrozo.administrator.helpmake.http.ResponseUtils;

/**
 *获得安全中心信息
 */
public interface GetSafeAccountInfo {
    void getSafeAccountInfo(Dialog dialog, String uid, ResponseUtils.ResponseInterface<SafeAccountInfo> responseResultsResponseInterface);
}
