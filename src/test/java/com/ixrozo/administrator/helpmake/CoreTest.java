/*
 * Two small checks: the contact screen's return bar finishes it, and DbUtils reports uid and way
 * from the stored login row, both -1 when there is none or after clear().
 */
package com.ixrozo.administrator.helpmake;

import com.ixrozo.administrator.helpmake.db.DbUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CoreTest extends AppTestCase {

    @Test
    public void contactScreenReturnBarFinishesIt() {
        LianXiKeFuActivity a = start(LianXiKeFuActivity.class);
        click(a, R.id.lianxi_kefu_return);
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginRowsDecideUidAndWay() {
        DbUtils db = new DbUtils(RuntimeEnvironment.getApplication());
        assertEquals("-1", db.getUid());
        // The same call login() uses, with "1" as its third argument.
        db.addNews("12", "wechat", "1");
        assertEquals("12", db.getUid());
        assertEquals("wechat", db.getWay());
        db.clear();
        assertEquals("-1", db.getUid());
        assertEquals("-1", db.getWay());
    }
}
