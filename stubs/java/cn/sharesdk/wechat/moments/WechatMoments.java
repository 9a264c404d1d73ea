// Stand-in for Mob's ShareSDK, which no registry serves: a plain sign-in/share service with only the members the
// app calls. Accounts and installed clients come from the public statics of ShareSDK.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
