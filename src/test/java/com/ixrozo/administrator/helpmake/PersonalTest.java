/*
 * Robolectric tests drive the personal-centre screens of the app: the 我的 and 金榜 tabs of
 * MainActivity, sign-in, 帮赚课堂, the profile and its QQ and WeChat bindings, my team, invitations,
 * notices and my comments. Each test logs in or stays a guest and starts an activity. It then
 * clicks, drags or types, and checks the views, toasts and started activities. Server-side effects
 * are read back from server.store(). The small private helpers wrap common view lookups, list
 * cells, dialogs and looper time. Tests that need a cached value shown first hold server's lock
 * while they check it, and await the fresh value after the block.
 */
package com.ixrozo.administrator.helpmake;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.GetUserInfo.UserInfoActivity;
import com.ixrozo.administrator.helpmake.GetUserInfo.UserInfoDbUtil;
import com.ixrozo.administrator.helpmake.GetUserInfo.model.UserInfoMsg;
import com.ixrozo.administrator.helpmake.collection.CollectionActivity;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.exbondteam.ExbondTeamActivity;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.JXJPlanTwoActivity;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.mycomment.MyComFragment;
import com.ixrozo.administrator.helpmake.mycomment.MyCommentActivity;
import com.ixrozo.administrator.helpmake.notice.MyNoticeActivity;
import com.ixrozo.administrator.helpmake.personalCenter.UserCenterDbUtil;
import com.ixrozo.administrator.helpmake.personalCenter.helpyouclass.HelpYouClassActivity;
import com.ixrozo.administrator.helpmake.personalCenter.model.UserCenterMessage;
import com.ixrozo.administrator.helpmake.personalCenter.sign.SignActivity;
import com.ixrozo.administrator.helpmake.utils.ExecutorsHelper;
import com.ixrozo.administrator.helpmake.utils.ProperTies;
import com.ixrozo.administrator.helpmake.withdrawmoney.WithDrawMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;

import cn.sharesdk.onekeyshare.OnekeyShare;
import standin.backend.StandInServer;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab, sign-in, 帮赚课堂, profile, bindings, the 金榜 tab, my team, invitations (avatar: AvatarTest). */
public class PersonalTest extends AppTestCase {

    /**
     * Static fields keep their values between tests in the same JVM, so the two UserInfoActivity
     * flags are set back to their starting values before each test.
     */
    @Before
    public void resetStatics() throws Exception {
        UserInfoActivity.isFirstGet = 0;
        UserInfoActivity.isIsChangedTwo = false;
        // The private static dbUsercenterUtils is reached by reflection and set to null, so no
        // UserCenterDbUtil instance carries over from an earlier test's application.
        Field f = UserCenterDbUtil.class.getDeclaredField("dbUsercenterUtils");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Starts a fresh MainActivity and clicks the radio button id, so the returned activity already
     * shows that tab.
     */
    private MainActivity tab(int id) {
        MainActivity a = start(MainActivity.class);
        click(a, id);
        return a;
    }

    /**
     * Reads the user straight from the server's store, so assertions see what the backend holds
     * rather than what the app shows; null if uid is absent.
     */
    private Store.User user(String uid) {
        return server.store().users.get(uid);
    }

    /**
     * Throws ClassCastException if id is not a TextView, and NullPointerException if the activity
     * has no such view.
     */
    private static String t(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of view id in row pos of a list or grid. */
    private String cell(AdapterView<?> lv, int pos, int id) {
        // For a ListView with headers, pos would otherwise count header rows; unwrapping makes pos
        // index data rows only, as the ranking list needs.
        Adapter ad = lv.getAdapter();
        if (ad instanceof HeaderViewListAdapter) ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
        // getView with a null convertView inflates a new row from the adapter's current data, so
        // the text reflects the latest data even if the list has not been laid out.
        return text(ad.getView(pos, null, lv), id);
    }

    /** The part of a text coloured qianjuse. */
    private static String coloured(Activity a, int id) {
        // The cast needs the TextView to hold styled text; plain text would throw
        // ClassCastException.
        Spanned s = (Spanned) ((TextView) a.findViewById(id)).getText();
        for (ForegroundColorSpan c : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            // The first span whose colour equals R.color.qianjuse wins. For "总帮点:5200" the span
            // covers only the digits, so "5200" is returned; null means no span has that colour.
            if (c.getForegroundColor() == a.getResources().getColor(R.color.qianjuse)) return s.subSequence(s.getSpanStart(c), s.getSpanEnd(c)).toString();
        }
        return null;
    }

    /**
     * Passing pos as both position and id with a null view is enough for listeners that read only
     * the position; idle() then runs what the click posted.
     */
    private void row(Activity a, int list, int pos) {
        ((ListView) a.findViewById(list)).performItemClick(null, pos, pos);
        idle();
    }

    private void opens(Activity a, Class<?> c) {
        // Compares class names of the next started intent, so a test fails if the click started
        // nothing or the wrong screen.
        assertEquals(c.getName(), nextActivity(a).getComponent().getClassName());
    }

    /** Clicks a button of the latest AlertDialog after checking its message. */
    private void answer(String message, int button) {
        // Only the most recent AlertDialog is checked, so a test must call this before another
        // dialog opens.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(button).performClick();
        idle();
    }

    /**
     * Drags a finger down across the view. Robolectric does not draw, so SwipeRefreshLayout's settling
     * animation never ends; its end is played here by calling the refresh listener.
     */
    private void drag(View v) throws Exception {
        // Worked trace: DOWN at y=5, twenty MOVE events each 60 px and 10 ms apart (the last at
        // y=1205, t+200), then UP at y=1205, t+210, all at the view's horizontal centre.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 20; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 60, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, 1205, 0));
        // Gives the gesture a second of looper time to start the refresh before the refreshing
        // state is checked.
        later(1000);
        if (v instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) v).isRefreshing()) {
            // mListener is private in SwipeRefreshLayout, so it is read by reflection and called
            // as if the animation had finished; for a plain ListView this branch is skipped.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
            later(1000);
        }
    }

    private void later(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void cache(String nick) {
        // Puts a cached personal-centre record holding the given nickname into the local store, so
        // a test can tell cached from server data.
        UserCenterDbUtil.getInstance(RuntimeEnvironment.getApplication()).saveObj(
                new UserCenterMessage("200", "", "0", nick, "", "0", "0", "100", "0", null, ""));
    }

    @Test
    public void personalTabShowsCachedThenServerHeaderAndOpensRows() throws Exception {
        // Caching "旧名" before the tab opens lets the test show the cached header first, then the
        // server's "小帮" replacing it.
        login("1", "pass");
        cache("旧名");
        MainActivity a;
        // While the test holds server's lock, the first header is checked, so it must come from
        // the cache.
        synchronized (server) {
            a = tab(R.id.main_rdv03);
            assertEquals("旧名", t(a, R.id.usercenter_user_nic));
        }
        // After the server answers, the nickname, total points and the coloured part all change,
        // and the fresh nickname is written back into the local cache.
        waitFor(() -> "小帮".equals(t(a, R.id.usercenter_user_nic)));
        assertEquals("总帮点:5200", t(a, R.id.usercenter_user_name));
        assertEquals("5200", coloured(a, R.id.usercenter_user_name));
        assertEquals("小帮", UserCenterDbUtil.getInstance(a).getAllObj().getNickName());

        synchronized (server) {
            // Raising the points on the server under its lock, then pulling to refresh, proves the
            // header refetches: 5200 becomes 5300.
            user("1").points = 5300;
        }
        drag(a.findViewById(R.id.swipeLayout));
        waitFor(() -> "总帮点:5300".equals(t(a, R.id.usercenter_user_name)));

        // Row order of usercenter_list: index i must open rows[i]; reordering the list in the
        // layout or adapter breaks this mapping.
        Class<?>[] rows = {HelpYouClassActivity.class, WithDrawMoneyActivity.class, CollectionActivity.class,
                MyTeamActivity.class, JXJPlanTwoActivity.class, MyCommentActivity.class};
        for (int i = 0; i < rows.length; i++) {
            row(a, R.id.usercenter_list, i);
            opens(a, rows[i]);
        }
        row(a, R.id.usercenter_list2, 0);
        opens(a, SystemSetActivity.class);
        click(a, R.id.usercenter_sign);
        opens(a, SignActivity.class);
        click(a, R.id.usercenter_write);
        opens(a, UserInfoActivity.class);
    }

    @Test
    public void guestSeesGuestHeaderAndIsSentToLogin() throws Exception {
        // A guest sees the 未登录 header with zero points.
        MainActivity a = tab(R.id.main_rdv03);
        waitFor(() -> "未登录".equals(t(a, R.id.usercenter_user_nic)));
        assertEquals("总帮点:0", t(a, R.id.usercenter_user_name));
        for (int i = 0; i < 6; i++) {
            row(a, R.id.usercenter_list, i);
            // Only row 3 (my team) opens for a guest; the other five rows, sign-in and profile
            // editing all redirect to LoginActivity.
            opens(a, i == 3 ? MyTeamActivity.class : LoginActivity.class);
        }
        click(a, R.id.usercenter_sign);
        opens(a, LoginActivity.class);
        click(a, R.id.usercenter_write);
        opens(a, LoginActivity.class);
    }

    @Test
    public void signingTodayAddsPointsAndMarksTheDay() throws Exception {
        login("1", "pass");
        SignActivity a = start(SignActivity.class);
        // User 1 starts at 5200 points; the date label uses the "yyyy - MM - dd" pattern with
        // spaces around the dashes.
        waitFor(() -> "5200".equals(t(a, R.id.sign_bangdian)));
        assertEquals(new SimpleDateFormat("yyyy - MM - dd").format(new Date()), t(a, R.id.sign_date));
        assertEquals("连续签到7天帮点+50", t(a, R.id.sign_tishi));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Sign days on the server are stored as "yyyy-MM-dd"; this prefix plus a two-digit day,
        // for example day 7 as "07", forms each key checked below.
        String month = new SimpleDateFormat("yyyy-MM-").format(new Date());
        AdapterView<?> grid = a.findViewById(R.id.sign_gridview);
        int signed = 0;
        // Grid cell d-1 stands for day d; each day's mark must be visible exactly when the server
        // lists it as signed, and the total label counts those days.
        for (int d = 1; d <= grid.getCount(); d++) {
            boolean s = user("1").signDays.contains(month + String.format("%02d", d));
            signed += s ? 1 : 0;
            assertEquals(s, mark(grid, d));
        }
        assertEquals("已累计签到" + signed + "天", t(a, R.id.sign_yiqiandao));
        assertFalse(mark(grid, today));

        // Clicks a day other than today: position 0 (day 1), or position 1 (day 2) when today is
        // the first, and expects the refusal toast.
        grid.performItemClick(null, today == 1 ? 1 : 0, 0);
        assertEquals("当天不能签到..", toast());

        // Clicking today's cell signs in: a toast and a popup show +60, the mark appears, and the
        // points go from 5200 to 5260 on screen and on the server.
        grid.performItemClick(null, today - 1, 0);
        waitForToast("签到成功，帮点+60");
        assertEquals("帮点+60", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.popupwindow_txt));
        waitFor(() -> mark(grid, today) && "5260".equals(t(a, R.id.sign_bangdian)));
        assertEquals(5260, user("1").points);

        // A second sign-in on the same day is refused and leaves the points at 5260.
        click(a, R.id.sign_sign_img);
        waitForToast("今天已经签到过了，明天再来吧");
        assertEquals(5260, user("1").points);
    }

    private boolean mark(AdapterView<?> grid, int day) {
        // Builds a fresh cell for day-1 and reports whether its sign_item_mark is visible.
        return grid.getAdapter().getView(day - 1, null, grid).findViewById(R.id.sign_item_mark).getVisibility() == View.VISIBLE;
    }

    @Test
    public void helpClassLoadsItsPage() throws Exception {
        login("1", "pass");
        HelpYouClassActivity a = start(HelpYouClassActivity.class);
        WebView web = a.findViewById(R.id.helpyou_web);
        // The WebView must load page/class.html under the server's domain and forbid mixed
        // content.
        waitFor(() -> (server.domain() + "page/class.html").equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        click(a, R.id.helpyou_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void profileSaveStoresNameAndInviterAndTabsFollow() throws Exception {
        login("5", "pass");
        // Opening the ranking tab first, then 我的, keeps both fragments alive, so the last check
        // can prove both follow a profile save.
        MainActivity m = tab(R.id.main_rdv02);
        click(m, R.id.main_rdv03);
        ListView rank = m.findViewById(R.id.jinbang_listview);
        waitFor(() -> "新人".equals(t(m, R.id.usercenter_user_nic)) && rank.getCount() > 3);
        // New user 5 is second in the ranking rows, below 老王.
        assertEquals("新人", cell(rank, 1, R.id.jinbang_list_name));
        // A stale profile record in the local cache lets the test see "缓存名" first, then the
        // server's values replacing it.
        new UserInfoDbUtil(m).addJosn(new UserInfoMsg("缓存名", null, "0", "", "HM0005", "13800000005", "未绑定", "未绑定"));
        UserInfoActivity a;
        synchronized (server) {
            a = start(UserInfoActivity.class);
            assertEquals("缓存名", t(a, R.id.userinfo_name));
        }
        waitFor(() -> "新人".equals(t(a, R.id.userinfo_name)));
        assertEquals("HM0005", t(a, R.id.userinfo_sex));
        ListView rows = a.findViewById(R.id.user_info_list);
        // The phone number is masked to its first three and last two digits: "13800000005" becomes
        // "138****05".
        assertEquals("138****05", cell(rows, 0, R.id.userinfo_item_value));
        View invite = a.findViewById(R.id.userinfo_person_invite);
        assertTrue(invite.isEnabled());

        // The fuzhi button copies the user's own invite code HM0005 to the clipboard.
        click(a, R.id.fuzhi);
        assertEquals("复制成功，可以发给朋友们了。", toast());
        assertEquals("HM0005", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        type(a, R.id.userinfo_name, "新名字");
        type(a, R.id.userinfo_person_invite, "HM0001");
        click(a, R.id.user_info_baocun);
        waitForToast("保存成功");
        assertEquals("新名字", user("5").nickname);
        assertEquals("HM0001", user("5").inviterCode);
        // Once an inviter is saved, the inviter field is disabled so it cannot be changed again.
        assertFalse(invite.isEnabled());
        // Both open tabs must show the new name after the save.
        waitFor(() -> "新名字".equals(t(m, R.id.usercenter_user_nic)) && "新名字".equals(cell(rank, 1, R.id.jinbang_list_name)));
    }

    @Test
    public void bindAndUnbindQqAndWechat() throws Exception {
        // User 1 logs in by WeChat; row 1 of the profile list is WeChat and row 2 is QQ.
        login("1", "wechat");
        UserInfoActivity a = start(UserInfoActivity.class);
        ListView rows = a.findViewById(R.id.user_info_list);
        waitFor(() -> rows.getCount() == 3 && "微信小帮".equals(cell(rows, 1, R.id.userinfo_item_value)));
        assertEquals("未绑定", cell(rows, 2, R.id.userinfo_item_value));

        // Tapping the unbound QQ row binds it: the row shows QQ用户 and the server stores the
        // openid.
        row(a, R.id.user_info_list, 2);
        waitFor(() -> "QQ用户".equals(cell(rows, 2, R.id.userinfo_item_value)));
        assertEquals("QQ绑定成功", toast());
        assertEquals("qq-open-demo", user("1").qqOpenid);

        // Unbinding WeChat needs confirmation; afterwards the server's wxOpenid is null and the
        // stored login way becomes "pass", since WeChat can no longer be used to sign in.
        row(a, R.id.user_info_list, 1);
        answer("解绑微信", AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "未绑定".equals(cell(rows, 1, R.id.userinfo_item_value)));
        assertEquals("解绑成功", toast());
        assertNull(user("1").wxOpenid);
        assertEquals("pass", new DbUtils(a).getWay());

        // Tapping the now unbound WeChat row binds it again with a new openid.
        row(a, R.id.user_info_list, 1);
        waitFor(() -> "微信用户".equals(cell(rows, 1, R.id.userinfo_item_value)));
        assertEquals("wx-open-demo", user("1").wxOpenid);
    }

    @Test
    public void rankingShowsTopThreeAndRowsAndRefreshes() throws Exception {
        login("2", "qq");
        MainActivity a = tab(R.id.main_rdv02);
        ListView lv = a.findViewById(R.id.jinbang_listview);
        waitFor(() -> a.findViewById(R.id.jinbang_rlv_error).getVisibility() == View.GONE);
        // The three header slots show places one to three and the coloured part of "12000帮点" is
        // the unit, not the number.
        assertEquals("静静", t(a, R.id.jinbang_numone_txt));
        assertEquals("12000帮点", t(a, R.id.jinbang_numone_txtnum));
        assertEquals("帮点", coloured(a, R.id.jinbang_numone_txtnum));
        assertEquals("微信小帮", t(a, R.id.jinbang_numtwo_txt));
        assertEquals("QQ阿明", t(a, R.id.jinbang_numthree_txt));
        // List rows start at fourth place: row 0 is 老王 and row 1 is 新人 with the a5 badge for fifth
        // place.
        assertEquals("老王", cell(lv, 0, R.id.jinbang_list_name));
        assertEquals("新人", cell(lv, 1, R.id.jinbang_list_name));
        assertEquals(R.mipmap.a5, badge(lv, 1));

        synchronized (server) {
            // Giving user 5 20000 points moves 新人 to first, so everyone shifts down one place:
            // QQ阿明, formerly third, becomes row 0 with the fourth-place badge a4.
            user("5").points = 20000;
        }
        drag(lv);
        waitFor(() -> "新人".equals(t(a, R.id.jinbang_numone_txt)));
        assertEquals("20000帮点", t(a, R.id.jinbang_numone_txtnum));
        assertEquals("QQ阿明", cell(lv, 0, R.id.jinbang_list_name));
        assertEquals(R.mipmap.a4, badge(lv, 0));
    }

    private int badge(ListView lv, int pos) {
        // The ranking list always has headers here, so the cast to HeaderViewListAdapter is
        // expected to hold; the badge is checked by the resource id its drawable was created from.
        Adapter ad = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        ImageView num = ad.getView(pos, null, lv).findViewById(R.id.jinbang_list_num);
        return shadowOf(num.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void myTeamShowsMembersOrTheInviteOverlay() throws Exception {
        login("1", "pass");
        MyTeamActivity a = start(MyTeamActivity.class);
        ListView lv = a.findViewById(R.id.myteam_lists);
        waitFor(() -> lv.getAdapter() != null);
        // User 1's team has three members, listed with name and level in this order.
        assertEquals(3, lv.getCount());
        assertEquals("阿明 1级 老王 2级 静静 1级", cell(lv, 0, R.id.myteam_item_name) + " " + cell(lv, 0, R.id.myteam_item_level)
                + " " + cell(lv, 1, R.id.myteam_item_name) + " " + cell(lv, 1, R.id.myteam_item_level)
                + " " + cell(lv, 2, R.id.myteam_item_name) + " " + cell(lv, 2, R.id.myteam_item_level));
        // The member list starts hidden; each click on aaaaaa toggles its visibility.
        assertEquals(View.GONE, lv.getVisibility());
        click(a, R.id.aaaaaa);
        assertEquals(View.VISIBLE, lv.getVisibility());
        click(a, R.id.aaaaaa);
        assertEquals(View.GONE, lv.getVisibility());
        click(a, R.id.myteam_list);
        opens(a, ExbondTeamActivity.class);

        // User 5 has no team and "-1" means no login at all; both see the myteam_relv2 overlay,
        // whose invite button opens the invite screen for user 5 and LoginActivity for the guest.
        for (String uid : new String[]{"5", "-1"}) {
            // Clearing the local login store before each pass keeps the previous user's login from
            // leaking in.
            new DbUtils(a).clear();
            if (!uid.equals("-1")) login(uid, "pass");
            MyTeamActivity b = start(MyTeamActivity.class);
            waitFor(() -> b.findViewById(R.id.myteam_relv2).getVisibility() == View.VISIBLE);
            // Lets two seconds of delayed main-thread work run before the invite button is
            // clicked.
            later(2000);
            click(b, R.id.myteam_relv_invite);
            opens(b, uid.equals("-1") ? LoginActivity.class : ExbondTeamActivity.class);
        }
    }

    @Test
    public void inviteScreenSharesCopiesAndSaves() throws Exception {
        login("1", "pass");
        ExbondTeamActivity a = start(ExbondTeamActivity.class);
        WebView web = a.findViewById(R.id.invite_webview);
        // The invite page URL carries the logged-in uid.
        String page = server.domain() + "page/invite.html?uid=1";
        waitFor(() -> page.equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.invite_btn).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.invite_add_friends_white).getVisibility());

        click(a, R.id.invite_add_friends_white);
        // The share dialog is checked through the last OnekeyShare shown: title, the server's
        // invite text, the user's QR code image and the page URL.
        OnekeyShare s = OnekeyShare.lastShown;
        assertEquals("邀请好友一起帮赚", s.title);
        assertEquals(server.store().settings.inviteText, s.text);
        assertEquals(server.domain() + "uploads/qrcode/HM0001.png", s.imageUrl);
        assertEquals(page, s.url);

        // The page's JavaScript bridge is registered as "demo"; fromJs is called by reflection, as
        // the page would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("demo");
        Method fromJs = bridge.getClass().getMethod("fromJs", String.class);
        fromJs.setAccessible(true);
        // An invite code argument copies it to the clipboard; "无" means the user has no code and
        // only a toast is shown.
        fromJs.invoke(bridge, "HM0001");
        idle();
        assertEquals("复制成功，可以发给朋友们了", toast());
        assertEquals("HM0001", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        fromJs.invoke(bridge, "无");
        idle();
        assertEquals("您还没有邀请码哦", toast());

        File dir = new File(Environment.getExternalStorageDirectory(), "HelpMake");
        // the qrcode comes from assets' serverUrl (the stand-in's default port): a stand-in answers there too
        int port = new URL(ProperTies.getProperties(a).getProperty("serverUrl")).getPort();
        StandInServer there = null;
        try {
            // An IOException means the port is already in use by a server that can answer, so
            // there stays null and nothing is stopped later.
            if (port != new URL(server.domain()).getPort()) there = StandInServer.start(port);
        } catch (IOException inUse) {
            // one answers there already
        }
        try {
            // the page calls in on the bridge's thread; the save waits for the storage grant
            Thread js = new Thread(() -> {
                try {
                    // Any reflection failure is rethrown so the thread does not swallow it; join
                    // then orders the call before the dialog is checked.
                    fromJs.invoke(bridge, "uploads/qrcode/HM0001.png");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            js.start();
            js.join();
            idle();
            answer("保存图片到本地", AlertDialog.BUTTON_POSITIVE);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorsHelper.getThreadPool();
            // Waits until the app has asked for the storage permission and the pool has no active
            // download, then confirms nothing was written before the grant.
            waitFor(() -> shadowOf(a).getLastRequestedPermission() != null && pool.getActiveCount() == 0);
            assertFalse(new File(dir, "HM0001.png").exists());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Granting in the shadow and then delivering the result with request code 1 resumes
            // the save; success is shown by a custom toast view whose toast_txt reads 保存成功.
            a.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            waitFor(() -> new File(dir, "HM0001.png").isFile() && ShadowToast.getLatestToast().getView() != null
                    && "保存成功".equals(text(ShadowToast.getLatestToast().getView(), R.id.toast_txt)));
        } finally {
            // Only a server started by this test is stopped, even if an assertion above failed.
            if (there != null) there.stop();
        }

        // A long press on an image in the WebView offers the same save dialog, and the image is
        // written under its own file name.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.domain() + "uploads/head/wx1.png"));
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        answer("保存图片到本地", AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> new File(dir, "wx1.png").isFile());

        new DbUtils(a).clear();
        // Clearing lastShown first lets the final assertion prove that a guest's click on
        // invite_btn opens the login screen without showing a share.
        OnekeyShare.lastShown = null;
        ExbondTeamActivity guest = start(ExbondTeamActivity.class);
        waitFor(() -> guest.findViewById(R.id.invite_btn).getVisibility() == View.VISIBLE);
        click(guest, R.id.invite_btn);
        opens(guest, LoginActivity.class);
        assertNull(OnekeyShare.lastShown);
    }

    @Test
    public void profileRefusesEmptyNameAndBackendRefusesUnknownInviter() throws Exception {
        login("5", "pass");
        UserInfoActivity a = start(UserInfoActivity.class);
        waitFor(() -> "新人".equals(t(a, R.id.userinfo_name)));
        type(a, R.id.userinfo_name, "");
        synchronized (server) {
            // The empty-name refusal is asserted while server's lock is held, so the toast comes
            // before any server reply.
            click(a, R.id.user_info_baocun);
            assertEquals("昵称不能为空", toast());
        }
        type(a, R.id.userinfo_name, "别名");
        // HM9999 is not a known invite code: the backend refuses it, nothing is stored, and the
        // inviter field stays editable.
        type(a, R.id.userinfo_person_invite, "HM9999");
        click(a, R.id.user_info_baocun);
        waitForToast("邀请码不存在");
        assertEquals("新人", user("5").nickname);
        assertNull(user("5").inviterCode);
        assertTrue(a.findViewById(R.id.userinfo_person_invite).isEnabled());
    }

    @Test
    public void unbindingCanBeCancelledOrRefused() throws Exception {
        login("1", "wechat");
        UserInfoActivity a = start(UserInfoActivity.class);
        ListView rows = a.findViewById(R.id.user_info_list);
        waitFor(() -> rows.getCount() == 3 && "微信小帮".equals(cell(rows, 1, R.id.userinfo_item_value)));
        row(a, R.id.user_info_list, 1);
        // Cancelling the confirmation shows 已取消 and leaves the server's openid untouched.
        answer("解绑微信", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("已取消", toast());
        assertEquals("wx-openid-1", user("1").wxOpenid);

        synchronized (server) {
            // Removing the openid on the server without the app knowing makes the next unbind fail
            // on the backend; the stored login way must stay "wechat".
            user("1").wxOpenid = null;
        }
        row(a, R.id.user_info_list, 1);
        answer("解绑微信", AlertDialog.BUTTON_POSITIVE);
        waitForToast("尚未绑定微信");
        assertEquals("wechat", new DbUtils(a).getWay());
    }

    @Test
    public void tabsShowRefusalsAndTheRankingRetries() throws Exception {
        // User 99 is logged in locally, and clearing the store makes every server lookup fail.
        login("99", "pass");
        cache("旧名");
        synchronized (server) {
            server.store().users.clear();
        }
        MainActivity a = tab(R.id.main_rdv02);
        // With no users the ranking reports too few entries and shows its error view; the 我的 tab
        // reports the missing user but keeps the cached name.
        waitForToast("上榜人数不足");
        assertEquals(View.VISIBLE, a.findViewById(R.id.jinbang_rlv_error).getVisibility());
        click(a, R.id.main_rdv03);
        waitForToast("用户不存在");
        assertEquals("旧名", t(a, R.id.usercenter_user_nic));

        // After the store is reset, a click on the error view retries the ranking and hides it
        // again.
        server.reset();
        click(a, R.id.jinbang_rlv_error);
        waitFor(() -> a.findViewById(R.id.jinbang_rlv_error).getVisibility() == View.GONE);
        assertEquals("静静", t(a, R.id.jinbang_numone_txt));

        // two ranked users fill two header slots and empty the third
        synchronized (server) {
            // With only users 1 and 2 left, slot one holds 微信小帮, slot two QQ阿明, slot three is
            // empty in both texts and the list has no rows.
            server.store().users.keySet().retainAll(Arrays.asList("1", "2"));
        }
        ListView lv = a.findViewById(R.id.jinbang_listview);
        drag(lv);
        waitFor(() -> "QQ阿明".equals(t(a, R.id.jinbang_numtwo_txt)));
        assertEquals("微信小帮", t(a, R.id.jinbang_numone_txt));
        assertEquals("", t(a, R.id.jinbang_numthree_txt) + t(a, R.id.jinbang_numthree_txtnum));
        assertEquals(0, rows(lv));
    }

    @Test
    public void noticesAskAgainForAPageThatFailed() throws Exception {
        login("1", "pass");
        MyNoticeActivity a = start(MyNoticeActivity.class);
        ListView lv = a.findViewById(R.id.news_listview);
        // The first page of notices holds ten rows.
        waitFor(() -> rows(lv) == 10);
        String api = Constant.BASE_URL;
        // Pointing the base URL at an address that fails makes the next page request fail with the
        // timeout toast; the URL is restored before the retry.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        loadMore(lv);
        waitForToast("服务器请求超时");
        Constant.BASE_URL = api;
        loadMore(lv);
        // Loading more after the failure fetches the failed page again, bringing the list from 10
        // to 12 rows.
        waitFor(() -> rows(lv) == 12);
    }

    @Test
    public void profileAnswerAfterLeavingIsStillCached() throws Exception {
        login("1", "pass");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is destroyed while server's lock is held, so the profile reply can only
        // arrive after it is gone; the cache must still be written.
        synchronized (server) {
            click(c.get(), R.id.main_rdv03);
            c.pause().stop().destroy();
        }
        waitFor(() -> UserCenterDbUtil.getInstance(c.get()).getAllObj() != null);
        assertEquals("小帮", UserCenterDbUtil.getInstance(c.get()).getAllObj().getNickName());
    }

    @Test
    public void myCommentsSurviveRecreation() throws Exception {
        login("1", "pass");
        ActivityController<MyCommentActivity> c = Robolectric.buildActivity(MyCommentActivity.class).setup();
        // After recreation the restored first fragment must still have type "art".
        c.recreate();
        idle();
        assertEquals("art", ((MyComFragment) c.get().getSupportFragmentManager().getFragments().get(0)).getType());
    }
}
