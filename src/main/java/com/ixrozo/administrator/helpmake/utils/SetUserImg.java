package com.ixrozo.administrator.helpmake.utils;

import android.content.Context;

/** Kept by UserInfoActivity for its avatar; the screen calls nothing on it. */
public class SetUserImg {
    private final Context context;

    public SetUserImg(Context context) {
        this.context = context;
    }
}
