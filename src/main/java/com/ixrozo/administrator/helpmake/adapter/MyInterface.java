/*
 * Generic view contract whose success callback receives a T, alongside dialog and error methods.
 */
package com.ixrozo.administrator.helpmake.adapter;

import android.app.Dialog;

public interface MyInterface<T> {
    Dialog getDialog();
    void showSuccess(T t);
    void showErrorMsg(String msg);
}
