// Stand-in for Mob's ShareSDK, which no registry serves: a plain sign-in/share service with only the members the
// app calls. Accounts and installed clients come from the public statics of ShareSDK.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

/** Keeps what it is handed; show() shares it and says so. */
public class OnekeyShare {
    /** The last OnekeyShare shown (for tests). */
    public static volatile OnekeyShare lastShown;
    public String title, titleUrl, text, imageUrl, url;
    public boolean ssoDisabled;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        lastShown = this;
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
