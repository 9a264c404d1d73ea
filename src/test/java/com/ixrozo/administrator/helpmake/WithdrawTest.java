/*
 * Drives the withdrawal of points through the app's screens under Robolectric and checks the
 * results against the server store. stepOne opens the first withdrawal screen from the user-centre
 * list in MainActivity. stepTwo goes on to the second screen, and refused checks that a click
 * raises a given toast. withdrawPoints follows one full withdrawal and checks the points before
 * and after it. withdrawRules covers the lower limit, the form checks, the real-name verification
 * detour and the disabled button when the balance is too low. Both tests read and change the
 * inherited server's store.
 */
package com.ixrozo.administrator.helpmake;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.safeSet.SafeVerificationActivity;
import com.ixrozo.administrator.helpmake.utils.PayPsdInputView;
import com.ixrozo.administrator.helpmake.withdrawmoney.WithDrawMoneyActivity;
import com.ixrozo.administrator.helpmake.withdrawmoneytwo.WithDrawMoneyTwoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing points. */
public class WithdrawTest extends AppTestCase {

    @Before
    public void resetFlag() {
        // tixian is a static field, so its value would carry from one test into the next in the
        // same JVM unless it is cleared here.
        DataChange.tixian = false;
    }

    /** Step one as the 我的 tab opens it, its balance loaded. */
    ActivityController<WithDrawMoneyActivity> stepOne() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_rdv03);
        ListView l = main.findViewById(R.id.usercenter_list);
        // performItemClick needs a row view, so one is built from the adapter for position 1, the
        // row the assertion below expects to lead to WithDrawMoneyActivity.
        l.performItemClick(l.getAdapter().getView(1, null, l), 1, l.getItemIdAtPosition(1));
        idle();
        Intent i = nextActivity(main);
        assertEquals(WithDrawMoneyActivity.class.getName(), i.getComponent().getClassName());
        // A controller is kept instead of using start so that withdrawPoints can pause and resume
        // this same activity later.
        ActivityController<WithDrawMoneyActivity> c = Robolectric.buildActivity(WithDrawMoneyActivity.class, i).setup();
        idle();
        // Returns only once the activity's dialog has closed, so callers can read the fields it
        // fills.
        waitFor(() -> !c.get().getDialog().isShowing());
        return c;
    }

    WithDrawMoneyTwoActivity stepTwo(WithDrawMoneyActivity one) throws Exception {
        click(one, R.id.withdraw_money_btn);
        WithDrawMoneyTwoActivity two = start(WithDrawMoneyTwoActivity.class, nextActivity(one));
        waitFor(() -> !two.getDialog().isShowing());
        return two;
    }

    void refused(WithDrawMoneyActivity a, int id, String toast) {
        // Clearing earlier toasts means the latest toast can only come from this click; if the
        // click raises none, the text is null and the assertion fails.
        ShadowToast.reset();
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawPoints() throws Exception {
        login("1", "pass"); // 5200 points, verified, pay password 123456
        ActivityController<WithDrawMoneyActivity> c = stepOne();
        WithDrawMoneyActivity one = c.get();
        assertEquals("当前已赚5200帮点", text(one.getWindow().getDecorView(), R.id.withdraw_money_yue_txt));
        assertEquals(server.store().settings.withdrawNotice, text(one.getWindow().getDecorView(), R.id.withdraw_money_txt));
        // The count starts at 1, and each step is 1000 points. Four taps give 5 (5000 ≤ 5200), a
        // fifth would need 6000, so it is refused, and one minus leaves 4.
        for (int n = 0; n < 4; n++) {
            click(one, R.id.withdraw_money_number_jia);
        }
        refused(one, R.id.withdraw_money_number_jia, "帮点不足");
        click(one, R.id.withdraw_money_number_jian);
        assertEquals("4", text(one.getWindow().getDecorView(), R.id.withdraw_money_number_jia_txt));
        assertEquals("4000", text(one.getWindow().getDecorView(), R.id.withdraw_money_number));
        // 4000 points show as 400.00元, so ten points make one yuan.
        assertEquals("400.00元", text(one.getWindow().getDecorView(), R.id.withdraw_money_btn));

        click(one, R.id.withdraw_money_btn);
        Intent next = nextActivity(one);
        // The extras carry the yuan amount, the Alipay account and the points, and after the
        // submit the amount on step one is back to 1000.
        assertEquals("400", next.getStringExtra("NUM"));
        assertEquals("zhangsan@example.com", next.getStringExtra("ZFB"));
        assertEquals("4000", next.getStringExtra("BD"));
        assertEquals("1000", text(one.getWindow().getDecorView(), R.id.withdraw_money_number));

        // Step two is started with the intent step one produced, so it sees the same extras.
        WithDrawMoneyTwoActivity two = start(WithDrawMoneyTwoActivity.class, next);
        waitFor(() -> !two.getDialog().isShowing());
        assertEquals("zhangsan@example.com", text(two.getWindow().getDecorView(), R.id.withdrawmoneytwo_zfb));
        type(two, R.id.withdrawmoneytwo_phone, "13800000001");
        click(two, R.id.withdrawmoneytwo_btn);
        // The pay password dialog is opened by the button click, and the test writes into its
        // input view directly.
        PayPsdInputView psd = ShadowDialog.getLatestDialog().findViewById(R.id.pay_password);
        psd.setText("000000");
        waitForToast("支付密码错误");
        assertEquals(5200, server.store().users.get("1").points);
        psd.setText("");
        psd.setText("123456");
        // Finishing step two marks success: 5200 − 4000 leaves 1200, and the newest withdrawal
        // record holds the 4000 points.
        waitFor(two::isFinishing);
        assertEquals("提现申请已提交，400元将转入您的支付宝", ShadowToast.getTextOfLatestToast());
        assertEquals(1200, server.store().users.get("1").points);
        assertEquals(4000, server.store().withdrawals.get(server.store().withdrawals.size() - 1).points);

        // The test expects resume to refresh the balance, so it waits until the text shows 1200.
        c.pause().resume(); // back on step one
        waitFor(() -> "当前已赚1200帮点".equals(text(one.getWindow().getDecorView(), R.id.withdraw_money_yue_txt)));
    }

    @Test
    public void withdrawRules() throws Exception {
        login("3", "pass"); // 12000 points, pay password, not verified
        WithDrawMoneyActivity one = stepOne().get();
        // At the starting count of 1 (1000 points), minus is refused with the minimum toast.
        refused(one, R.id.withdraw_money_number_jian, "最少兑换1000帮点");
        WithDrawMoneyTwoActivity two = stepTwo(one);
        // The fields are checked one at a time, each giving its own toast: an empty account, then
        // an empty phone, then a 10-digit phone as a bad format.
        type(two, R.id.withdrawmoneytwo_zfb, "");
        click(two, R.id.withdrawmoneytwo_btn);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(two, R.id.withdrawmoneytwo_zfb, "jingjing@example.com");
        click(two, R.id.withdrawmoneytwo_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(two, R.id.withdrawmoneytwo_phone, "1380000000");
        click(two, R.id.withdrawmoneytwo_btn);
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());

        // not verified: verification is offered first, and its success opens the pay password
        type(two, R.id.withdrawmoneytwo_phone, "13800000003");
        // With a valid 11-digit phone, this user, who is not verified, gets an alert instead of
        // the pay password dialog.
        click(two, R.id.withdrawmoneytwo_btn);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提现需要认证你的信息，你当前还没有进行实名认证，是否去认证?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult req = shadowOf(two).getNextStartedActivityForResult();
        assertEquals(SafeVerificationActivity.class.getName(), req.intent.getComponent().getClassName());
        // Handing back RESULT_OK to the request acts as a passed verification, after which the pay
        // password dialog must be showing.
        shadowOf(two).receiveResult(req.intent, WithDrawMoneyTwoActivity.RESULT_OK, new Intent());
        idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertTrue(pay.findViewById(R.id.pay_password) instanceof PayPsdInputView);

        // beyond the balance the button is greyed
        synchronized (server) {
            // 800 is below the 1000 points of a single step, so a freshly opened step one can
            // offer no amount.
            server.store().users.get("3").points = 800;
        }
        WithDrawMoneyActivity poor = stepOne().get();
        // The button is disabled, and plus is still refused.
        assertFalse(poor.findViewById(R.id.withdraw_money_btn).isEnabled());
        refused(poor, R.id.withdraw_money_number_jia, "帮点不足");
    }
}
