// Stand-in for Mob's ShareSDK, which no registry serves: a plain sign-in/share service with only the members the
// app calls. Accounts and installed clients come from the public statics of ShareSDK.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8, ACTION_SHARE = 9;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return Boolean.TRUE.equals(ShareSDK.clientValid.get(name));
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** Signs in and reports the settings' account to onComplete, off the main thread as the real service does. */
    public void showUser(String account) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> user = ShareSDK.accounts.get(name);
                if (listener == null) return;
                if (!isClientValid() || user == null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(name + ": no client or no account"));
                    return;
                }
                Object openid = user.get("openid");
                db.userId = openid == null ? null : openid.toString();
                listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<>(user));
            }
        }, "ShareSDK-" + name).start();
    }

    public void share(ShareParams params) {
        if (!isClientValid()) {
            if (listener != null) listener.onError(this, ACTION_SHARE, new IllegalStateException(name + ": no client"));
            return;
        }
        ShareSDK.lastShared = params;
        ShareSDK.lastSharedTo = name;
        // onComplete is called at once, on the calling thread, as soon as the client counts as
        // installed. The real ShareSDK hands the content to the client app and reports the result
        // later, after the user comes back from it.
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    public static class ShareParams {
        public String text;
        public Bitmap imageData;
        public int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
