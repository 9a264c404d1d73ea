package com.ixrozo.administrator.helpmake;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.backend.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stand-in backend runs in this JVM, the app points at it, and each
 * test starts from the backend's seed state with nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StandInServer server;

    @Before
    public void pointAppAtStandIn() throws Exception {
        if (server == null) {
            server = StandInServer.start(Integer.getInteger("standin.port", StandInServer.DEFAULT_PORT));
        }
        server.reset();
        Constant.DOMAIN_NAME = server.domain();
        Constant.BASE_URL = Constant.DOMAIN_NAME + "index.php/app/";
    }

    /** Logs the user in as the app does after a login: a row in the news table. */
    protected void login(String uid, String way) {
        new DbUtils(RuntimeEnvironment.getApplication()).addNews(uid, way, "1");
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        c.setup();
        idle();
        return c.get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs what the main looper has queued, requests' answers included. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets requests (on RxJava's io threads) answer until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in 10 s");
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected Intent nextActivity(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A list's rows, its header and footer views left out. */
    protected static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    protected static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    protected static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Pulls an XListView down past its header and lets go, then waits out the lists' 500 ms. */
    protected void pull(ListView lv) {
        touch(lv, MotionEvent.ACTION_DOWN, 100, 20);
        for (int y = 60; y <= 420; y += 60) touch(lv, MotionEvent.ACTION_MOVE, 100, y);
        touch(lv, MotionEvent.ACTION_UP, 100, 420);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps an XListView's footer (查看更多), then waits out the lists' 500 ms. */
    protected void loadMore(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        ad.getView(ad.getCount() - 1, null, lv).findViewById(R.id.xlistview_footer_content).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
