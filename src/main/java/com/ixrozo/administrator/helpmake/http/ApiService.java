/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method maps to a path
 * relative to the Retrofit base URL, sends its arguments as form fields for @FormUrlEncoded POSTs
 * or as query strings for GETs, and returns an RxJava Observable that performs the call when
 * subscribed. Most results are wrapped in ResponseResults<T>, which ResponseUtils unpacks by code,
 * so the declared T decides what the reply body is parsed into. Several methods share one path,
 * such as user/index, and differ only in the fields they send and the type they expect. Most calls
 * also send the session token, usually as their last parameter.
 */
package com.ixrozo.administrator.helpmake.http;

import com.ixrozo.administrator.helpmake.GetUserInfo.model.UserInfoMsg;
import com.ixrozo.administrator.helpmake.aboutus.model.AboutUsInfo;
import com.ixrozo.administrator.helpmake.advice.model.AdviceInfo;
import com.ixrozo.administrator.helpmake.collection.model.CollCom;
import com.ixrozo.administrator.helpmake.collection.model.Collection;
import com.ixrozo.administrator.helpmake.exbondteam.model.ExtendTeam;
import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;
import com.ixrozo.administrator.helpmake.getNewsItem.model.NewsItemInfo;
import com.ixrozo.administrator.helpmake.getTeam.model.MyTeam;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.model.PlanInfo;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.model.PlanFinishInfo;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model.JinJuBean;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model.CommentListList;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.SignJiLu;
import com.ixrozo.administrator.helpmake.jinbang.model.JinBangInfo;
import com.ixrozo.administrator.helpmake.joinus.model.JoinUs;
import com.ixrozo.administrator.helpmake.login.model.CodeInfo;
import com.ixrozo.administrator.helpmake.login.model.LoginInfo;
import com.ixrozo.administrator.helpmake.mycomment.model.MyCommentArt;
import com.ixrozo.administrator.helpmake.mycomment.model.MyCommentCom;
import com.ixrozo.administrator.helpmake.notice.NewsBean;
import com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.model.HelpyouClass;
import com.ixrozo.administrator.helpmake.personalCenter.model.UserCenterMessage;
import com.ixrozo.administrator.helpmake.personalCenter.sign.model.SignInfo;
import com.ixrozo.administrator.helpmake.personalCenter.sign.model.SignInfomation;
import com.ixrozo.administrator.helpmake.safeSet.model.SafeAccountInfo;
import com.ixrozo.administrator.helpmake.search.model.SearchBean;
import com.ixrozo.administrator.helpmake.search.model.SearchBeanTwo;
import com.ixrozo.administrator.helpmake.systemnotice.model.SystematicInfo;
import com.ixrozo.administrator.helpmake.versionupdate.Versions;
import com.ixrozo.administrator.helpmake.withdrawmoney.model.WithDrawMoney;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

//请求api路径
public interface ApiService {
    //发表评论
    @FormUrlEncoded
    @POST("article/userConment")
    Observable<ResponseResults<ActionResult>> pingLun(@Field("jid") String jid, @Field("cid") String cid, @Field("fid") String fid,
                                                      @Field("tid") String tid, @Field("login") String login, @Field("thead") String thead,
                                                      @Field("tname") String tname, @Field("content") String content,
                                                      @Field("level") String level, @Field("pcid") String pcid,@Field("token") String token);

    //文章评论列表
    @GET("article/commentList")
    Observable<ResponseResults<CommentListList>> getPinglun(@Query("uid") String uid,
                                                            @Query("jid") String jid,@Query("show") String show,@Query("pcid") String pcid,
                                                            @Query("page") String page,@Query("token") String token);

    //新闻列表
    @FormUrlEncoded
    @POST("index/index")
    Observable<ResponseResults<NewsInfo>> news(@Field("carId") String carId,
                                               @Field("page") String page,@Field("token") String token);

    //金帮
    @GET("User/userOrder")
    Observable<ResponseResults<JinBangInfo>> getJinBangList(@Query("uid") String uid,@Query("token") String token);

    //金币
    @FormUrlEncoded
    @POST("user/index")
    Observable<ResponseResults<SignInfo>> sign(@Field("Uid") String uid,
                                               @Field("actType") String actType,@Field("token") String token);

    //应用商家
    @FormUrlEncoded
    @POST("user/index")
    Observable<ResponseResults<MyTeam>> myteam(@Field("Uid")String uid,@Field("actType")String actType,
                                               @Field("Way")String way,@Field("token")String token);

    //系统通知
    @FormUrlEncoded
    @POST("user/index")
    Observable<ResponseResults<SystematicInfo>> systemnotice(@Field("Uid")String uid,@Field("actType")String actType,
                                                             @Field("token")String token);

    //意见反馈
    @FormUrlEncoded
    @POST("user/feedback")
    Observable<ResponseResults> advice(@Field("uid")String uid, @Field("feedback")String feedback, @Field("token")String token);

    //收藏列表

    @GET("User/myCollections")
    Observable<ResponseResults<MyCommentArt>> getMycommentArt(@Query("uid") String uid, @Query("type") String type,
                                                              @Query("page") String page, @Query("token") String token);

    //个人资料
    @FormUrlEncoded
    @POST("user/index")
    Observable<ResponseResults<UserCenterMessage>> usercenter(@Field("Uid") String uid,
                                                              @Field("Way") String way,@Field("token") String token);

    //删除我的帖子
    @GET("published/delpublish")
    Observable<AdviceInfo> deletemytiezi(@Query("tid") String tid,@Query("token") String token);

    /**
     * Same path and the same four query parameters as getMycommentArt; only the declared result
     * differs, so the reply is parsed into MyCommentCom instead of MyCommentArt. Nothing here ties
     * the type value a caller sends to the method it picks, so the caller must choose the one
     * whose model matches what the server returns for that type. As with every query value here, a
     * null argument is left out of the URL by Retrofit, not sent as the text null.
     */
    @GET("User/myCollections")
    Observable<ResponseResults<MyCommentCom>> getMycommentCom(@Query("uid") String uid,
                                                              @Query("type") String type,
                                                              @Query("page") String page, @Query("token") String token);

    /**
     * Reads a separate collections path that takes no type, only uid, page and token. The page is
     * a String, so callers pass the number already formatted, for example "1" for the first page.
     * The removal call deleteCollCom, by contrast, needs cid, type and level as well as uid and
     * token.
     */
    @GET("User/mygoldenCollections")
    Observable<ResponseResults<CollCom>> getCollCom(@Query("uid") String uid,@Query("page") String page,@Query("token") String token);

    //移出收藏
    @GET("User/del_commentList")
    Observable<ResponseResults<ActionResult>> deleteCollCom(@Query("uid" )String uid,@Query("cid") String cid,
                                                            @Query("type") String type,@Query("level") String level,
                                                            @Query("token") String token);

    //用户登录页面
    @FormUrlEncoded
    @POST("login/login")
    Observable<ResponseResults<LoginInfo>> login(@Field("Mobile") String mobile, @Field("Way") String way,
                                               @Field("WunionId") String WunionId, @Field("Wopenid") String Wopenid, @Field("Wname") String Wname,
                                               @Field("Wheadurl") String Wheadurl,@Field("token") String token,@Field("deviceId") String deviceId,
                                               @Field("code") String code);

    //手机验证码
    @FormUrlEncoded
    @POST("login/userRegist")
    Observable<ResponseResults<CodeInfo>> register(@Field("Mobile") String mobile,@Field("sendType") String sendType,@Field("token") String token);

    //关于我们
    @FormUrlEncoded
    @POST("index/aboutus")
    Observable<ResponseResults<AboutUsInfo>> aboutUs(@Field("about") String about,@Field("token") String token);

    //签到
    @GET("usersign/index")
    Observable<ResponseResults<SignInfomation>> signInfo(@Query("uid") String uid,@Query("token") String token);

    //退出应用
    @GET("user/userCancellation")
    Observable<ResponseResults> cancellation(@Query("uid") String uid,@Query("token") String token);

    //资料编辑
    @FormUrlEncoded
    @POST("user/index")
    Observable<ResponseResults<UserInfoMsg>> edit(@Field("Uid")String uid, @Field("actType")String actType,
                                                  @Field("Way")String way,@Field("token")String token);

    //资料保存
    @FormUrlEncoded
    @POST("user/index")
    Observable<ResponseResults<ActionResult>> save(@Field("Uid")String uid, @Field("actType")String actType,
                                                   @Field("Way")String way,@Field("uname")String uname,
                                                   @Field("tinvate")String tinvate,@Field("headimg")String headimg,
                                                   @Field("token")String token);

    //帮帮文章详情页点击收藏
    @GET("article/collection")
    Observable<ResponseResults<ActionResult>> shoucang(@Query("uid") String uid,@Query("aid") String aid,
                                                         @Query("token") String token);

    //新闻热点内容
    @GET("article/index")
    Observable<ResponseResults<NewsItemInfo>> newsItem(@Query("fuid")String fuid, @Query("aid")String aid,
                                                       @Query("showAct")String showAct, @Query("sendType")String sendType,
                                                       @Query("token")String token);

    //点击文章次数
    @GET("article/adview_nums")
    Observable<Object> dianji(@Query("aid")String aid,@Query("token")String token);

    //分享的回调
    @FormUrlEncoded
    @POST("article/act_shareinfo")
    Observable<Object> shareSucceed(@Field("uid")String uid,@Field("aid")String aid,
                                    @Field("result")String result,@Field("token")String token);

    //邀请好友
    @FormUrlEncoded
    @POST("index/joinus")
    Observable<JoinUs> joinUs(@Field("token")String token);


    //商家版本升级
    @GET("user/newVersion")
    Observable<ResponseResults<Versions>> versionupdate(@Query("token")String token);

    //邀请好友
    @GET("share/shareMeseege")
    Observable<ResponseResults<ExtendTeam>> exbondmyteam(@Query("Uid")String uid, @Query("actType")String actType,
                                                         @Query("token")String token);

    //说到底还或得页面点击改为带币状态的爱心标识
    @GET("Scholarship/actionCollection")
    Observable<ResponseResults<ActionResult>> getJXJCollection(@Query("uid") String uid,@Query("jid") String jid,
                                                               @Query("token")String token);


    //申请提现界面
    @FormUrlEncoded
    @POST("user/index")
    Observable<ResponseResults<WithDrawMoney>> withdrawmon(@Field("Uid") String uid,
                                                           @Field("actType") String actType, @Field("token")String token);


    //提现
    @FormUrlEncoded
    @POST("user/index")
    Observable<ResponseResults<ActionResult>> withdrawmoney(@Field("Uid") String uid, @Field("actType") String actType,
                                                            @Field("drawalMonays") String drawalMonays,
                                                            @Field("drawalType") String drawalType,
                                                            @Field("drawalAccount") String drawalAccount,
                                                            @Field("token") String token,
                                                            @Field("drawalPoints") String drawalPoints,
                                                            @Field("pass") String pass);

    //绑定qq
    @FormUrlEncoded
    @POST("user/bindAccount")
    Observable<ResponseResults> bondingQQ(@Field("Uid") String Uid, @Field("Way") String Way,
                                          @Field("Qopenid") String Qopenid, @Field("Qname") String Qname,
                                          @Field("Qheadurl") String Qheadurl,@Field("token")String token);

    //    绑定微信
    @FormUrlEncoded
    @POST("user/bindAccount")
    Observable<ResponseResults> bondingWx(@Field("Uid") String Uid, @Field("Way") String Way,
                                          @Field("Wunioid") String Wunioid, @Field("Wopenid") String Wopenid,
                                          @Field("Wname") String Wname,
                                          @Field("Wheadurl") String Wheadurl,@Field("token")String token);

    //点击首页标签获取数据
    @FormUrlEncoded
    @POST("index/index")
    Observable<ResponseResults<Collection>> getCollection(@Field("uid") String uid, @Field("requestType") String requestType,
                                                          @Field("carId") String carId,@Field("page") String page,
                                                          @Field("token")String token);

    //搜索
    @GET("Index/indexSearch")
    Observable<ResponseResults<SearchBean>> getSearch(@Query("uid") String uid, @Query("keyword") String keyword,
                                                      @Query("token")String token);

    //搜索
    @GET("Index/indexSearch")
    Observable<ResponseResults<SearchBeanTwo>> getSearchKey(@Query("uid") String uid, @Query("keyword") String keyword,
                                                            @Query("page") String page,@Query("token")String token);



    //第三方登录

    @FormUrlEncoded
    @POST("login/login")
    Observable<ResponseResults<LoginInfo>> qqLogin(@Field("Mobile") String mobile, @Field("Way") String way,
                                                               @Field("Qopenid") String Qopenid, @Field("Qname") String Qname,
                                                               @Field("Qheadurl") String Qheadurl,@Field("token") String token,
                                                               @Field("code") String code);

    //账号安全界面
    @GET("user/accountSafe")
    Observable<ResponseResults<SafeAccountInfo>> getSafeAccountInfo(@Query("uid") String uid);

    //修改支付密码
    @FormUrlEncoded
    @POST("user/updatepayPassword")
    Observable<ResponseResults> updatePayPassword(@Field("uid") String uid, @Field("passWord") String passWord,
                                                  @Field("act") String act,@Field("newpass")String newpass);

    //  修改绑定手机号
    @GET("user/changePhone")
    Observable<ResponseResults> changeBindPhone(@Query("uid") String uid, @Query("phone") String phone,
                                                @Query("code") String code, @Query("oldCode") String oldCode);

//    通过原手机号修改绑定手机号

    @GET("user/identityPhone")
    Observable<ResponseResults> changeBindPhone(@Query("uid") String uid, @Query("phone") String phone,
                                                @Query("name") String name, @Query("idCard") String idCard,
                                                @Query("code") String code);

//    更换绑定
    @GET("user/unbindAccount")
    Observable<ResponseResults> exitBind(@Query("Uid") String uid, @Query("Way") String platform,@Query("token")String token);

//        设置支付密码
    @FormUrlEncoded
    @POST("user/setpayPassword")
    Observable<ResponseResults> setPayPassword(@Field("uid")String uid,@Field("passWord") String passWord);

    //    身份证号认证
    @FormUrlEncoded
    @POST("user/certificationCard")
    Observable<ResponseResults> authentication(@Field("uid")String uid, @Field("name")String name, @Field("cardnum")String cardnum);


    /**
     * Shares Scholarship/goldenList with getJXJLastSign below. This one sends keyword and expects
     * JinJuBean, while the other sends page and expects SignJiLu, so the server's reply for each
     * parameter set must fit the type declared on that method. JinJuBean is also the model getJXJ
     * reads from Scholarship/index, so changes to it affect both calls.
     */
    @GET("Scholarship/goldenList")
    Observable<ResponseResults<JinJuBean>> getSignList(@Query("uid") String uid,@Query("keyword") String keyword,
                                                       @Query("token")String token);

    //    签到
    @GET("Scholarship/goldenList")
    Observable<ResponseResults<SignJiLu>> getJXJLastSign(@Query("uid") String uid,@Query("page") String page,
                                                         @Query("token")String token);

    //用户消息通知
    @GET("user/usersMessage")
    Observable<ResponseResults<NewsBean>> getUserNotice(@Query("uid") String uid, @Query("page") int page);


    //评论
    @FormUrlEncoded
    @POST("Scholarship/actComments")
    Observable<ResponseResults<ActionResult>> getJXJComment(@Field("jid") String jid, @Field("cid") String cid, @Field("fid") String fid,
                                                            @Field("tid") String tid, @Field("login") String login, @Field("thead") String thead,
                                                            @Field("tname") String tname, @Field("content") String content,
                                                            @Field("level") String level, @Field("pcid") String pcid,
                                                            @Field("token") String token);


    //奖学金评论列表
    @GET("Scholarship/goldenCommentlist")
    Observable<ResponseResults<CommentListList>> getJXJCommentList(@Query("uid") String uid,
                                                                   @Query("jid") String jid, @Query("show") String show,
                                                                   @Query("pcid") String pcid,
                                                                   @Query("page") String page, @Query("token") String token);


    /**
     * Takes the same uid, jid and token as getJXJCollection but hits a different path. Like the
     * other Scholarship action calls, it is a plain GET whose ActionResult comes back inside
     * ResponseResults. When it is routed through ResponseUtils, only code "200" reaches
     * onAddSuccess; any other code goes to onFail with the server's message.
     */
    @GET("Scholarship/actionPraise")
    Observable<ResponseResults<ActionResult>> getJXJDianzan(@Query("uid") String uid,@Query("jid") String jid,
                                                            @Query("token")String token);


    /**
     * Fetches the plan list with only uid and token. The related plan calls are separate requests:
     * getJXJAddPlan sends task and taskNum, getJXJRemovePlan sends taskId, and getJXJPlanFinish
     * reads a finished list. Nothing here refreshes this list after those calls, so a caller must
     * request it again to see their effect.
     */
    @GET("Scholarship/golden_plan_list")
    Observable<ResponseResults<PlanInfo>> getJXJplan(@Query("uid") String uid,@Query("token")String token);

    /**
     * Here actType comes before uid, unlike most methods in this interface where uid is first.
     * Retrofit binds values by the annotation names, so the query string is built correctly either
     * way. Both parameters are Strings, though, so a caller that swaps the arguments still
     * compiles and sends the uid as actType.
     */
    @GET("user/newchurch")
    Observable<ResponseResults<HelpyouClass>> helpYouClass(@Query("actType") String actType,@Query("uid") String uid,
                                                           @Query("token") String token);

    //扩张奖学金文章
    @GET("Scholarship/index")
    Observable<ResponseResults<JinJuBean>> getJXJ(@Query("uid") String uid, @Query("jid") String jid,
                                                  @Query("sliding") String sliding, @Query("keyword") String keyword,
                                                  @Query("token") String token);

    /**
     * Both task and taskNum go as query strings, so a count must be formatted by the caller, for
     * example 3 becomes "3". A null task or taskNum is omitted from the URL rather than rejected
     * here. The reply is an ActionResult inside ResponseResults.
     */
    @GET("Scholarship/add_golden_plan")
    Observable<ResponseResults<ActionResult>> getJXJAddPlan(@Query("uid") String uid, @Query("task") String task,
                                                            @Query("taskNum") String taskNum,
                                                            @Query("token") String token);

    //奖学金计划方案已完成列表
    @GET("Scholarship/golden_finished_list")
    Observable<ResponseResults<PlanFinishInfo>> getJXJPlanFinish(@Query("uid") String uid,@Query("token") String token);

    //奖学金移除计划
    @GET("Scholarship/remove_golden_plan")
    Observable<ResponseResults<ActionResult>> getJXJRemovePlan(@Query("uid") String uid,
                                                               @Query("taskId") String taskId,
                                                               @Query("token") String token);

    //点击分享数目
    @GET("Scholarship/goldenShare")
    Observable<ResponseResults<ActionResult>> getJXJShare(@Query("uid") String uid, @Query("jid") String jid,
                                                          @Query("path") String path,@Query("token") String token);

}
