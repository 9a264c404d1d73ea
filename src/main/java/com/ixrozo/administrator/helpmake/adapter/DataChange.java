/*
 * Process-wide flags shared between screens as public static fields, so any class can read or
 * change them without an instance. They start at these defaults each time the class loads, and
 * nothing here synchronizes access.
 */
package com.ixrozo.administrator.helpmake.adapter;

public class DataChange {
    //是否登录
    public static boolean isLogin = false;
    //是否退出登录
    public static boolean exit = false;
    //个人中心获取数据是否第一次获取，0为首次获取， 1不为首次，2为收藏网点获取数据首次， 3不为首次
    public static int isFirstGet = 0;
    //是否退出绑定页面
    public static boolean exitBind = false;
    //绑定的第三方方式标识
    public static int way = 0;
    //收藏以及取消收藏网点标识
    public static boolean isCollection = false;
    /**
     * Starts true, unlike every other boolean flag in this class.
     */
    public static boolean isCollectionJinju = true;
    //是否从个人中心点击签到进入
    public static boolean frompresenalcenter = false;
    //提现后刷新页面
    public static boolean tixian = false;
    //分享
    public static boolean share = false;
    //是否是往期日签
    public static boolean wangqiriqian = false;
    //是否完成签到
    public static boolean calCollection = false;
    public static boolean myCollectionCom = false;


    //从日签页面进入
    public static boolean fromRiqianActivity = false;
    // 当前活动是否再活动期间
    public static boolean actionNow = false;
    //从我的收藏网点进入
    public static boolean fromMyCollection = false;
    public static boolean fromMyplan = false;
}
