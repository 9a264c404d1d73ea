/*
 * Robolectric tests that drive the app's start screen, guide, main tabs and news screens against a
 * local server whose data each test edits through server.store(). Each edit is made inside
 * synchronized (server), because the server answers from other threads. A test starts an activity,
 * waits with waitFor or waitForToast until the asynchronous load shows up in the views, and then
 * checks rows, intents, shared content and the server's records. The @Before method clears static
 * state that would otherwise carry over between tests in the same process. The private helpers at
 * the end find lists, rows, tab fragments and drawables, and they build the intents that list rows
 * send.
 */
package com.ixrozo.administrator.helpmake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrozo.administrator.helpmake.adapter.NewsInfoCarid;
import com.ixrozo.administrator.helpmake.getNews.CardIdInfoDbUtil;
import com.ixrozo.administrator.helpmake.getNews.GetNewsAdapter;
import com.ixrozo.administrator.helpmake.getNews.NewsFragment;
import com.ixrozo.administrator.helpmake.getNews.NewsInfoDbUtil;
import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;
import com.ixrozo.administrator.helpmake.getNewsItem.NewsItemActivity;
import com.ixrozo.administrator.helpmake.getNewsItem.NewsItemTwoActivity;
import com.ixrozo.administrator.helpmake.guild.GuildActivity;
import com.ixrozo.administrator.helpmake.guild.StartActivity;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.JinJuFragment;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.CommentActivity;
import com.ixrozo.administrator.helpmake.jinbang.JinBangFragment;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.personalCenter.PersonalCenterFragment;
import com.ixrozo.administrator.helpmake.search.SearchActivity;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.xlistview.XListView;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, main tabs and news (list, article, favourite, share, search). */
public class NewsJobsTest extends AppTestCase {

    /**
     * Each test needs a fresh start for the news paging counters and for the two cache helpers.
     * Any static field whose type is the helper class itself is cleared, so the next helper made
     * builds a new instance on the current test's context. Clearing OnekeyShare.lastShown means
     * assertShared can only see a share made in the running test.
     */
    @Before
    public void freshStatics() throws Exception {
        // kept for the process: paging, and cache helpers holding an earlier test's context
        NewsFragment.pageNew = NewsFragment.cardIdNew = 0;
        // The reflection walks every declared field. Only a field typed as its own class is
        // touched, so other fields keep their values.
        for (Class<?> c : new Class<?>[]{CardIdInfoDbUtil.class, NewsInfoDbUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    // The null target passed to Field.set works for static fields, which is how
                    // these singleton holders are treated here.
                    f.set(null, null);
                }
            }
        }
        OnekeyShare.lastShown = null;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void firstLaunchShowsTheGuideOnceThenMain() throws Exception {
        // On a first launch, StartActivity starts the guide rather than MainActivity. It also
        // finishes itself and stores IS_FIRST as false in its preferences.
        StartActivity s = start(StartActivity.class);
        // The next activity is started some time after onCreate, so waitNext polls for it rather
        // than reading it at once.
        Intent guide = waitNext(s);
        assertEquals(GuildActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(s.isFinishing());
        assertFalse(s.getSharedPreferences(StartActivity.NAME, 0).getBoolean(StartActivity.IS_FIRST, true));

        GuildActivity g = start(GuildActivity.class, guide);
        ViewPager vp = g.findViewById(R.id.guild_vp);
        // The guide pager holds three pages. The button label and the indicator images change when
        // the last page (index 2) is selected.
        assertEquals(3, vp.getChildCount());
        assertEquals("跳过", t(g, R.id.guild_brn));
        assertEquals(R.mipmap.adware_style_selected, res(g, R.id.Log_img01));
        vp.setCurrentItem(2);
        idle();
        assertEquals("开始", t(g, R.id.guild_brn));
        assertEquals(R.mipmap.adware_style_default, res(g, R.id.Log_img01));
        assertEquals(R.mipmap.adware_style_selected, res(g, R.id.Log_img03));
        click(g, R.id.guild_brn);
        assertEquals(MainActivity.class.getName(), nextActivity(g).getComponent().getClassName());

        // Shared preferences keep the stored false within the test, so a second start goes
        // straight to MainActivity.
        StartActivity later = start(StartActivity.class);
        assertEquals(MainActivity.class.getName(), waitNext(later).getComponent().getClassName());
    }

    @Test
    public void mainTabsShowTheirFragmentsAndBackTwiceExits() throws Exception {
        // The tabs are clicked in the order 2, 3, 4, 1, so the last click comes back to the news
        // tab.
        MainActivity m = main();
        Fragment news = shown(m);
        assertTrue(news instanceof MainFragment);
        int[] ids = {R.id.main_rdv02, R.id.main_rdv03, R.id.main_rdv04, R.id.main_rdv01};
        Class<?>[] tabs = {JinBangFragment.class, PersonalCenterFragment.class, JinJuFragment.class, MainFragment.class};
        for (int i = 0; i < ids.length; i++) {
            click(m, ids[i]);
            assertEquals(tabs[i], shown(m).getClass());
        }
        // The news tab returns the same fragment instance and the count stays at four, which means
        // the tabs are hidden and shown rather than rebuilt.
        assertSame(news, shown(m));
        assertEquals(4, tabFragments(m).size());

        // The first back press only toasts. The process is still alive and both caches still hold
        // data.
        back(m);
        assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertNotNull(new CardIdInfoDbUtil(m).getAllObj());
        assertFalse(new NewsInfoDbUtil(m).getAllObj().isEmpty());
        // A second back press kills the process and empties both caches: the card-id cache returns
        // null and the news cache returns an empty list.
        back(m);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(new CardIdInfoDbUtil(m).getAllObj());
        assertTrue(new NewsInfoDbUtil(m).getAllObj().isEmpty());
    }

    @Test
    public void newsHomeMakesATabPerCategoryCachedForTheNextStart() throws Exception {
        // The three tab titles come from the categories on the server. Selecting tab index 2 loads
        // category 3, which has four rows.
        MainActivity m = main();
        TabLayout tabs = m.findViewById(R.id.main_fragment_tab);
        assertEquals(Arrays.asList("热点", "科技", "生活"), tabTitles(tabs));
        tabs.getTabAt(2).select();
        waitFor(() -> list(m, 3) != null && rows(list(m, 3)) == 4);
        assertEquals("晚上睡不好怎么办", title(list(m, 3), 0));
        // The card-id cache now holds all three categories.
        assertEquals(3, new CardIdInfoDbUtil(m).getAllObj().getCarlist().size());

        // the process ends without onDestroy; the next start shows the cached categories without asking
        synchronized (server) {
            // Category 4 is added only on the server. The second MainActivity still shows three
            // tabs, which shows it used the cached categories.
            Store.Category c = new Store.Category();
            c.id = 4;
            c.name = "财经";
            server.store().categories.add(c);
        }
        MainActivity next = main();
        assertEquals(Arrays.asList("热点", "科技", "生活"), tabTitles(next.findViewById(R.id.main_fragment_tab)));

        // The more icon on the first activity opens the search screen.
        click(m, R.id.mainfragment_more_img);
        assertEquals(SearchActivity.class.getName(), nextActivity(m).getComponent().getClassName());
    }

    @Test
    public void categoryListShowsBannerAndRowsRefreshesAndPages() throws Exception {
        // Twenty articles (tids 101–120) join the five that category 1 already has, for 25 in all.
        // Only tid 101 gets isopen 2, which is the ad mark.
        synchronized (server) {
            for (int i = 101; i <= 120; i++) server.store().articles.add(article(i, 1, i == 101 ? 2 : 0));
        }
        MainActivity m = main();
        ListView lv = list(m, 1);
        // Adapter position 1 is the header that holds the banner and its caption; row positions
        // start after the headers.
        View header = lv.getAdapter().getView(1, null, lv);
        assertEquals("每日金句上线啦", text(header, R.id.news_txt));
        assertNotNull(((ImageView) ((ViewGroup) ((ViewGroup) header.findViewById(R.id.news_banner)).getChildAt(0)).getChildAt(0)).getDrawable());
        // Pages hold ten rows with the newest first, so row 0 is tid 120. The pages then grow 10 →
        // 20 → 25, and a fourth load only toasts that there is no more data.
        assertEquals(10, rows(lv));
        assertEquals("加更120", title(lv, 0));

        loadMore(lv);
        waitFor(() -> rows(lv) == 20);
        loadMore(lv);
        waitFor(() -> rows(lv) == 25);
        loadMore(lv);
        waitForToast("当前无更多数据");
        assertEquals(25, rows(lv));
        // Rows 19–24 are tid 101 followed by the five articles the category already had.
        assertEquals(Arrays.asList("加更101", "新闻早知道：今日要闻", "存钱的三个好习惯", "帮赚邀请好友活动说明", "周末短途旅行去哪儿", "年轻人的第一份理财计划"),
                titles(lv).subList(19, 25));
        // an ad mark (isopen 2); no tag, no comments, not hot; tag; big-image row (isopen 1); hot with 4 comments
        View ad = row(lv, 19), plain = row(lv, 20), tagged = row(lv, 21), hot = row(lv, 24);
        // For an ad-marked row, the ad mark is shown and the tag label is gone. A plain row hides
        // its hot badge and comment count as INVISIBLE, so they still take up space.
        assertEquals(View.VISIBLE, ad.findViewById(R.id.main_list_smoree_adv01).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.main_list_smoree_adv).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.main_list_smoree_adv).getVisibility());
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.data_hot).getVisibility());
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.data_intransit).getVisibility());
        assertEquals("理财", text(tagged, R.id.main_list_smoree_adv));
        assertNotNull(row(lv, 22).findViewById(R.id.main_list_adv_img));
        assertEquals(View.VISIBLE, hot.findViewById(R.id.data_hot).getVisibility());
        assertEquals("4", text(hot, R.id.data_intransit));
        // the page is kept for its category
        boolean kept = false;
        // The news cache stores the last page per category id. For category 1 its sum field reads
        // 25, the total loaded.
        for (NewsInfoCarid c : new NewsInfoDbUtil(m).getAllObj()) kept |= c.getCarid() == 1 && c.getNewsInfo().getSum().equals("25");
        assertTrue(kept);

        synchronized (server) {
            // Adding tid 121 and pulling to refresh resets the list to one page of ten, with the
            // new article on top.
            server.store().articles.add(article(121, 1, 0));
        }
        pull(lv);
        waitFor(() -> rows(lv) == 10 && "加更121".equals(title(lv, 0)));
        // No log line may contain the MD5 digest of SortToUp.newsSort().
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) assertFalse(l.msg.contains(Md5.md5(SortToUp.newsSort())));
    }

    @Test
    public void touchAndReleaseAtTheBottomLoadsOnePage() throws Exception {
        // There are 25 new articles plus the category's own five. A touch-scroll followed by idle
        // at the bottom should fetch exactly one more page, for 20 rows.
        synchronized (server) {
            for (int i = 101; i <= 125; i++) server.store().articles.add(article(i, 1, 0));
        }
        XListView lv = (XListView) list(main(), 1);
        // Forty scrolls of 300 pixels move the list to its end before the scroll-state changes are
        // fed in.
        for (int n = 0; n < 40; n++) lv.scrollListBy(300);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(lv) >= 20);
        // The pause and the extra idle give a second, unwanted page time to arrive, so the count
        // of 20 proves that only one was asked for.
        Thread.sleep(300);
        idle();
        assertEquals(20, rows(lv));
    }

    @Test
    public void categoryWithoutBannersShowsItsRows() throws Exception {
        synchronized (server) {
            // With no banners, the header caption is empty and no error toast appears.
            server.store().banners.clear();
        }
        ListView lv = list(main(), 1);
        assertEquals("", text(lv.getAdapter().getView(1, null, lv), R.id.news_txt));
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycledRowDropsTheHotBadgeWhenHotIsNull() {
        // The first bean has a hot value and the second has none, so its hot field is null.
        Gson g = new Gson();
        List<NewsInfo.NewlistBean> l = Arrays.asList(g.fromJson("{hot:'热门',conment:'0'}", NewsInfo.NewlistBean.class),
                g.fromJson("{conment:'0'}", NewsInfo.NewlistBean.class));
        GetNewsAdapter ad = new GetNewsAdapter(l, RuntimeEnvironment.getApplication());
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // The row built for the first bean is passed back as convertView for the second. Its hot
        // badge must be reset to INVISIBLE and not left visible from the reuse.
        View v = ad.getView(1, ad.getView(0, null, parent), parent);
        assertEquals(View.INVISIBLE, v.findViewById(R.id.data_hot).getVisibility());
    }

    @Test
    public void bannerOpensItsLinkPageWhichCountsTheViewAndShares() throws Exception {
        MainActivity m = main();
        ListView lv = list(m, 1);
        // Tapping the first banner opens the link page with the banner's link and tid 0.
        tap(lv.getAdapter().getView(1, null, lv).findViewById(R.id.news_banner));
        Intent i = nextActivity(m);
        String link = server.domain() + "page/article.html?aid=1";
        assertEquals(NewsItemTwoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(link, i.getStringExtra("link"));
        assertEquals("0", i.getStringExtra("tid"));

        NewsItemTwoActivity a = start(NewsItemTwoActivity.class, i);
        // A loading dialog shows until the WebViewClient reports the page finished. The share
        // button is GONE before that.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebView web = a.findViewById(R.id.news_item_two_web);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.news_item_two_web_share).getVisibility());
        finished(web);
        assertFalse(loading.isShowing());
        // Opening the page records a view on the server under tid 0.
        waitFor(() -> server.store().views.containsKey("0"));
        click(a, R.id.news_item_two_web_share);
        // The banner caption is passed as both title and text, and the link as both url and
        // titleUrl.
        assertShared("每日金句上线啦", "每日金句上线啦", server.domain() + "uploads/banner/1.jpg", link);
    }

    @Test
    public void rowsOpenTheArticleWithCountHeartAndComments() throws Exception {
        // User 1 is logged in, so the article screen shows the favourite icon as checked for this
        // user.
        login("1", "pass");
        MainActivity m = main();
        ListView lv = list(m, 1);
        // Row 2 has isopen 1 and a link, so it opens the link page and passes isopen along. Row 4
        // opens the native article screen with tid, title and image.
        tapRow(lv, 2, 2);
        Intent two = nextActivity(m);
        assertEquals(NewsItemTwoActivity.class.getName(), two.getComponent().getClassName());
        assertEquals(server.domain() + "page/article.html?aid=5", two.getStringExtra("link"));
        assertEquals(1, two.getIntExtra("isopen", 0));
        tapRow(lv, 4, 2);
        Intent i = nextActivity(m);
        assertEquals(NewsItemActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("tid"));
        assertEquals("年轻人的第一份理财计划", i.getStringExtra("title"));
        assertEquals(server.domain() + "uploads/news/1.jpg", i.getStringExtra("img"));

        NewsItemActivity a = openArticle(i);
        // The comment count of 4 comes from the server's data for article 1.
        assertEquals("4", t(a, R.id.news_item_pinglun_num));
        assertEquals(R.mipmap.details_icon_praise_content, res(a, R.id.news_item_shoucang));
        assertEquals(View.VISIBLE, a.findViewById(R.id.webview_share).getVisibility());
        // The server's visit counter for article 1 must reach 321 after the article is opened.
        waitFor(() -> art("1").visit == 321);
        // Both the comment count area and the comment button open CommentActivity with the article
        // id as JID and FLAG set to art.
        for (int id : new int[]{R.id.news_item_pinglun, R.id.news_item_button}) {
            click(a, id);
            Intent c = nextActivity(a);
            assertEquals(CommentActivity.class.getName(), c.getComponent().getClassName());
            assertEquals("1", c.getStringExtra("JID"));
            assertEquals("art", c.getStringExtra("FLAG"));
        }
    }

    @Test
    public void favouriteAndUnfavouriteAnArticle() throws Exception {
        // Without a login, tapping favourite sends the user to LoginActivity.
        NewsItemActivity guest = openArticle(articleIntent("4"));
        click(guest, R.id.news_item_shoucang);
        assertEquals(LoginActivity.class.getName(), nextActivity(guest).getComponent().getClassName());

        login("2", "pass");
        Store.User u = server.store().users.get("2");
        NewsItemActivity a = openArticle(articleIntent("4"));
        assertEquals(R.mipmap.details_icon_praise_content_unchecked, res(a, R.id.news_item_shoucang));
        // Favouriting as user 2 flips the icon once the server answers, stores the article id and
        // sets the user's points to 805. It also shows a popup with the points gained.
        click(a, R.id.news_item_shoucang);
        waitFor(() -> res(a, R.id.news_item_shoucang) == R.mipmap.details_icon_praise_content);
        assertEquals(Arrays.asList("4"), u.favArticles);
        assertEquals(805, u.points);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("帮点+5", text(pop.getContentView(), R.id.popupwindow_txt));

        // Unfavouriting empties the list and opens no new popup, so the latest popup is still the
        // earlier one.
        click(a, R.id.news_item_shoucang);
        waitFor(() -> res(a, R.id.news_item_shoucang) == R.mipmap.details_icon_praise_content_unchecked);
        assertTrue(u.favArticles.isEmpty());
        assertSame(pop, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void shareAnArticleHandsOverTitleSummaryImageAndPage() throws Exception {
        NewsItemActivity a = openArticle(articleIntent("2"));
        String page = server.domain() + "page/article.html?aid=2";
        // lastShown is cleared before each click, so each of the three share controls must produce
        // its own share with the same content.
        for (int id : new int[]{R.id.ll_share, R.id.webview_share_title, R.id.news_item_fenxiang}) {
            OnekeyShare.lastShown = null;
            click(a, id);
            assertShared("手机续航的五个小技巧", "关掉这些设置，电量多用半天。", server.domain() + "uploads/news/2.jpg", page);
        }
    }

    @Test
    public void onlyBackClosesTheArticle() throws Exception {
        NewsItemActivity a = openArticle(articleIntent("2"));
        // A volume key is ignored; only back finishes the screen.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void linkPageLoadsBelowApi21() throws Exception {
        // SDK_INT is a process-wide static field. It is lowered to 19 for this test and put back
        // to 35 in finally, so later tests run at that level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsItemTwoActivity.class).putExtra("link", server.domain() + "page/article.html?aid=5");
            WebView web = start(NewsItemTwoActivity.class, i).findViewById(R.id.news_item_two_web);
            assertEquals(i.getStringExtra("link"), shadowOf(web).getLastLoadedUrl());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void searchByLabelOrKeyboardPagesRefreshesAndClears() throws Exception {
        // Seventeen category-2 articles are added. Searching by a label gives 18 results in all,
        // shown as a page of 15 and then 3 more.
        synchronized (server) {
            for (int i = 101; i <= 117; i++) server.store().articles.add(article(i, 2, 0));
        }
        SearchActivity s = start(SearchActivity.class);
        ViewGroup labels = s.findViewById(R.id.search_flowlayout);
        // The label list arrives asynchronously, so the test waits for all six labels.
        waitFor(() -> labels.getChildCount() == 6);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < 6; i++) words.add(((TextView) labels.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("理财", "健康", "科技", "旅行", "美食", "读书"), words);

        ListView lv = s.findViewById(R.id.search_listview);
        // Clicking label index 2 fills the search box with that word, shows the list and hides the
        // labels. The server's counter for that keyword reaches 8.
        labels.getChildAt(2).performClick();
        waitFor(() -> rows(lv) == 15);
        assertEquals("科技", t(s, R.id.search_edt));
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(View.GONE, labels.getVisibility());
        assertEquals(8, (int) server.store().keywords.get("科技"));
        loadMore(lv);
        waitFor(() -> rows(lv) == 18);
        Thread.sleep(300);
        idle();
        // The pause and idle let any duplicate request finish before the count is checked.
        assertEquals(18, rows(lv)); // each page asked once
        loadMore(lv);
        waitForToast("当前无更多数据");
        // Pulling to refresh brings the list back to the first page of 15. Row 0 is the newest
        // match, tid 117, and the search list has one header.
        pull(lv);
        waitFor(() -> rows(lv) == 15);
        tapRow(lv, 0, 1);
        Intent i = nextActivity(s);
        assertEquals(NewsItemActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("117", i.getStringExtra("tid"));

        // A search with no results toasts, brings the labels back and makes the list INVISIBLE.
        search(s, "不存在的文章");
        waitForToast("暂无数据...");
        assertEquals(View.VISIBLE, labels.getVisibility());
        assertEquals(View.INVISIBLE, lv.getVisibility());
        search(s, "番茄");
        waitFor(() -> rows(lv) == 1 && lv.getVisibility() == View.VISIBLE);
        assertEquals("家常美食：番茄炒蛋的秘诀", title(lv, 0));

        // The delete control empties the box, and cancel finishes the screen.
        click(s, R.id.search_delete);
        assertEquals("", t(s, R.id.search_edt));
        click(s, R.id.search_quxiao);
        assertTrue(s.isFinishing());
    }

    // ------------------------------------------------------------------ rules and errors

    @Test
    public void rowsWithoutLinkAndBannersWithoutHttpStayInTheApp() throws Exception {
        synchronized (server) {
            // Article 5 keeps isopen 1 but loses its link, so its row opens the native article
            // screen instead of the link page.
            art("5").links = null;
        }
        MainActivity m = main();
        ListView lv = list(m, 1);
        tapRow(lv, 2, 2);
        Intent i = nextActivity(m);
        assertEquals(NewsItemActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("5", i.getStringExtra("tid"));
        Banner banner = lv.getAdapter().getView(1, null, lv).findViewById(R.id.news_banner);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(3, false);
        idle();
        // After the banner pager is moved to item 3, the header caption belongs to a banner whose
        // link does not start with http. Tapping it starts no activity.
        assertEquals("帮点兑换说明", text(lv.getAdapter().getView(1, null, lv), R.id.news_txt));
        tap(banner);
        assertNull(nextActivity(m));
    }

    @Test
    public void unreachableServerLeavesTheRetryPanel() throws Exception {
        // Port 1 on the loopback address refuses connections, so the first request fails with the
        // timeout toast and the retry panel shows.
        String base = Constant.BASE_URL;
        Constant.BASE_URL = "http://127.0.0.1:1/index.php/app/";
        MainActivity m = start(MainActivity.class);
        waitForToast("服务器请求超时");
        View panel = m.findViewById(R.id.main_rlv_error);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The real base URL is restored before retrying, so the retry reaches the server and
        // builds the three tabs.
        Constant.BASE_URL = base;
        panel.performClick();
        waitFor(() -> ((TabLayout) m.findViewById(R.id.main_fragment_tab)).getTabCount() == 3);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void withoutNetworkTheArticleShowsTheRetryPanel() throws Exception {
        // With no active network and no mobile or Wi-Fi info, the article screen shows its error
        // view and loads no URL. The original network info is kept so it can be put back.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        NewsItemActivity a = start(NewsItemActivity.class, articleIntent("1"));
        Thread.sleep(300);
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.webview_error).getVisibility());
        assertNull(shadowOf((WebView) a.findViewById(R.id.news_item_webview)).getLastLoadedUrl());
        // Once the network is back, refresh loads the page and the error view becomes INVISIBLE.
        shadowOf(cm).setActiveNetworkInfo(net);
        click(a, R.id.refresh_page);
        waitFor(() -> shadowOf((WebView) a.findViewById(R.id.news_item_webview)).getLastLoadedUrl() != null);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.webview_error).getVisibility());
    }

    @Test
    public void refusedArticleAndFavouriteAreToasted() throws Exception {
        // Article 3 is removed from the server, so opening it gives the not-found toast.
        // articleIntent then fills empty extras because art returns null.
        synchronized (server) {
            server.store().articles.remove(art("3"));
        }
        start(NewsItemActivity.class, articleIntent("3"));
        waitForToast("文章不存在");

        login("99", "pass"); // a login the stand-in no longer knows
        NewsItemActivity a = openArticle(articleIntent("4"));
        // User 99 is not on the server, so favouriting is refused with a login toast and the icon
        // stays unchecked.
        click(a, R.id.news_item_shoucang);
        waitForToast("请先登录");
        assertEquals(R.mipmap.details_icon_praise_content_unchecked, res(a, R.id.news_item_shoucang));
    }

    // ------------------------------------------------------------------ helpers

    private static Store.Article article(int tid, int car, int isopen) {
        // Builds an article for the given category. The title and summary carry the tid, so rows
        // can be told apart.
        Store.Article a = new Store.Article();
        a.tid = String.valueOf(tid);
        a.carId = car;
        a.title = "加更" + tid;
        a.comart = "科技摘要" + tid;
        a.body = "正文";
        a.image = "uploads/news/" + tid + ".jpg";
        a.isopen = isopen;
        // Only articles with a nonzero isopen get a link page path; the others open natively.
        a.links = isopen == 0 ? null : "page/article.html?aid=" + tid;
        return a;
    }

    private static Store.Article art(String tid) {
        // A linear scan by tid that returns null when no article matches.
        for (Store.Article a : server.store().articles) if (a.tid.equals(tid)) return a;
        return null;
    }

    /** The Intent a list row builds for an article opening in NewsItemActivity. */
    private Intent articleIntent(String tid) {
        // When the article is absent, the title, summary and image extras are empty strings, not
        // null.
        Store.Article s = art(tid);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsItemActivity.class);
        i.putExtra("tid", tid);
        i.putExtra("title", s == null ? "" : s.title);
        i.putExtra("comart", s == null ? "" : s.comart);
        i.putExtra("img", s == null ? "" : server.domain() + s.image);
        return i;
    }

    /** Opens the article and lets its page load. */
    private NewsItemActivity openArticle(Intent i) throws Exception {
        NewsItemActivity a = start(NewsItemActivity.class, i);
        WebView web = a.findViewById(R.id.news_item_webview);
        // The page URL is set asynchronously, so the helper waits for it before checking that it
        // is the article page for this tid.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server.domain() + "page/article.html?aid=" + i.getStringExtra("tid"), shadowOf(web).getLastLoadedUrl());
        finished(web);
        return a;
    }

    /** What the WebView does when its page has loaded. */
    private void finished(WebView web) {
        // The shadow WebView fetches nothing, so the client's onPageFinished is called by hand
        // with the loaded URL. The idle step then runs whatever it posts.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        idle();
    }

    private void assertShared(String title, String text, String img, String url) {
        // The expected url is compared twice, against both url and titleUrl.
        OnekeyShare o = OnekeyShare.lastShown;
        assertEquals(Arrays.asList(title, text, img, url, url), Arrays.asList(o.title, o.text, o.imageUrl, o.url, o.titleUrl));
    }

    /** MainActivity with its first news page loaded. */
    private MainActivity main() throws Exception {
        MainActivity m = start(MainActivity.class);
        // The news list exists only once its fragment view is created, so the helper waits for a
        // non-null list with at least one row.
        waitFor(() -> list(m, 1) != null && rows(list(m, 1)) > 0);
        return m;
    }

    private static List<Fragment> tabFragments(MainActivity m) {
        List<Fragment> l = new ArrayList<>();
        // Only fragments placed in main_layout count as tabs; other fragments in the manager are
        // left out.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.main_layout) l.add(f);
        return l;
    }

    /**
     * Fails if more than one tab fragment is visible, and returns null if none is.
     */
    private static Fragment shown(MainActivity m) {
        Fragment shown = null;
        for (Fragment f : tabFragments(m)) {
            if (!f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }

    /** The list of the news page of that category. */
    private static ListView list(MainActivity m, int carId) {
        // Category pages are child fragments of the first tab fragment, which is the news home. A
        // page is matched by its string category id and is skipped until its view exists.
        for (Fragment f : tabFragments(m).get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof NewsFragment && ((NewsFragment) f).getCarId().equals("" + carId) && f.getView() != null) {
                return f.getView().findViewById(R.id.news_listview);
            }
        }
        return null;
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) l.add(tabs.getTabAt(i).getText().toString());
        return l;
    }

    /**
     * A row uses either the normal layout with data_title or the big-image layout with
     * main_list_adv_title. The title is read from whichever one the row has.
     */
    private String title(ListView lv, int i) {
        View r = row(lv, i);
        return text(r, r.findViewById(R.id.data_title) != null ? R.id.data_title : R.id.main_list_adv_title);
    }

    private List<String> titles(ListView lv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rows(lv); i++) l.add(title(lv, i));
        return l;
    }

    private void tapRow(ListView lv, int i, int headers) {
        // The adapter position adds the header count to the row index; the row index is passed as
        // the id.
        lv.performItemClick(row(lv, i), i + headers, i);
        idle();
    }

    private String t(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int res(Activity a, int id) {
        // Returns the resource id the ImageView's drawable was created from, so icon states can be
        // compared by id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Types the words and presses the keyboard's search key. */
    private void search(Activity s, String words) {
        // Typing alone does not search. The IME search action sent next is what starts it.
        type(s, R.id.search_edt, words);
        ((TextView) s.findViewById(R.id.search_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private Intent waitNext(Activity a) throws Exception {
        // Polls until an activity start is queued, then takes that intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return nextActivity(a);
    }

    private void back(Activity a) {
        // Only a key-down event is sent, which is enough for the screens tested here.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private void tap(View v) {
        // A down and an up at the view's centre make a tap that view touch handlers such as the
        // banner's see.
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
        idle();
    }

}
