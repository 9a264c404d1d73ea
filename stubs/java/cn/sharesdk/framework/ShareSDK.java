// Stand-in for Mob's ShareSDK, which no registry serves: a plain sign-in/share service with only the members the
// app calls. Accounts and installed clients come from the public statics of ShareSDK.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    /**
     * The stand-in's settings, per platform NAME (tests may change them). accounts: what showUser reports, with
     * the keys the platform gives (Wechat: unionid, openid, nickname, headimgurl; QQ: nickname, figureurl_qq_2,
     * and openid, which getDb().getUserId() gives). clientValid: whether the platform's app counts as installed;
     * without it showUser and share report onError.
     */
    public static final Map<String, HashMap<String, Object>> accounts = new HashMap<>();
    public static final Map<String, Boolean> clientValid = new HashMap<>();
    /** The last params that Platform.share sent, and to which platform NAME. */
    public static volatile Platform.ShareParams lastShared;
    public static volatile String lastSharedTo;

    static {
        HashMap<String, Object> wx = new HashMap<>();
        wx.put("unionid", "wx-union-demo");
        wx.put("openid", "wx-open-demo");
        wx.put("nickname", "微信用户");
        wx.put("headimgurl", "");
        accounts.put("Wechat", wx);
        HashMap<String, Object> qq = new HashMap<>();
        qq.put("openid", "qq-open-demo");
        qq.put("nickname", "QQ用户");
        qq.put("figureurl_qq_2", "");
        accounts.put("QQ", qq);
        clientValid.put("Wechat", true);
        clientValid.put("WechatMoments", true);
        clientValid.put("QQ", true);
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
