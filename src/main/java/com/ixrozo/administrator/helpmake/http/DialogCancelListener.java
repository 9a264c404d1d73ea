/*
 * Callback for a cancelled progress dialog; DialogSubscriber implements it by unsubscribing from
 * its request.
 */
package com.ixrozo.administrator.helpmake.http;

public interface DialogCancelListener {

    void onCancel();

}
