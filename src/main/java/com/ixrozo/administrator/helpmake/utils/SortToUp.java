/*
 * Builds key strings from fixed sets of request parameter names. Each endpoint method clears the
 * shared static list, adds its names, sorts them in ascending String order, and joins them with
 * "WBSJ" appended. Because every builder method writes into the same static list, calls must not
 * overlap across threads, or names from different methods can mix. Uppercase names sort before
 * lowercase ones, so results depend on exact letter case.
 */
package com.ixrozo.administrator.helpmake.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortToUp {
    /**
     * Scratch list used by every builder method. Each builder clears it first, so a returned
     * string never carries names from an earlier call.
     */
    public static List<String> list = new ArrayList<>();
    /**
     * Sorts in place with String.compareTo, which compares character codes, so every uppercase
     * letter sorts before any lowercase letter. For example, myTeam adds Uid, actType, Way and
     * gets Uid, Way, actType. A null element would throw NullPointerException.
     */
    public static void sortAttribute(List<String> list) {
        Comparator<Object> comparator = new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                String a = (String) lhs;
                String b = (String) rhs;
                return a.compareTo(b);
            }
        };
        Collections.sort(list, comparator);
    }
    /**
     * Joins the elements in their current order with no separator, then appends "WBSJ". An empty
     * list gives just "WBSJ". Callers sort first, so the result is the same whatever order the
     * names were added in.
     */
    public static String ListToString(List<String> list) {
        String string = "";
        for (String ss : list) {
            string += ss;
        }
        string+="WBSJ";
        return string;
    }
    //新闻列表页面
    public static String newsSort(){
        // Gives "carIdpageWBSJ".
        list.clear();
        list.add("carId");
        list.add("page");
        sortAttribute(list);
        return ListToString(list);
    }

    //新闻详情页面
    public static String newsItem(){
        // Sorted to aid, fuid, sendType, showAct, because "se" comes before "sh".
        list.clear();
        list.add("fuid");
        list.add("aid");
        list.add("showAct");
        list.add("sendType");
        sortAttribute(list);
        return ListToString(list);
    }

    //分享团队
    public static String myTeam(){
        list.clear();
        list.add("Uid");
        list.add("actType");
        list.add("Way");
        sortAttribute(list);
        return ListToString(list);
    }

    //请求验证码
    public static String myCode(){
        list.clear();
        list.add("Mobile");
        list.add("sendType");
        sortAttribute(list);
        return ListToString(list);
    }

    //登陆
    public static String myLogin(){
        // Gives Mobile, then Way, Wheadurl, Wname, Wopenid, WunionId, then deviceId last, since
        // lowercase d comes after every uppercase letter.
        list.clear();
        list.add("Mobile");
        list.add("Way");
        list.add("WunionId");
        list.add("Wopenid");
        list.add("Wname");
        list.add("Wheadurl");
        list.add("deviceId");
        sortAttribute(list);
        return ListToString(list);
    }

    //QQ登陆
    public static String myQQLogin(){
        list.clear();
        list.add("Mobile");
        list.add("Way");
        list.add("Qopenid");
        list.add("Qname");
        list.add("Qheadurl");
        sortAttribute(list);
        return ListToString(list);
    }


    //个人中心
    public static String userCenter(){
        list.clear();
        list.add("Uid");
        list.add("Way");
        sortAttribute(list);
        return ListToString(list);
    }

    //个人信息
    public static String userInfo(){
        list.clear();
        list.add("Uid");
        list.add("actType");
        list.add("Way");
        sortAttribute(list);
        return ListToString(list);
    }

    //评论
    public static String  pinglun(){
        // Sorted to aid, art_content, fid, tid, way: "ai" comes before "ar".
        list.clear();
        list.add("art_content");
        list.add("fid");
        list.add("aid");
        list.add("tid");
        list.add("way");
        sortAttribute(list);
        return ListToString(list);
    }


    //收藏
    public static String  shoucang(){
        list.clear();
        list.add("aid");
        list.add("uid");
        sortAttribute(list);
        return ListToString(list);
    }

    //评论列表
    public static String  getPinglun(){
        list.clear();
        list.add("aid");
        list.add("page");
        sortAttribute(list);
        return ListToString(list);
    }

    public static String  getCollection(){
        list.clear();
        list.add("carId");
        list.add("page");
        list.add("requestType");
        list.add("uid");
        sortAttribute(list);
        return ListToString(list);
    }

    public static String exbond(){
        list.clear();
        list.add("Uid");
        list.add("actType");
        sortAttribute(list);
        return ListToString(list);
    }

    //绑定微信
    public static String bindVx(){
        list.clear();
        list.add("Uid");
        list.add("Way");
        list.add("Wunioid");
        list.add("Wopenid");
        list.add("Wname");
        list.add("Wheadurl");
        sortAttribute(list);
        return ListToString(list);
    }


    //绑定qq
    public static String bindQq(){
        list.clear();
        list.add("Uid");
        list.add("Way");
        list.add("Qopenid");
        list.add("Qname");
        list.add("Qheadurl");
        sortAttribute(list);
        return ListToString(list);
    }

    //修改个人信息
    public static String save(){
        list.clear();
        list.add("Uid");
        list.add("Way");
        list.add("actType");
        list.add("uname");
        list.add("tinvate");
        list.add("headimg");
        sortAttribute(list);
        return ListToString(list);
    }

    //提现页
    public static String tixian(){
        // Sorted to Uid, actType, drawalAccount, drawalMonays, drawalPoints, drawalType, pass.
        list.clear();
        list.add("Uid");
        list.add("actType");
        list.add("drawalMonays");
        list.add("drawalType");
        list.add("drawalAccount");
        list.add("drawalPoints");
        list.add("pass");
        sortAttribute(list);
        return ListToString(list);
    }

    //添加任务
    public static String addPlan(){
        list.clear();
        list.add("uid");
        list.add("task");
        list.add("taskNum");
        sortAttribute(list);
        return ListToString(list);
    }

    //金句评论列表
    public static String jinJuCommentList(){
        list.clear();
        list.add("uid");
        list.add("show");
        list.add("jid");
        list.add("pcid");
        list.add("page");
        sortAttribute(list);
        return ListToString(list);
    }

    //金句评论
    public static String jinJuComment(){
        // Sorted to cid, content, fid, jid, level, login, pcid, thead, tid, tname, giving
        // "cidcontentfidjidlevelloginpcidtheadtidtnameWBSJ".
        list.clear();
        list.add("jid");
        list.add("cid");
        list.add("fid");
        list.add("tid");
        list.add("login");
        list.add("content");
        list.add("thead");
        list.add("tname");
        list.add("pcid");
        list.add("level");
        sortAttribute(list);
        return ListToString(list);
    }

    //jinJu
    public static String jinJu(){
        list.clear();
        list.add("uid");
        list.add("jid");
        list.add("keyword");
        list.add("sliding");
        sortAttribute(list);
        return ListToString(list);
    }

    //我的评论
    public static String myComment(){
        list.clear();
        list.add("uid");
        list.add("type");
        list.add("page");
        sortAttribute(list);
        return ListToString(list);
    }
//删除我的评论
    public static String myCommentDelete(){
        list.clear();
        list.add("uid");
        list.add("type");
        list.add("cid");
        list.add("level");
        sortAttribute(list);
        return ListToString(list);
    }

        //金句分享
    public static String jinjuShare(){
        list.clear();
        list.add("uid");
        list.add("path");
        list.add("jid");
        sortAttribute(list);
        return ListToString(list);
    }

    /**
     * A single name needs no reordering, so the result is "uidWBSJ".
     */
    public static String cancellation(){
        list.clear();
        list.add("uid");
        sortAttribute(list);
        return ListToString(list);
    }

}
