/*
 * Tests the favourites screen, CollectionActivity with its article and sentence fragments, and the
 * my-comments screen against the server's store: listing, paging with the XListView footer and
 * pull, swipe-to-cancel, deleting, empty views and refusals. Each test sets data directly in
 * server.store(), logs a user in through the local news table, starts the screen and polls with
 * waitFor until rows appear. The helpers find the fragment that is shown, take its ListView and
 * read cells from views the adapter builds, so positions in assertions are data positions with
 * headers excluded. DataChange's static flags are reset before each test because they keep their
 * values across tests.
 */
package com.ixrozo.administrator.helpmake;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.collection.CollArtFragment;
import com.ixrozo.administrator.helpmake.collection.CollComFragment;
import com.ixrozo.administrator.helpmake.collection.CollectionActivity;
import com.ixrozo.administrator.helpmake.getNewsItem.NewsItemActivity;
import com.ixrozo.administrator.helpmake.getNewsItem.NewsItemTwoActivity;
import com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian.RiqianActivity;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.mycomment.MyComFragment;
import com.ixrozo.administrator.helpmake.mycomment.MyCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourites (我的收藏) and my comments (我的评论). */
public class CollectionTest extends AppTestCase {

    /**
     * Without this reset, a flag set by one test's navigation (for example wangqiriqian) would
     * steer the screens of the next.
     */
    @Before
    public void freshFlags() {
        // as at app start
        DataChange.isCollection = false;
        DataChange.isCollectionJinju = true;
        DataChange.wangqiriqian = DataChange.fromRiqianActivity = DataChange.fromMyCollection = false;
        DataChange.myCollectionCom = DataChange.calCollection = false;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void favouritesOpenFromMyTabWithArticlesFirst() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_rdv03); // 我的
        ListView items = main.findViewById(R.id.usercenter_list);
        // Position 2 of the 我的 menu list is the favourites entry: as a guest it leads to
        // LoginActivity, and the same tap after login() leads to CollectionActivity.
        items.performItemClick(null, 2, 2);
        assertEquals(LoginActivity.class.getName(), nextActivity(main).getComponent().getClassName()); // guest
        login("1", "pass");
        items.performItemClick(null, 2, 2);
        Intent intent = nextActivity(main);
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());

        CollectionActivity a = start(CollectionActivity.class, intent);
        // The articles tab must be checked when the screen opens.
        assertTrue(((RadioButton) a.findViewById(R.id.mycollection_radbtn_btn01)).isChecked());
        ListView arts = list(a, CollArtFragment.class);
        // User 1's seed favourites give two article rows, in the order asserted below.
        waitFor(() -> rows(arts) == 2);
        assertEquals(Arrays.asList("年轻人的第一份理财计划", "早餐吃什么更健康"), titles(arts));

        click(a, R.id.mycollection_radbtn_btn02);
        ListView sentences = list(a, CollComFragment.class);
        waitFor(() -> rows(sentences) == 2);
        assertEquals(golden("1").golden, text(row(sentences, 0), R.id.coll_com_list_describe));
        assertEquals(golden("2").golden, text(row(sentences, 1), R.id.coll_com_list_describe));
        click(a, R.id.collection_return);
        assertTrue(a.isFinishing());
    }

    @Test
    public void favouriteArticlesPageRefreshAndOpen() throws Exception {
        // Twelve favourites with pages of 10: page one shows tids 12 down to 3, the next load adds
        // 2 and 1 (row 11 is tid 1), a third load toasts 已加载全部, and a pull goes back to 10 rows.
        user("1").favArticles = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"));
        login("1", "pass");
        CollectionActivity a = start(CollectionActivity.class);
        ListView lv = list(a, CollArtFragment.class);
        waitFor(() -> rows(lv) == 10);
        assertEquals(article("12").title, titles(lv).get(0));
        loadMore(lv);
        waitFor(() -> rows(lv) == 12);
        assertEquals(article("1").title, titles(lv).get(11));
        loadMore(lv);
        waitForToast("已加载全部");
        assertEquals(12, rows(lv));
        pull(lv);
        waitFor(() -> rows(lv) == 10);

        // Position 1, not 0, because the XListView header takes position 0; data row 0 is the
        // newest favourite.
        lv.performItemClick(null, 1, 0); // tid 12, an own article
        Intent i = nextActivity(a);
        assertEquals(NewsItemActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("12", i.getStringExtra("tid"));
        assertEquals(article("12").title, i.getStringExtra("title"));
        // Position 4 is data row 3, counting down from tid 12.
        lv.performItemClick(null, 4, 0); // tid 9, an outside link
        i = nextActivity(a);
        assertEquals(NewsItemTwoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(server.domain() + "page/article.html?aid=9", i.getStringExtra("link"));
        assertEquals("9", i.getStringExtra("tid"));
    }

    @Test
    public void swipeCancelsFavouriteArticle() throws Exception {
        login("1", "pass");
        CollectionActivity a = start(CollectionActivity.class);
        ListView lv = list(a, CollArtFragment.class);
        waitFor(() -> rows(lv) == 2);
        // Cancelling row 0 must leave only favourite 3 at the server.
        swipeAndCancel(lv, 0);
        waitForToast("已取消收藏");
        assertEquals(Arrays.asList("3"), user("1").favArticles);
        // Titles are read only after 400 ms of looper time, giving the row's removal time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(Arrays.asList("早餐吃什么更健康"), titles(lv));
    }

    @Test
    public void favouriteSentencesPageRefreshAndOpen() throws Exception {
        // Keeps user 1's seed sentences and adds 14 goldens, 101 to 114, for 16 favourites in all.
        List<String> ids = new ArrayList<>(user("1").favGoldens);
        for (int n = 1; n <= 14; n++) {
            Store.Golden g = new Store.Golden();
            g.id = String.valueOf(100 + n);
            // daytime is in epoch seconds; n=14 gives 44 days of 86400 s back from now.
            g.daytime = System.currentTimeMillis() / 1000 - (30 + n) * 86400L;
            g.keywords = "词" + n;
            g.golden = "金句第" + n + "条";
            g.author = "名" + n;
            server.store().goldens.add(g);
            ids.add(g.id);
        }
        user("1").favGoldens = ids; // 16, newest last
        login("1", "pass");
        CollectionActivity a = start(CollectionActivity.class);
        click(a, R.id.mycollection_radbtn_btn02);
        ListView lv = list(a, CollComFragment.class);
        // Read from the end of favGoldens, sentence 114 comes first and a page holds 15, so golden
        // 2 arrives as row 15 on the second page.
        waitFor(() -> rows(lv) == 15);
        View first = row(lv, 0);
        Store.Golden g = golden("114");
        assertEquals("金句第14条", text(first, R.id.coll_com_list_describe));
        assertEquals("作者名14", text(first, R.id.coll_com_list_autho));
        // The date cell is the seconds value times 1000, formatted yyyy.MM.dd in the default time
        // zone.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date(g.daytime * 1000)), text(first, R.id.coll_com_list_time));
        loadMore(lv);
        waitFor(() -> rows(lv) == 16);
        assertEquals(golden("2").golden, text(row(lv, 15), R.id.coll_com_list_describe));
        loadMore(lv);
        waitForToast("已加载全部");
        pull(lv);
        waitFor(() -> rows(lv) == 15);

        // Position 1 is data row 0, golden 114: it must open RiqianActivity with that golden's
        // daytime as KEYWORD and set both flags.
        lv.performItemClick(null, 1, 0);
        Intent i = nextActivity(a);
        assertEquals(RiqianActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(g.daytime), i.getStringExtra("KEYWORD"));
        assertTrue(DataChange.wangqiriqian && DataChange.fromMyCollection);
    }

    @Test
    public void swipeCancelsFavouriteSentence() throws Exception {
        login("1", "pass");
        CollectionActivity a = start(CollectionActivity.class);
        click(a, R.id.mycollection_radbtn_btn02);
        ListView lv = list(a, CollComFragment.class);
        waitFor(() -> rows(lv) == 2);
        swipeAndCancel(lv, 0);
        waitForToast("已取消收藏");
        assertEquals(Arrays.asList("2"), user("1").favGoldens);
        // Unlike the article list, the sentence list must drop the row at once, with no wait.
        assertEquals(1, rows(lv));
        assertEquals(golden("2").golden, text(row(lv, 0), R.id.coll_com_list_describe));
    }

    @Test
    public void myCommentsTwoTabsPageAndRefresh() throws Exception {
        addComments("art", 15); // 16 with the seed's one
        login("1", "pass");
        MyCommentActivity a = start(MyCommentActivity.class);
        assertTrue(((RadioButton) a.findViewById(R.id.mycomment_radbtn_btn01)).isChecked());
        ListView lv = list(a, MyComFragment.class);
        // 16 art comments paged by 15: page one is the 15 newest, topped by 我的评论1, each showing
        // the title and text of article 2, which it comments on.
        waitFor(() -> rows(lv) == 15);
        View first = row(lv, 0);
        assertEquals("我的评论1", text(first, R.id.mycomment_list_pinglun));
        assertEquals(article("2").title, text(first, R.id.mycomment_list_name));
        assertEquals(article("2").comart, text(first, R.id.mycomment_list_comment));
        loadMore(lv);
        waitFor(() -> rows(lv) == 16);
        loadMore(lv);
        // The end-of-list toast here is 当前无更多数据, not the favourites' 已加载全部.
        waitForToast("当前无更多数据");
        pull(lv);
        waitFor(() -> rows(lv) == 15);

        click(a, R.id.mycomment_radbtn_btn02);
        ListView com = list(a, MyComFragment.class);
        // The second tab must use a separate MyComFragment, so the lists are different objects.
        assertFalse(com == lv);
        waitFor(() -> rows(com) == 2);
        List<String> mine = new ArrayList<>();
        for (Store.Comment c : server.store().comments) if ("1".equals(c.uid) && "com".equals(c.type)) mine.add(c.content);
        // Compared as sets, so the order of the com comments is not tested.
        assertEquals(new HashSet<>(mine), new HashSet<>(column(com, R.id.mycomment_list_pinglun)));
        click(a, R.id.mycomment_return);
        assertTrue(a.isFinishing());
    }

    @Test
    public void deletingACommentRemovesItOnce() throws Exception {
        addComments("art", 15);
        login("1", "pass");
        MyCommentActivity a = start(MyCommentActivity.class);
        ListView lv = list(a, MyComFragment.class);
        waitFor(() -> rows(lv) == 15);
        // getChildAt counts attached rows from the first visible one, so child 1 is the first data
        // row while the list is at the top.
        lv.getChildAt(1).findViewById(R.id.mycomment_list_delete).performClick(); // 我的评论1
        waitForToast("删除成功");
        assertEquals(null, comment("我的评论1"));
        // the page is read again and replaces the list: the 16th comment moves up, nothing twice
        waitFor(() -> rows(lv) == 15 && column(lv, R.id.mycomment_list_pinglun).contains(oldest()));
        List<String> shown = column(lv, R.id.mycomment_list_pinglun);
        assertEquals(15, new HashSet<>(shown).size());
        assertFalse(shown.contains("我的评论1"));
    }

    // ------------------------------------------------------------------ rules and refusals

    @Test
    public void emptyListsShowTheirEmptyViews() throws Exception {
        login("5", "pass"); // no favourites, no comments
        CollectionActivity a = start(CollectionActivity.class);
        View art = shown(a, CollArtFragment.class);
        waitFor(() -> art.findViewById(R.id.collection_art_nomsg).getVisibility() == View.VISIBLE);
        click(a, R.id.mycollection_radbtn_btn02);
        View com = shown(a, CollComFragment.class);
        waitFor(() -> com.findViewById(R.id.collection_com_nomsg).getVisibility() == View.VISIBLE);

        MyCommentActivity m = start(MyCommentActivity.class);
        View mine = shown(m, MyComFragment.class);
        waitFor(() -> mine.findViewById(R.id.mycom_com_fragment_listview_nomsg).getVisibility() == View.VISIBLE);
        // With nothing to list, the comment list must be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.mycom_com_fragment_listview).getVisibility());
    }

    @Test
    public void refusedListsAreTold() throws Exception {
        login("99", "pass"); // unknown at the stand-in
        start(CollectionActivity.class);
        waitForToast("请先登录");
        // Records the toast count so the second wait needs a new toast, not the one already
        // showing the same text.
        int told = ShadowToast.shownToastCount();
        start(MyCommentActivity.class);
        waitFor(() -> ShadowToast.shownToastCount() > told && "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void vanishedFavouriteOrCommentStaysListed() throws Exception {
        login("1", "pass");
        CollectionActivity a = start(CollectionActivity.class);
        ListView arts = list(a, CollArtFragment.class);
        waitFor(() -> rows(arts) == 2);
        synchronized (server) { // the hidden first fragment may still be asking
            server.store().articles.remove(article("1"));
        }
        // Cancelling a favourite whose article is gone must toast 文章不存在 and leave both rows.
        swipeAndCancel(arts, 0);
        waitForToast("文章不存在");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, rows(arts));

        MyCommentActivity m = start(MyCommentActivity.class);
        ListView lv = list(m, MyComFragment.class);
        waitFor(() -> rows(lv) == 1);
        synchronized (server) { // deleted elsewhere
            server.store().comments.removeIf(c -> "1".equals(c.uid) && "art".equals(c.type));
        }
        // Child 1 is the only data row; its comment is gone at the server, so the delete must be
        // refused and the row kept.
        lv.getChildAt(1).findViewById(R.id.mycomment_list_delete).performClick();
        waitForToast("评论不存在");
        assertEquals(1, rows(lv));
    }

    // ------------------------------------------------------------------ helpers

    private Store.User user(String uid) {
        return server.store().users.get(uid);
    }

    /**
     * Linear search of the store; null when no article has that tid, as with golden() and
     * comment().
     */
    private Store.Article article(String tid) {
        for (Store.Article x : server.store().articles) if (x.tid.equals(tid)) return x;
        return null;
    }

    private Store.Golden golden(String id) {
        for (Store.Golden x : server.store().goldens) if (x.id.equals(id)) return x;
        return null;
    }

    private Store.Comment comment(String content) {
        for (Store.Comment c : server.store().comments) if (c.content.equals(content)) return c;
        return null;
    }

    /** Gives user 1 that many more comments of the type, "我的评论1" the newest, all newer than the seed's. */
    private void addComments(String type, int n) {
        for (int k = 1; k <= n; k++) {
            Store.Comment c = new Store.Comment();
            c.id = String.valueOf(1000 + k);
            c.type = type;
            c.jid = "2";
            c.uid = "1";
            c.content = "我的评论" + k;
            // Times in milliseconds: with n=15, k=1 gets now plus 14 s and k=15 gets now, so a
            // lower k is newer and 我的评论1 is the newest.
            c.time = System.currentTimeMillis() + (n - k) * 1000L;
            server.store().comments.add(c);
        }
    }

    /** Content of user 1's oldest art comment (the seed's). */
    private String oldest() {
        Store.Comment o = null;
        for (Store.Comment c : server.store().comments) {
            // Keeps the smallest time; o stays null when user 1 has no art comment, and o.content
            // then throws.
            if ("1".equals(c.uid) && "art".equals(c.type) && (o == null || c.time < o.time)) o = c;
        }
        return o.content;
    }

    /** The view of the fragment of that class that is shown (not hidden). */
    private View shown(AppCompatActivity a, Class<? extends Fragment> cls) {
        // Idles first so pending fragment transactions have run before the manager is read.
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Both tabs' fragments can be attached at once with one hidden, so only the unhidden
            // one with a view counts.
            if (cls.isInstance(f) && !f.isHidden() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    private ListView list(AppCompatActivity a, Class<? extends Fragment> cls) {
        View v = shown(a, cls);
        // Tries the list ids of the three fragment layouts in turn and returns the first the view
        // contains.
        for (int id : new int[]{R.id.collection_art_listview, R.id.collection_com_listview, R.id.mycom_com_fragment_listview}) {
            if (v.findViewById(id) != null) return v.findViewById(id);
        }
        throw new AssertionError();
    }

    private List<String> column(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(lv); i++) out.add(text(row(lv, i), id));
        return out;
    }

    private List<String> titles(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(lv); i++) {
            View r = row(lv, i);
            // Favourite rows come in two layouts, so the title is read from data_title when it
            // exists, else from main_list_adv_title.
            out.add(text(r, r.findViewById(R.id.data_title) != null ? R.id.data_title : R.id.main_list_adv_title));
        }
        return out;
    }

    /** Swipes data row i to the left and taps the 取消收藏 it shows. */
    private void swipeAndCancel(ListView lv, int i) {
        idle();
        // Data index to child index: add the header count and subtract the first visible position,
        // since getChildAt counts only attached rows.
        ViewGroup r = (ViewGroup) lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
        float y = r.getTop() + r.getHeight() / 2f;
        // A drag at mid-row from x 250 to 120 in two moves; the row must end with scrollX > 0,
        // showing its hidden button.
        touch(lv, MotionEvent.ACTION_DOWN, 250, y);
        touch(lv, MotionEvent.ACTION_MOVE, 220, y);
        touch(lv, MotionEvent.ACTION_MOVE, 120, y);
        touch(lv, MotionEvent.ACTION_UP, 120, y);
        assertTrue(r.getScrollX() > 0);
        View cancel = withText(r, "取消收藏");
        cancel.performClick();
    }

    private static View withText(View v, String s) {
        // Depth-first search returning the first TextView whose text equals s, or null if none.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = withText(((ViewGroup) v).getChildAt(k), s);
                if (f != null) return f;
            }
        }
        return null;
    }
}
