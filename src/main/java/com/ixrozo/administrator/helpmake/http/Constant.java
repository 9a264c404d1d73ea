/*
 * Holds the backend address and string keys; BASE_URL is computed from DOMAIN_NAME once at class
 * initialization, so reassigning DOMAIN_NAME later leaves BASE_URL unchanged.
 */
package com.ixrozo.administrator.helpmake.http;

public class Constant {

    public static String DOMAIN_NAME = "https://www.app-backend.example/";

    public static String BASE_URL = DOMAIN_NAME + "index.php/app/";

    //启动APP时后台  修改绑定手机号
    public static String CHANGE_PHONE_ACTION = "change_phone";

    //标识APP是否有支付密码
    public static String IS_HAS_PASSWORD = "is_has_password";

    //标识是否完成实名认证
    public static String IS_IDENTIFY = "is_identify";

    //真实姓名
    public static String REAL_NAME = "real_name";
    public static String ID_CARD = "id_card";

}
