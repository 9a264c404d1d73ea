/*
 * Exercises the 金句 feature through its screens: the card on MainActivity's fourth tab and in
 * RiqianActivity, CommentActivity with its reply popup, the share preview, WangqiActivity's past
 * days and date picker, and the plan and today's-task screens. Each test edits server.store()
 * inside synchronized(server), since app requests on other threads may be reading it, then drives
 * views and polls with waitFor or runs looper time with later(). Helpers read texts, visibility
 * and the resource an image came from, send touch gestures and fetch the latest popup window.
 * DataChange.wangqiriqian and ShareSDK's last share are reset before each test.
 */
package com.ixrozo.administrator.helpmake;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.exbondteam.ExbondTeamActivity;
import com.ixrozo.administrator.helpmake.getNewsItem.NewsItemActivity;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.jiangxuejin.WangqiFragment;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.JXJPlanActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.jihua.planfinish.JXJPlanTwoActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.MyViewPagerAdapter;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model.JinJuInfo;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.CommentActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.shareyulan.ShareYuLanActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.RiqianActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.WangqiActivity;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.personalCenter.sign.SignActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.sharesdk.framework.ShareSDK;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily golden sentence (金句): card, likes, comments, share, past days, plan, today's tasks. */
public class JinJuTest extends AppTestCase {
    /**
     * Today's golden id, used below as a jid, in users' praised sets and in favGoldens.
     */
    private static final String TODAY = "1";

    @Before
    public void flags() {
        DataChange.wangqiriqian = false;
        // lastShared is static and set by each share; clearing it lets shareRefusals expect null.
        ShareSDK.lastShared = null;
    }

    private Store st() {
        return server.store();
    }

    /** The 金句 tab as the user reaches it. */
    private MainActivity tab() throws Exception {
        MainActivity a = start(MainActivity.class);
        click(a, R.id.main_rdv04);
        // The card counts as loaded once jinju_lin_two is VISIBLE.
        waitFor(() -> vis(a, R.id.jinju_lin_two) == View.VISIBLE);
        return a;
    }

    private static Intent at(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private String t(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The resource the image came from: -1 a picture not from resources (a loaded one), 0 none. */
    private static int img(View v) {
        Drawable d = ((ImageView) v).getDrawable();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private static int img(Activity a, int id) {
        return img(a.findViewById(id));
    }

    /**
     * Advances the main looper's clock and runs what falls due, for the delays the app posts.
     */
    private void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Drags a finger down (dy > 0) or up across the view and lets time pass. */
    private void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // A downward drag starts 5 px from the top and an upward one 5 px from the bottom; with
        // dy=1500 the finger ends 1505 px down.
        float x = v.getWidth() / 2f, y = dy > 0 ? 5 : v.getHeight() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each a further tenth of dy, then UP at 210 ms: one steady drag.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y + dy, 0));
        later(1000);
    }

    /**
     * Pulls a SwipeRefreshLayout. It calls its listener when its spinner's animation ends, which
     * Robolectric never draws: that end is signalled here once the pull has started the refresh.
     */
    private void refresh(SwipeRefreshLayout s) throws Exception {
        pull(s, 1500);
        // Fails early if the drag did not start a refresh, before the animation end is faked.
        assertTrue(s.isRefreshing());
        // onAnimationEnd is protected in View, so it is reached by reflection and called on each
        // ImageView child of the layout.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < s.getChildCount(); i++) if (s.getChildAt(i) instanceof ImageView) end.invoke(s.getChildAt(i));
        later(1000);
    }

    /** Rows of a list without its header and footer views. */
    /** What the list shows at that position (headers included). */
    private View shownRow(ListView lv, int pos) {
        // Lets layout run first; an attached child is returned when the position is on screen,
        // otherwise the adapter builds a detached view.
        later(50);
        View v = lv.getChildAt(pos - lv.getFirstVisiblePosition());
        return v != null ? v : lv.getAdapter().getView(pos, null, lv);
    }

    private String cell(ListView lv, int pos, int id) {
        return text(shownRow(lv, pos), id);
    }

    private void tapRow(ListView lv, int pos) {
        // Passes the shown row and its adapter id to the listener, then idles so what the listener
        // posts runs.
        lv.performItemClick(shownRow(lv, pos), pos, lv.getItemIdAtPosition(pos));
        idle();
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Pops the next started intent, so calling it twice expects two starts; fails if nothing
        // was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static PopupWindow popup() { // the latest one shown
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View pop(int id) {
        return popup().getContentView().findViewById(id);
    }

    private String popText(int id) {
        return text(popup().getContentView(), id);
    }

    private static long midnight(int daysAgo) {
        // Epoch seconds of local midnight that many days back: midnight(0) is the start of today
        // and midnight(-1) the start of tomorrow.
        return LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private Store.Comment lastComment() {
        List<Store.Comment> l = st().comments;
        // Taken as the newest post, on the basis that the server appends comments to the end of
        // the list.
        return l.get(l.size() - 1);
    }

    private void post(Activity a, int edt, int button, String s) {
        EditText e = a.findViewById(edt);
        // Focus comes first because the screen reacts when the field gains focus (a guest goes to
        // login, a muted user is refused), as commentRefusals shows.
        e.requestFocus();
        shadowOf(a).setCurrentFocus(e); // Robolectric's getCurrentFocus() reports only what is set here
        e.setText(s);
        click(a, button);
    }

    // ---------------------------------------------------------------- 1, 2: the card

    @Test
    public void tabShowsTodaysCardAndPullRefreshesIt() throws Exception {
        login("1", "pass");
        MainActivity a = tab();
        // User 1 must see the seed's 2 likes and 2 comments, the praise icon selected and the
        // favourite icon on (off is daily_icon_collection_default).
        assertEquals("2", t(a, R.id.jinju_ptise_num));
        assertEquals("2", t(a, R.id.jinju_coment_num));
        assertEquals(R.mipmap.daily_icon_praise_selected, img(a, R.id.jinju_praise_img));
        assertEquals(R.mipmap.daily_icon_collection, img(a, R.id.jinju_collection_img));
        // -1 means the card picture was loaded from the server, not a resource.
        waitFor(() -> img(a, R.id.jinju_img) == -1);

        synchronized (server) {
            // Server-side changes before the refresh: user 3 likes today (count 3), today's com
            // comments go (count hidden), and the picture path points at a missing file.
            st().users.get("3").praised.add(TODAY);
            st().comments.removeIf(c -> c.jid.equals(TODAY) && c.type.equals("com"));
            st().goldens.get(0).image = "uploads/golden/missing";
        }
        refresh(a.findViewById(R.id.jinju_refresh));
        waitFor(() -> "3".equals(t(a, R.id.jinju_ptise_num)));
        assertEquals(View.GONE, vis(a, R.id.jinju_coment_num));
        // A failed picture load must show jinju_error.
        waitFor(() -> img(a, R.id.jinju_img) == R.mipmap.jinju_error);
    }

    @Test
    public void likeAndFavouriteToggleAtStandInAndSyncFromPastDayScreen() throws Exception {
        login("5", "pass");
        Store.User u = st().users.get("5");
        synchronized (server) {
            // Clears every like of today, so user 5's like takes the count from a hidden 0 to 1.
            for (Store.User v : st().users.values()) v.praised.remove(TODAY);
        }
        MainActivity a = tab();
        assertEquals(View.GONE, vis(a, R.id.jinju_ptise_num));
        click(a, R.id.jinju_praise_img);
        waitFor(() -> "1".equals(t(a, R.id.jinju_ptise_num)) && vis(a, R.id.jinju_ptise_num) == View.VISIBLE);
        assertEquals(R.mipmap.daily_icon_praise_selected, img(a, R.id.jinju_praise_img));
        assertTrue(u.praised.contains(TODAY));
        // The like earns user 5 two points, announced in a popup as 帮点+2; unliking keeps them, and
        // the favourite below brings the total to 4.
        assertEquals(2, u.points);
        assertEquals("帮点+2", popText(R.id.popupwindow_txt));
        click(a, R.id.jinju_praise_img);
        waitFor(() -> vis(a, R.id.jinju_ptise_num) == View.GONE);
        assertEquals(R.mipmap.daily_icon_praise, img(a, R.id.jinju_praise_img));
        assertFalse(u.praised.contains(TODAY));

        click(a, R.id.jinju_collection_img);
        waitFor(() -> img(a, R.id.jinju_collection_img) == R.mipmap.daily_icon_collection);
        assertTrue(u.favGoldens.contains(TODAY));
        assertEquals(4, u.points);

        // today's card opened as a past day (as the plan's interact task does) tells the tab
        DataChange.wangqiriqian = true;
        // With wangqiriqian set, RiqianActivity shows today's card, and its like and favourite
        // taps must update the tab in MainActivity a.
        RiqianActivity r = start(RiqianActivity.class);
        waitFor(() -> vis(r, R.id.jinju_lin_two) == View.VISIBLE);
        click(r, R.id.jinju_praise_img);
        waitFor(() -> img(a, R.id.jinju_praise_img) == R.mipmap.daily_icon_praise_selected);
        assertEquals("1", t(a, R.id.jinju_ptise_num));
        assertEquals(View.VISIBLE, vis(a, R.id.jinju_ptise_num));
        click(r, R.id.jinju_praise_img);
        waitFor(() -> img(a, R.id.jinju_praise_img) == R.mipmap.daily_icon_praise);
        assertEquals(View.GONE, vis(a, R.id.jinju_ptise_num));
        click(r, R.id.jinju_collection_img);
        waitFor(() -> img(a, R.id.jinju_collection_img) == R.mipmap.daily_icon_collection_default);
        assertFalse(u.favGoldens.contains(TODAY));
    }

    @Test
    public void cardRefusals() throws Exception {
        MainActivity a = tab();
        // Like, favourite, comment and plan each send a guest to LoginActivity, and the like count
        // stays at 2.
        for (int id : new int[]{R.id.jinju_praise_img, R.id.jinju_collection_img, R.id.jinju_comment, R.id.jinju_plan}) {
            click(a, id);
            next(a, LoginActivity.class);
        }
        assertEquals("2", t(a, R.id.jinju_ptise_num));

        synchronized (server) {
            // goldens.get(0) is today's card; without it a fresh MainActivity must toast and keep
            // the card INVISIBLE.
            st().goldens.remove(0);
        }
        MainActivity b = start(MainActivity.class);
        click(b, R.id.main_rdv04);
        waitForToast("今天的金句还没有发布");
        assertEquals(View.INVISIBLE, vis(b, R.id.jinju_lin_two));
    }

    // ---------------------------------------------------------------- 3: comments

    @Test
    public void commentsFromCardPageRefreshAndPost() throws Exception {
        login("1", "pass");
        synchronized (server) {
            // Sixteen com comments by user 2 on today's card, each 1000+i minutes old, for 18 in
            // all with the seed's 2.
            for (int i = 0; i < 16; i++) {
                Store.Comment c = new Store.Comment();
                c.id = "1" + i;
                c.type = "com";
                c.jid = TODAY;
                c.uid = "2";
                c.content = "第" + i + "条评论，每天坚持一点点";
                c.time = System.currentTimeMillis() - (1000 + i) * 60000L;
                st().comments.add(c);
            }
        }
        MainActivity a = tab();
        assertEquals("18", t(a, R.id.jinju_coment_num));
        click(a, R.id.jinju_comment);
        Intent i = next(a, CommentActivity.class);
        // JID and FLAG joined: jid 1 and flag jinju.
        assertEquals("1jinju", i.getStringExtra("JID") + i.getStringExtra("FLAG"));
        CommentActivity c = start(CommentActivity.class, i);
        ListView lv = c.findViewById(R.id.comment_listview);
        // Pages of 15: 15 rows, 17 after one load, then 当前无更多数据; cell position 1 is the first data
        // row, after the header.
        waitFor(() -> rows(lv) == 15);
        assertEquals("每天进步一点点，就是最好的坚持。", cell(lv, 1, R.id.pinglun_list_pinglun));

        click(c, R.id.xlistview_footer_content);
        // Runs 600 ms of looper time, past the list's 500 ms delay, before waiting for rows.
        later(600);
        waitFor(() -> rows(lv) == 17);
        click(c, R.id.xlistview_footer_content);
        waitForToast("当前无更多数据");
        // A 1500 px downward pull reloads page one, back to 15 rows.
        pull(lv, 1500);
        waitFor(() -> rows(lv) == 15);

        post(c, R.id.jxj_comment_edt, R.id.jxj_comment_tijiao, "今天也要坚持学习一点点");
        waitForToast("评论成功");
        waitFor(() -> "今天也要坚持学习一点点".equals(cell(lv, 1, R.id.pinglun_list_pinglun)));
        Store.Comment n = lastComment();
        // The new comment must be on jid 1, type com, by user 1, at level 1, and the card's count
        // must go from 18 to 19.
        assertEquals("1|com|1|1", n.jid + "|" + n.type + "|" + n.uid + "|" + n.level);
        waitFor(() -> "19".equals(t(a, R.id.jinju_coment_num)));
    }

    @Test
    public void articleCommentsFollowToTheArticle() throws Exception {
        login("2", "qq");
        NewsItemActivity n = start(NewsItemActivity.class, at(NewsItemActivity.class).putExtra("tid", "1")
                .putExtra("title", "年轻人的第一份理财计划").putExtra("img", "uploads/news/1.jpg"));
        // Article 1 shows a count of 4 while its comment list has 2 rows; posting must make them 5
        // and 3.
        waitFor(() -> "4".equals(t(n, R.id.news_item_pinglun_num)));
        click(n, R.id.news_item_pinglun);
        Intent i = next(n, CommentActivity.class);
        assertEquals("art", i.getStringExtra("FLAG"));
        CommentActivity c = start(CommentActivity.class, i);
        ListView lv = c.findViewById(R.id.comment_listview);
        waitFor(() -> rows(lv) == 2);
        post(c, R.id.jxj_comment_edt, R.id.jxj_comment_tijiao, "记账真的很有用，我坚持半年了");
        waitForToast("评论成功");
        waitFor(() -> rows(lv) == 3);
        assertEquals("记账真的很有用，我坚持半年了", cell(lv, 1, R.id.pinglun_list_pinglun));
        assertEquals("art|2", lastComment().type + "|" + lastComment().uid);
        waitFor(() -> "5".equals(t(n, R.id.news_item_pinglun_num)));
    }

    @Test
    public void repliesInPopupAtLevelTwoAndThree() throws Exception {
        login("1", "pass");
        CommentActivity c = start(CommentActivity.class, at(CommentActivity.class).putExtra("JID", TODAY).putExtra("FLAG", "jinju"));
        ListView lv = c.findViewById(R.id.comment_listview);
        waitFor(() -> rows(lv) == 1);
        // Tapping the first data row opens the reply popup for that comment.
        tapRow(lv, 1);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        View p = pop.getContentView();
        ListView plv = p.findViewById(R.id.jxj_comment_pop_listview);
        EditText e = p.findViewById(R.id.jxj_comment_pop_edt);
        waitFor(() -> "1条回复".equals(text(p, R.id.jxj_comment_pop_num_txt)));
        assertEquals("阿明", text(p, R.id.jxj_comment_pop_head_name));
        assertEquals("每天进步一点点，就是最好的坚持。", text(p, R.id.jxj_comment_pop_head_pinglun));
        // In the popup list, position 1 is the comment itself and position 2 the newest reply.
        assertEquals("说得好，每天一点点就够了。", cell(plv, 2, R.id.pinglun_list_pinglun));

        // Runs 600 ms of looper time, past the list's 500 ms, before tapping.
        later(600);
        tapRow(plv, 1); // the comment itself
        e.setText("我也觉得每天进步很重要");
        p.findViewById(R.id.jxj_comment_pop_tijiao).performClick();
        waitFor(() -> "2条回复".equals(text(p, R.id.jxj_comment_pop_num_txt)) && rows(plv) == 2);
        Store.Comment r = lastComment();
        // A reply to the comment itself, expected as level|pcid|cid|tid = 2|5|0|2.
        assertEquals("2|5|0|2", r.level + "|" + r.pcid + "|" + r.cid + "|" + r.tid);
        assertEquals("我也觉得每天进步很重要", cell(plv, 2, R.id.pinglun_list_pinglun));

        // The second post comes 3 s after the first, as the muted retries below also do.
        later(3000);
        // The new reply took position 2, so the earlier reply is now at 3.
        tapRow(plv, 3); // the earlier reply, by 小帮
        e.setText("回复楼上，说得一点没错");
        p.findViewById(R.id.jxj_comment_pop_tijiao).performClick();
        waitFor(() -> "3条回复".equals(text(p, R.id.jxj_comment_pop_num_txt)) && rows(plv) == 3);
        r = lastComment();
        // Replying to reply 6 gives 3|5|6|1, and its shown text appends 回复小帮//: and the quoted
        // reply.
        assertEquals("3|5|6|1", r.level + "|" + r.pcid + "|" + r.cid + "|" + r.tid);
        assertEquals("回复楼上，说得一点没错回复小帮//:说得好，每天一点点就够了。", cell(plv, 2, R.id.pinglun_list_pinglun));

        // Closing the popup must empty its field; pulling the main list must then show 3回复 on the
        // comment, still one row.
        p.findViewById(R.id.jxj_comment_pop_img).performClick();
        assertFalse(pop.isShowing());
        assertEquals("", e.getText().toString());
        pull(lv, 1500);
        waitFor(() -> "3回复".equals(cell(lv, 1, R.id.pinglun_list_huifu)));
        assertEquals(1, rows(lv));
    }

    @Test
    public void commentRefusals() throws Exception {
        Intent i = at(CommentActivity.class).putExtra("JID", TODAY).putExtra("FLAG", "jinju");
        // a guest is sent to login from the field and from a comment
        CommentActivity g = start(CommentActivity.class, i);
        ListView glv = g.findViewById(R.id.comment_listview);
        waitFor(() -> rows(glv) == 1);
        // A guest focusing the field must be sent to LoginActivity, and so must a guest tapping a
        // comment.
        g.findViewById(R.id.jxj_comment_edt).requestFocus();
        idle();
        next(g, LoginActivity.class);
        tapRow(glv, 1);
        next(g, LoginActivity.class);

        // a muted user is told so
        login("3", "pass");
        CommentActivity m = start(CommentActivity.class, i);
        waitFor(() -> rows(m.findViewById(R.id.comment_listview)) == 1);
        EditText me = m.findViewById(R.id.jxj_comment_edt);
        // Focus is cleared and taken again so the focus handling runs with user 3 logged in; the
        // field must then lose focus.
        me.clearFocus();
        me.requestFocus();
        idle();
        assertEquals("您已被禁言，请及时联系管理员", ShadowToast.getTextOfLatestToast());
        assertFalse(me.hasFocus());

        // a card with no comments yet; under 10 characters; muted at the stand-in meanwhile
        login("1", "pass");
        // putExtra changes i itself; jid 3 has no comments, so the empty view shows and the list
        // is INVISIBLE.
        CommentActivity c = start(CommentActivity.class, i.putExtra("JID", "3"));
        waitFor(() -> vis(c, R.id.collection_yiji_nomsg) == View.VISIBLE);
        assertEquals(View.INVISIBLE, vis(c, R.id.comment_listview));
        int before = st().comments.size();
        // 太短了 has 3 characters, under the 10 required, and the comment count must not change.
        post(c, R.id.jxj_comment_edt, R.id.jxj_comment_tijiao, "太短了");
        assertEquals("评论不能少于10个字哦", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            st().users.get("1").muted = true;
        }
        later(3000);
        post(c, R.id.jxj_comment_edt, R.id.jxj_comment_tijiao, "这句话说得真好，受益匪浅");
        waitForToast("您已被禁言，暂时不能评论");
        assertEquals(before, st().comments.size());
        // A refused post must leave the list enabled.
        assertTrue(c.findViewById(R.id.comment_listview).isEnabled());
    }

    @Test
    public void replyAfterLoggingInMeanwhileAndARefusedReply() throws Exception {
        CommentActivity c = start(CommentActivity.class, at(CommentActivity.class).putExtra("JID", TODAY).putExtra("FLAG", "jinju"));
        ListView lv = c.findViewById(R.id.comment_listview);
        waitFor(() -> rows(lv) == 1);
        login("1", "pass"); // meanwhile, on the login screen
        later(600);
        tapRow(lv, 1);
        View p = popup().getContentView();
        EditText e = p.findViewById(R.id.jxj_comment_pop_edt);
        waitFor(() -> "1条回复".equals(text(p, R.id.jxj_comment_pop_num_txt)));
        e.setText("登录之后马上来回复一下");
        p.findViewById(R.id.jxj_comment_pop_tijiao).performClick();
        waitFor(() -> "2条回复".equals(text(p, R.id.jxj_comment_pop_num_txt)));
        // The reply goes out as user 1, though the screen opened as a guest.
        assertEquals("1", lastComment().uid);

        synchronized (server) {
            st().users.get("1").muted = true;
        }
        later(3000);
        e.setText("这一条回复会被拒绝的哦");
        p.findViewById(R.id.jxj_comment_pop_tijiao).performClick();
        waitForToast("您已被禁言，暂时不能评论");
        // A refused reply must leave the popup's list enabled.
        assertTrue(p.findViewById(R.id.jxj_comment_pop_listview).isEnabled());
    }

    // ---------------------------------------------------------------- 4: share preview

    @Test
    public void sharePreviewSharesTheDrawnPictureAndSavesIt() throws Exception {
        login("5", "pass");
        MainActivity a = tab();
        click(a, R.id.jinju_share);
        Intent i = next(a, ShareYuLanActivity.class);
        // JID and IMG joined: jid 1 and the picture URL built on the server domain.
        assertEquals("1" + server.domain() + "uploads/golden/1.jpg", i.getStringExtra("JID") + i.getStringExtra("IMG"));
        ShareYuLanActivity s = start(ShareYuLanActivity.class, i);
        waitFor(() -> img(s, R.id.share_yulan_img) == -1);

        click(s, R.id.share_yulan_weixin);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Wechat", ShareSDK.lastSharedTo);
        // The shared bitmap must be as wide as the preview's scroll view, meaning the drawn
        // preview is what is shared.
        assertEquals(s.findViewById(R.id.share_yulan_scrollview).getWidth(), ShareSDK.lastShared.imageData.getWidth());
        waitFor(() -> popup() != null && "帮点+5".equals(popText(R.id.popupwindow_txt)));
        // Each share counts at the server (shares 1, then 2), and the first earns user 5 five
        // points, shown as 帮点+5.
        assertEquals(1, st().goldens.get(0).shares);
        assertEquals(5, st().users.get("5").points);
        click(s, R.id.share_yulan_weixin_quan);
        assertEquals("WechatMoments", ShareSDK.lastSharedTo);
        waitFor(() -> st().goldens.get(0).shares == 2);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(s, R.id.share_yulan_bendi);
        // Saving must write one non-empty file under HelpMake, with no colon in its name, and show
        // a custom toast view.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "HelpMake").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertFalse(saved[0].getName().contains(":"));
        assertEquals("保存成功", text(ShadowToast.getLatestToast().getView(), R.id.toast_txt));
    }

    @Test
    public void shareRefusals() throws Exception {
        // shared from the card before it has loaded: no jid
        ShareYuLanActivity s = start(ShareYuLanActivity.class, at(ShareYuLanActivity.class).putExtra("JID", "").putExtra("IMG", (String) null));
        click(s, R.id.share_yulan_weixin);
        assertEquals("不能分享空的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShareSDK.lastShared);
        // saving without the storage permission asks for it; refused, it says so
        click(s, R.id.share_yulan_bendi);
        // Without the permission, saving must request it with code 201; a denial must toast and
        // create no folder.
        assertEquals(201, shadowOf(s).getLastRequestedPermission().requestCode);
        s.onRequestPermissionsResult(201, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开存储权限", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "HelpMake").exists());
    }

    // ---------------------------------------------------------------- 5: past days

    @Test
    public void pastDaysPageByPageAndOpenADay() throws Exception {
        synchronized (server) {
            // Ten more goldens, ids 110 to 119, dated to local midnight 10 to 19 days back; the
            // first page shows 15 and one load brings the total to 17.
            for (int d = 10; d < 20; d++) {
                Store.Golden g = new Store.Golden();
                g.id = "1" + d;
                g.daytime = midnight(d);
                st().goldens.add(g);
            }
        }
        MainActivity a = tab();
        click(a, R.id.jinju_qian);
        WangqiActivity w = start(WangqiActivity.class, next(a, WangqiActivity.class));
        RecyclerView rv = w.findViewById(R.id.wangqi_riqian_grideview);
        waitFor(() -> rv.getAdapter().getItemCount() == 15);
        // Two columns.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        later(50);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 is today: the day of month, and a Chinese yyyy年,M月,weekday line.
        assertEquals(new SimpleDateFormat("d").format(new Date()), text(first, R.id.sign_gridview_time));
        assertEquals(new SimpleDateFormat("yyyy年,M月,EEEE", Locale.CHINESE).format(new Date()), text(first, R.id.sign_gridview_date));

        String base = Constant.BASE_URL; // a load-more that fails can be tried again
        Constant.BASE_URL = "http://127.0.0.1:1/index.php/app/";
        // dy -2000 is an upward drag from the bottom, reaching the list's end to load more.
        pull(rv, -2000);
        waitForToast("服务器请求超时");
        Constant.BASE_URL = base;
        pull(rv, -2000);
        waitFor(() -> rv.getAdapter().getItemCount() == 17);
        pull(rv, -2000);
        waitForToast("当前无更多数据");
        // Back at the top, the downward pull refreshes instead of scrolling.
        rv.scrollToPosition(0);
        later(50);
        pull(rv, 1500);
        waitFor(() -> rv.getAdapter().getItemCount() == 15);

        later(50);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent i = next(w, RiqianActivity.class);
        // Position 1 is yesterday; its KEYWORD is noon of that day, midnight(1) + 12·3600 seconds.
        assertEquals(midnight(1) + 12 * 3600, Long.parseLong(i.getStringExtra("KEYWORD")));
        RiqianActivity r = start(RiqianActivity.class, i);
        waitFor(() -> vis(r, R.id.jinju_lin_two) == View.VISIBLE);
        assertEquals("1", t(r, R.id.jinju_coment_num)); // yesterday's card has one comment, no likes
        assertEquals(View.GONE, vis(r, R.id.jinju_ptise_num));
        // A past-day card shows the back arrow and hides the past-days button.
        assertEquals(View.VISIBLE, vis(r, R.id.jinju_fragment_return));
        assertEquals(View.INVISIBLE, vis(r, R.id.jinju_qian));
        click(r, R.id.jinju_fragment_return);
        assertTrue(r.isFinishing());
    }

    /**
     * Opens the date dialog, sets the DatePicker (months are 0-based, hence -1), confirms, and
     * returns the RiqianActivity intent that follows.
     */
    private Intent pickDay(WangqiActivity w, int daysAgo) {
        click(w, R.id.wangqi_shijian_xianze);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        ((DatePicker) shadowOf(d).getView()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return next(w, RiqianActivity.class);
    }

    @Test
    public void pickedDayOpensItsCardOrIsRefused() throws Exception {
        synchronized (server) {
            // User 2 likes golden 4, so day 4's card shows one like.
            st().users.get("2").praised.add("4");
        }
        WangqiActivity w = start(WangqiActivity.class);
        Intent i = pickDay(w, 4);
        long kw = Long.parseLong(i.getStringExtra("KEYWORD"));
        // The picked day's KEYWORD must fall inside that local day, from midnight(4) up to
        // midnight(3).
        assertTrue(kw >= midnight(4) && kw < midnight(3));
        RiqianActivity r = start(RiqianActivity.class, i);
        waitFor(() -> vis(r, R.id.jinju_lin_two) == View.VISIBLE);
        assertEquals("1", t(r, R.id.jinju_ptise_num));

        // Day 3 has no golden: 这一天没有金句 and no card.
        RiqianActivity none = start(RiqianActivity.class, pickDay(w, 3));
        waitForToast("这一天没有金句");
        assertEquals(View.INVISIBLE, vis(none, R.id.jinju_lin_two));
    }

    // ---------------------------------------------------------------- 6, 7: plan and today's tasks

    @Test
    public void planEditsRemovesAndAddsTasks() throws Exception {
        login("1", "pass");
        Store.User u = st().users.get("1");
        MainActivity a = tab();
        click(a, R.id.jinju_plan);
        JXJPlanActivity p = start(JXJPlanActivity.class, next(a, JXJPlanActivity.class));
        ListView mine = p.findViewById(R.id.jxj_listview), last = p.findViewById(R.id.jxj_listviewtwo);
        // User 1's plan: 5200 points, four tasks in it and one, 邀请好友, left to add; reading is set
        // to 3 a day.
        waitFor(() -> "5200帮点".equals(t(p, R.id.jxj_txt)));
        assertEquals(4, rows(mine));
        assertEquals("阅读文章", cell(mine, 0, R.id.jxj_list_title));
        assertEquals("总任务量 3 已完成 0", cell(mine, 0, R.id.jxj__list_renwu));
        assertEquals(1, rows(last));
        assertEquals("邀请好友", cell(last, 0, R.id.jxj_list_two_title));

        shownRow(mine, 0).findViewById(R.id.jxj_bianji).performClick();
        assertEquals("3", popText(R.id.jxj_plan_pop_num));
        assertEquals("每日阅读3篇文章,可获得15奖励", popText(R.id.jxj_plan_pop_describe));
        // From 3, eight + taps stop at 10 with 总任务已不能增加; the reward is 5 per article (3 gives 15,
        // 10 gives 50); five - taps give 5, saved as plan read.
        for (int i = 0; i < 8; i++) pop(R.id.jxj_plan_pop_jia).performClick();
        idle();
        assertEquals("总任务已不能增加", ShadowToast.getTextOfLatestToast());
        assertEquals("每日阅读10篇文章,可获得50奖励", popText(R.id.jxj_plan_pop_describe));
        for (int i = 0; i < 5; i++) pop(R.id.jxj_plan_pop_jian).performClick();
        pop(R.id.jxj_plan_pop_wancheng).performClick();
        waitForToast("保存成功");
        waitFor(() -> "总任务量 5 已完成 0".equals(cell(mine, 0, R.id.jxj__list_renwu)));
        assertEquals(5, (int) u.plan.get("read"));

        // Removing row 1, share, moves it to the top of the second list; adding that list's row 1,
        // invite, puts it back in the plan with 2.
        shownRow(mine, 1).findViewById(R.id.jxj_remove).performClick();
        pop(R.id.jxj_plan_pop_remove_sure).performClick();
        waitForToast("已移除");
        waitFor(() -> rows(last) == 2 && rows(mine) == 3);
        assertFalse(u.plan.containsKey("share"));
        assertEquals("分享文章", cell(last, 0, R.id.jxj_list_two_title));

        shownRow(last, 1).findViewById(R.id.jxj_list_two_tianjia).performClick();
        pop(R.id.jxj_plan_pop_add_sure).performClick();
        waitForToast("添加成功");
        waitFor(() -> rows(mine) == 4);
        assertEquals(2, (int) u.plan.get("invate"));

        synchronized (server) {
            u.points = 6000;
        }
        // Points changed at the server appear only after a pull-to-refresh.
        refresh(p.findViewById(R.id.plan_swipe));
        waitFor(() -> "6000帮点".equals(t(p, R.id.jxj_txt)));
        click(p, R.id.jxj_write);
        next(p, JXJPlanTwoActivity.class);
    }

    @Test
    public void planRefusals() throws Exception {
        login("1", "pass");
        JXJPlanActivity p = start(JXJPlanActivity.class);
        ListView mine = p.findViewById(R.id.jxj_listview);
        waitFor(() -> rows(mine) == 4);
        // the daily count stays at its minimum (interact: 1)
        shownRow(mine, 2).findViewById(R.id.jxj_bianji).performClick();
        // Row 2 is interact at its minimum, so both - taps must leave it at 1.
        for (int i = 0; i < 2; i++) pop(R.id.jxj_plan_pop_jian).performClick();
        idle();
        assertEquals("总任务已不能减少", ShadowToast.getTextOfLatestToast());
        assertEquals("1", popText(R.id.jxj_plan_pop_num));
        pop(R.id.jxj_plan_pop_txt).performClick();
        // removed elsewhere meanwhile: the stand-in refuses and the list stays
        synchronized (server) {
            st().users.get("1").plan.remove("share");
        }
        shownRow(mine, 1).findViewById(R.id.jxj_remove).performClick();
        pop(R.id.jxj_plan_pop_remove_sure).performClick();
        waitForToast("该任务不在计划中");
        assertEquals("分享文章", cell(mine, 1, R.id.jxj_list_title));
        // a row drawn for the sign task, then reused for reading
        View v = mine.getAdapter().getView(0, mine.getAdapter().getView(3, null, mine), mine);
        // Reusing the sign row's view for reading must show the edit button again and clear
        // CENTER_IN_PARENT on the remove button (rule value 0).
        assertEquals(View.VISIBLE, v.findViewById(R.id.jxj_bianji).getVisibility());
        assertEquals(0, ((RelativeLayout.LayoutParams) v.findViewById(R.id.jxj_remove).getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT));
    }

    @Test
    public void todaysTasksShowProgressCountdownAndLeadToEachTask() throws Exception {
        login("1", "pass");
        synchronized (server) {
            // With invite in the plan and 3 reads done today, one of five tasks is complete: 20%.
            st().users.get("1").plan.put("invate", 1);
            st().users.get("1").done.put(LocalDate.now() + "|read", 3);
        }
        JXJPlanTwoActivity p = start(JXJPlanTwoActivity.class);
        ListView lv = p.findViewById(R.id.jxj_two_listview);
        waitFor(() -> "20%".equals(t(p, R.id.jxj_two_pronum)));
        assertEquals(20, ((ProgressBar) p.findViewById(R.id.jxj_two_progressbar)).getProgress());
        String[] titles = {"阅读文章3篇", "分享文章1篇", "邀请好友1人", "金句互动2次", "每日签到"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], cell(lv, i, R.id.jxj_two_list_title));
            assertEquals(i == 0 ? R.mipmap.task_icon_complete : R.mipmap.task_icon_intherough, img(shownRow(lv, i).findViewById(R.id.jxj_two_list_img)));
        }

        waitFor(() -> !"0".equals(t(p, R.id.seconds_tv)) || !"0".equals(t(p, R.id.minutes_tv)));
        // Waits for the countdown to show a non-zero minute or second, then h·3600 + m·60 + s must
        // be within 5 s of the time left until next midnight.
        long shown = Long.parseLong(t(p, R.id.hours_tv)) * 3600 + Long.parseLong(t(p, R.id.minutes_tv)) * 60 + Long.parseLong(t(p, R.id.seconds_tv));
        assertTrue(Math.abs(midnight(-1) - System.currentTimeMillis() / 1000 - shown) < 5);

        // Each row leads to its own screen; the interact row opens RiqianActivity and sets
        // wangqiriqian.
        Class<?>[] places = {Main2Activity.class, Main2Activity.class, ExbondTeamActivity.class, RiqianActivity.class, SignActivity.class};
        for (int i = 0; i < 5; i++) {
            tapRow(lv, i);
            next(p, places[i]);
        }
        assertTrue(DataChange.wangqiriqian);

        // signing in on the sign screen refreshes the tasks
        tapRow(lv, 4);
        SignActivity s = start(SignActivity.class, next(p, SignActivity.class));
        GridView g = s.findViewById(R.id.sign_gridview);
        // The sign grid is indexed from 0 by day of month, so today is DAY_OF_MONTH − 1.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        g.performItemClick(g.getAdapter().getView(today, null, g), today, today);
        // After signing, today's tasks must show 40%, two of five, with the sign row complete.
        waitFor(() -> "40%".equals(t(p, R.id.jxj_two_pronum)));
        assertEquals(R.mipmap.task_icon_complete, img(shownRow(lv, 4).findViewById(R.id.jxj_two_list_img)));

        // the plan emptied elsewhere: no rows are left to tap
        synchronized (server) {
            st().users.get("1").plan.clear();
        }
        // The com.action.sign broadcast makes the screen reload; with the plan emptied, no rows
        // remain.
        p.sendBroadcast(new Intent("com.action.sign"));
        waitFor(() -> rows(lv) == 0);
    }

    @Test
    public void pagerDetachesThePagesItReplaces() throws Exception {
        RiqianActivity r = start(RiqianActivity.class);
        ViewPager vp = new ViewPager(r);
        // The pager needs a view id before page fragments can be added into it.
        vp.setId(View.generateViewId());
        ((ViewGroup) r.findViewById(R.id.riqian_lin)).addView(vp);
        JinJuInfo info = new JinJuInfo("金句", "每天进步一点点就是最好的坚持", "佚名", "", "0", "0", String.valueOf(midnight(0)), TODAY, "no", "no");
        List<WangqiFragment> pages = new ArrayList<>(Arrays.asList(WangqiFragment.getInstance(info), WangqiFragment.getInstance(info)));
        MyViewPagerAdapter ad = new MyViewPagerAdapter(r.getSupportFragmentManager(), pages);
        vp.setAdapter(ad);
        idle();
        WangqiFragment old = pages.get(0);
        assertTrue(old.isAdded());
        // Replacing page 0 in the list and notifying the adapter must detach the old fragment.
        pages.set(0, WangqiFragment.getInstance(info));
        ad.notifyDataSetChanged();
        idle();
        assertTrue(old.isDetached());
    }
}
