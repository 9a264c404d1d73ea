// Stand-in for Mob's ShareSDK, which no registry serves: a plain sign-in/share service with only the members the
// app calls. Accounts and installed clients come from the public statics of ShareSDK.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
