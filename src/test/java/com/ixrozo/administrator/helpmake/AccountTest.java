/*
 * Robolectric tests drive the account-security, pay-password, real-name and phone-change screens,
 * reading the server's Store to check what each action changed. Screens are mostly reached in a
 * chain: row, next and follow take the Intent one screen started and start the next screen with
 * it, so extras pass along unchanged. settle waits for a screen's loading dialog to close. refused
 * checks the toast that a click produces at once. Results of screens started for result are fed
 * back by hand with receiveResult, the way Android would deliver them. Users 1, 2 and 5 are logged
 * in by id. User 1 starts with pay password 123456 and mobile 13800000001, and user 2 with no pay
 * password and no verified identity.
 */
package com.ixrozo.administrator.helpmake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.GetUserInfo.UserInfoActivity;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.ChangeNewPhoneNumberActivity;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.CodeTimerService;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.GetVerificationCode;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.NotReceivedCodeActivity;
import com.ixrozo.administrator.helpmake.chengePhoneNumber.PhoneNumberActivity;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.safeSet.PasswordSetActivity;
import com.ixrozo.administrator.helpmake.safeSet.ResetPasswordActivity;
import com.ixrozo.administrator.helpmake.safeSet.SafeSetActivity;
import com.ixrozo.administrator.helpmake.safeSet.SafeVerificationActivity;
import com.ixrozo.administrator.helpmake.safeSet.SelectCategoryActivity;
import com.ixrozo.administrator.helpmake.safeSet.VerificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security, the pay password, real-name verification and changing the phone. */
public class AccountTest extends AppTestCase {
    /**
     * The two numbers differ only in the last character, so refusing the second shows the app
     * checks that character, not only the length.
     */
    static final String ID_OK = "440301199003071230", ID_BAD_CHECK = "440301199003071231";

    @Before
    public void resetStatics() {
        // Statics outlive a single test, so they are set to 0 and false before each one.
        // profileTappedBeforeItLoads relies on this to open the profile with nothing cached.
        UserInfoActivity.isFirstGet = 0;
        UserInfoActivity.isIsChangedTwo = false;
    }

    // ------------------------------------------------------------------ helpers

    static Store.User user(String uid) {
        // Reads the live record, so an assertion made after a request sees what that request
        // stored.
        return server.store().users.get(uid);
    }

    /** Clicks a list row and returns the screen it opens. */
    Intent row(Activity a, int listId, int pos) {
        ListView l = a.findViewById(listId);
        // The row view comes from the adapter with no recycled view. Idling afterwards lets the
        // click handler run before the started Intent is read.
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, l.getItemIdAtPosition(pos));
        idle();
        return nextActivity(a);
    }

    /** The screen that a opened, checked to be cls. */
    Intent next(Activity a, Class<?> cls) {
        // Intents come out in the order they were started, so each call consumes one. An implicit
        // Intent with no component would throw on getComponent.
        Intent i = nextActivity(a);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    <T extends Activity> T follow(Activity a, Class<T> cls) {
        // Uses the exact Intent the previous screen built, so its extras reach the new screen.
        return start(cls, next(a, cls));
    }

    void settle(Dialog loading) throws Exception {
        // The dialog closes when the screen's request has answered, so this waits for loaded state
        // rather than a fixed time.
        waitFor(() -> !loading.isShowing());
    }

    /** Clicks and checks the toast that refuses it (shown at once, before any request). */
    void refused(Activity a, int id, String toast) {
        // Cleared first so the latest toast can only come from this click. The toast is read with
        // no wait, so the check only passes for refusals made before a request.
        ShadowToast.reset();
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Account security as the settings screen opens it, its state loaded. */
    SafeSetActivity safeSet() throws Exception {
        SystemSetActivity settings = start(SystemSetActivity.class);
        // Opened through settings row 0 so the screen gets the Intent that settings really builds.
        SafeSetActivity a = start(SafeSetActivity.class, row(settings, R.id.system_set_list2, 0));
        settle(a.getDialog());
        return a;
    }

    /** The code request has answered (VerificationActivity shows nothing for it). */
    static boolean codeArrived(Activity a) throws Exception {
        // getDeclaredField looks only at the concrete class; a rename of codeInfo makes this throw
        // NoSuchFieldException rather than wait forever.
        java.lang.reflect.Field f = a.getClass().getDeclaredField("codeInfo");
        f.setAccessible(true);
        return f.get(a) != null;
    }

    String rowValue(ListView l, int pos) {
        // The row is rendered anew from the adapter, so it shows the current data rather than a
        // stale view.
        return text(l.getAdapter().getView(pos, null, l), R.id.userinfo_item_value);
    }

    // ------------------------------------------------------------------ jobs

    /** Jobs 1 and 5: account security opens the pay password and real-name screens; a verification done there reloads it. */
    @Test
    public void accountSecurityAndRealNameVerification() throws Exception {
        login("2", "pass");
        SafeSetActivity a = safeSet();
        click(a, R.id.rl_pay_set);
        // User 2 has no pay password yet, so the flag is "0".
        assertEquals("0", next(a, PasswordSetActivity.class).getStringExtra(Constant.IS_HAS_PASSWORD));
        click(a, R.id.rl_safe_authentication);
        // Started for result, so the request Intent is kept and later used to hand the result
        // back.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("0", req.intent.getStringExtra(Constant.IS_IDENTIFY));

        SafeVerificationActivity v = start(SafeVerificationActivity.class, req.intent);
        type(v, R.id.et_name, "李明");
        type(v, R.id.et_id_num, ID_OK);
        click(v, R.id.btn_confirm);
        waitForToast("实名认证成功");
        assertTrue(v.isFinishing());
        assertEquals("李明", user("2").realName);
        assertEquals(ID_OK, user("2").idCard);

        // Handing back the result makes account security reload. idle runs that, and settle waits
        // for the reload to finish.
        shadowOf(a).receiveResult(req.intent, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        idle();
        settle(a.getDialog());
        click(a, R.id.rl_safe_authentication);
        Intent again = shadowOf(a).getNextStartedActivityForResult().intent;
        // After the reload the verification is known, so the flag turns to "1".
        assertEquals("1", again.getStringExtra(Constant.IS_IDENTIFY));
        SafeVerificationActivity shown = start(SafeVerificationActivity.class, again);
        assertEquals("李明", text(shown.getWindow().getDecorView(), R.id.et_name));
        // The mask keeps the first 3 and last 2 characters with 13 asterisks between. That is 18
        // characters for an 18-digit number; oldIdNumberIsMasked shows the count stays 13 for 15
        // digits.
        assertEquals("440*************30", text(shown.getWindow().getDecorView(), R.id.et_id_num));
        // A verified identity is shown read-only, with no confirm button.
        assertFalse(shown.findViewById(R.id.et_name).isEnabled());
        assertFalse(shown.findViewById(R.id.et_id_num).isEnabled());
        assertEquals(View.GONE, shown.findViewById(R.id.btn_confirm).getVisibility());
    }

    /** Job 2: the first pay password is stored. */
    @Test
    public void setPayPassword() throws Exception {
        login("2", "pass");
        SafeSetActivity s = safeSet();
        click(s, R.id.rl_pay_set);
        PasswordSetActivity a = follow(s, PasswordSetActivity.class);
        // With no password, the setting form shows and the reset row is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_psd_set).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_pay_reset).getVisibility());
        type(a, R.id.et_password, "246810");
        type(a, R.id.et_confirm_password, "246810");
        click(a, R.id.btn_confirm);
        waitForToast("密码设置成功");
        assertTrue(a.isFinishing());
        assertEquals("246810", user("2").payPassword);
        // back on account security, which now knows of the password
        shadowOf(s).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        settle(s.getDialog());
        click(s, R.id.rl_pay_set);
        assertEquals("1", next(s, PasswordSetActivity.class).getStringExtra(Constant.IS_HAS_PASSWORD));
    }

    /** Job 3: reset with the old password, chosen from the existing password's screen. */
    @Test
    public void resetPayPasswordWithOldOne() throws Exception {
        login("1", "pass");
        SafeSetActivity s = safeSet();
        click(s, R.id.rl_pay_set);
        PasswordSetActivity p = follow(s, PasswordSetActivity.class);
        // With an existing password, the form is hidden and only reset is offered.
        assertEquals(View.GONE, p.findViewById(R.id.ll_psd_set).getVisibility());
        click(p, R.id.rl_pay_reset);
        SelectCategoryActivity c = follow(p, SelectCategoryActivity.class);
        click(c, R.id.rl_pay_set);
        ResetPasswordActivity a = follow(c, ResetPasswordActivity.class);
        type(a, R.id.et_password, "000000");
        type(a, R.id.et_new_password, "135790");
        type(a, R.id.et_confirm_password, "135790");
        click(a, R.id.btn_confirm);
        // The server refuses a wrong old password and the stored one stays.
        waitForToast("原支付密码错误");
        assertEquals("123456", user("1").payPassword);
        // Only the old password is retyped; the new and confirm fields keep their text from
        // before.
        type(a, R.id.et_password, "123456");
        click(a, R.id.btn_confirm);
        waitForToast("密码修改成功");
        assertTrue(a.isFinishing());
        assertEquals("135790", user("1").payPassword);
    }

    /** Job 4: reset by a code sent to the phone. */
    @Test
    public void resetPayPasswordBySms() throws Exception {
        login("1", "pass");
        SelectCategoryActivity c = start(SelectCategoryActivity.class);
        click(c, R.id.rl_safe_authentication);
        VerificationActivity a = follow(c, VerificationActivity.class);
        type(a, R.id.et_phone_num, "13800000001");
        click(a, R.id.txt_new_phone_getYzMa);
        // The countdown starts on the click itself, before the code request answers, and the
        // button stops taking clicks.
        assertEquals("(60) 秒", text(a.getWindow().getDecorView(), R.id.txt_new_phone_getYzMa));
        assertFalse(a.findViewById(R.id.txt_new_phone_getYzMa).isClickable());
        waitFor(() -> codeArrived(a));
        type(a, R.id.et_new_password, "112233");
        type(a, R.id.et_confirm_password, "112233");
        // A seven-digit code is not refused on the screen; the server rejects it, and the password
        // stays.
        type(a, R.id.et_code, "0000000");
        click(a, R.id.btn_confirm);
        waitForToast("验证码不正确");
        assertEquals("123456", user("1").payPassword);
        // smsCode gives the code the server last sent to that number.
        type(a, R.id.et_code, server.smsCode("13800000001"));
        click(a, R.id.btn_confirm);
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        assertEquals("112233", user("1").payPassword);
    }

    /** Job 6: change the phone from the profile with codes to the old and the new phone. */
    @Test
    public void changePhoneWithCodes() throws Exception {
        login("1", "pass");
        UserInfoActivity profile = start(UserInfoActivity.class);
        ListView rows = profile.findViewById(R.id.user_info_list);
        // The profile loads its rows asynchronously; row 0 shows the phone masked to its first 3
        // and last 2 digits.
        waitFor(() -> rows.getAdapter().getCount() > 0 && "138****01".equals(rowValue(rows, 0)));
        PhoneNumberActivity p = start(PhoneNumberActivity.class, row(profile, R.id.user_info_list, 0));
        assertEquals("138****01", text(p.getWindow().getDecorView(), R.id.phone_number));
        click(p, R.id.but_chenge_phone_number);
        GetVerificationCode g = follow(p, GetVerificationCode.class);

        click(g, R.id.cheng_phone_getYzMa);
        // Robolectric does not run a started service on its own. The test builds CodeTimerService
        // from the Intent the click started and runs one start command, which drives the countdown
        // text.
        Robolectric.buildService(CodeTimerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        idle();
        TextView getCode = g.findViewById(R.id.cheng_phone_getYzMa);
        assertEquals("(60) 秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        waitForToast("发送成功");
        assertEquals(View.VISIBLE, g.findViewById(R.id.userinfo_user_name).getVisibility());
        assertEquals("138****01", text(g.getWindow().getDecorView(), R.id.txt_get_old_phone_number));
        // Advancing the main looper 61 seconds runs past the 60-second countdown, so the button
        // text and clickability come back.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        // A code is still accepted after its countdown has ended.
        type(g, R.id.cheng_phone_YzMa, server.smsCode("13800000001"));
        click(g, R.id.but_next);
        ChangeNewPhoneNumberActivity n = follow(g, ChangeNewPhoneNumberActivity.class);

        type(n, R.id.edit_new_phone_number, "13900000009");
        ShadowToast.reset();
        click(n, R.id.txt_new_phone_getYzMa);
        waitForToast("发送成功");
        type(n, R.id.edit_new_phone_YzMa, server.smsCode("13900000009"));
        // The code was sent to ...09. Submitting it with ...08 is refused, so the server ties a
        // code to the number it was sent to.
        type(n, R.id.edit_new_phone_number, "13900000008");
        click(n, R.id.but_new_phone);
        waitForToast("验证码不正确");
        assertEquals("13800000001", user("1").mobile);
        type(n, R.id.edit_new_phone_number, "13900000009");
        click(n, R.id.but_new_phone);
        waitFor(n::isFinishing);
        assertEquals("13900000009", user("1").mobile);
        // The profile shows the new masked number without being reopened.
        waitFor(() -> "139****09".equals(rowValue(rows, 0)));
    }

    /** Job 7: change the phone by name and ID number when no code came. */
    @Test
    public void changePhoneByIdentity() throws Exception {
        login("1", "pass");
        // The old number goes under the key that PhoneNumberActivity is expected to use.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GetVerificationCode.class).putExtra("phoneNumber", "13800000001");
        GetVerificationCode g = start(GetVerificationCode.class, i);
        click(g, R.id.txt_get_notReceived);
        NotReceivedCodeActivity a = follow(g, NotReceivedCodeActivity.class);
        // The name does not match the ID number on record, so the server refuses even with a valid
        // code.
        type(a, R.id.edit_NotRecived_name, "李四");
        type(a, R.id.edit_NotRecived_IDcard, "11010519491231002X");
        type(a, R.id.edit_NotRecived_NewPhone, "13900000007");
        click(a, R.id.txt_NotRecived_getYZM);
        waitForToast("发送成功");
        type(a, R.id.edit_NotRecived_Yzm, server.smsCode("13900000007"));
        click(a, R.id.but_NotRecived_Ok);
        waitForToast("更换失败，身份证信息和手机号码不匹配");
        assertEquals("13800000001", user("1").mobile);

        type(a, R.id.edit_NotRecived_name, "张三");
        // This refusal comes from the server, since the request is made and answered before the
        // toast.
        type(a, R.id.edit_NotRecived_NewPhone, "13900000006"); // not the number the code went to
        click(a, R.id.but_NotRecived_Ok);
        waitForToast("验证码不正确");
        assertEquals("13800000001", user("1").mobile);
        type(a, R.id.edit_NotRecived_NewPhone, "13900000007");
        click(a, R.id.but_NotRecived_Ok);
        waitFor(a::isFinishing);
        // showedToast checks every toast since the reset, not just the latest; the finish can come
        // after other toasts.
        assertTrue(ShadowToast.showedToast("更换成功"));
        assertEquals("13900000007", user("1").mobile);
        // The change is broadcast with the new number under "MESSAGE", so other screens can
        // update; the last broadcast is the one checked.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(Constant.CHANGE_PHONE_ACTION, last.getAction());
        assertEquals("13900000007", last.getStringExtra("MESSAGE"));
    }

    /** A verified user whose ID number has the old 15 digits. */
    @Test
    public void oldIdNumberIsMasked() throws Exception {
        login("1", "pass");
        // Edited in the Store before account security loads, so the screen reads the 15-digit
        // number.
        user("1").idCard = "110105491231002";
        SafeSetActivity s = safeSet();
        click(s, R.id.rl_safe_authentication);
        SafeVerificationActivity v = start(SafeVerificationActivity.class, shadowOf(s).getNextStartedActivityForResult().intent);
        assertEquals("110*************02", text(v.getWindow().getDecorView(), R.id.et_id_num));
    }

    /** First open, nothing cached: avatar and save tapped before the profile has come. */
    @Test
    public void profileTappedBeforeItLoads() throws Exception {
        login("5", "pass");
        UserInfoActivity a;
        // The avatar tap, the new name and the save all happen before the profile request can
        // answer. The save must still reach the server once it is released.
        synchronized (server) { // the stand-in answers nothing meanwhile
            a = start(UserInfoActivity.class);
            click(a, R.id.userinfo_img);
            type(a, R.id.userinfo_name, "新名字");
            click(a, R.id.user_info_baocun);
        }
        waitFor(() -> "新名字".equals(user("5").nickname));
    }

    // ------------------------------------------------------------------ rules and refusals

    @Test
    public void guestIsSentToLogin() throws Exception {
        // No login call, so both rows send the guest to the login screen instead of their own
        // screens.
        SafeSetActivity a = safeSet();
        click(a, R.id.rl_pay_set);
        next(a, LoginActivity.class);
        click(a, R.id.rl_safe_authentication);
        next(a, LoginActivity.class);
    }

    @Test
    public void payPasswordRules() throws Exception {
        login("2", "pass");
        // "0" is the flag account security passes when there is no password, so the setting form
        // is used.
        Intent set = new Intent(RuntimeEnvironment.getApplication(), PasswordSetActivity.class).putExtra(Constant.IS_HAS_PASSWORD, "0");
        PasswordSetActivity p = start(PasswordSetActivity.class, set);
        // The local checks run in this order: empty, six digits, then the two entries matching.
        refused(p, R.id.btn_confirm, "密码不能为空");
        type(p, R.id.et_password, "12345");
        refused(p, R.id.btn_confirm, "请输入6位数字密码");
        type(p, R.id.et_password, "123456");
        type(p, R.id.et_confirm_password, "123457");
        refused(p, R.id.btn_confirm, "两次输入的密码不一致");
        // Letters pass the local length and match checks and reach the server, which refuses them;
        // no password is stored.
        type(p, R.id.et_password, "abcdef");
        type(p, R.id.et_confirm_password, "abcdef");
        click(p, R.id.btn_confirm);
        waitForToast("支付密码须为6位数字");
        assertNull(user("2").payPassword);

        // Started without extras; the refusals here are all local.
        ResetPasswordActivity r = start(ResetPasswordActivity.class);
        refused(r, R.id.btn_confirm, "请输入旧密码");
        type(r, R.id.et_password, "123456");
        type(r, R.id.et_new_password, "1234");
        refused(r, R.id.btn_confirm, "新密码格式不正确");
        type(r, R.id.et_new_password, "654321");
        refused(r, R.id.btn_confirm, "两次输入的密码不一致");

        VerificationActivity v = start(VerificationActivity.class);
        refused(v, R.id.txt_new_phone_getYzMa, "请输入手机号码");
        // Eleven digits, yet refused, so the phone check is more than a length check.
        type(v, R.id.et_phone_num, "12800000001");
        refused(v, R.id.txt_new_phone_getYzMa, "请输入正确的手机号码");
        // With no code, the code is checked before the new password; once a code is typed, the
        // password format comes next.
        refused(v, R.id.btn_confirm, "请输入验证码");
        type(v, R.id.et_code, "123456");
        refused(v, R.id.btn_confirm, "新密码格式不正确");
        type(v, R.id.et_new_password, "112233");
        type(v, R.id.et_confirm_password, "112234");
        refused(v, R.id.btn_confirm, "两次输入的密码不一致");
    }

    @Test
    public void realNameRules() throws Exception {
        login("2", "pass");
        SafeVerificationActivity v = start(SafeVerificationActivity.class);
        // The ID number is typed first so that the missing name is the only thing refused.
        type(v, R.id.et_id_num, ID_OK);
        refused(v, R.id.btn_confirm, "请输入姓名");
        type(v, R.id.et_name, "李明");
        type(v, R.id.et_id_num, ID_BAD_CHECK);
        refused(v, R.id.btn_confirm, "请输入正确的身份证号码");
        type(v, R.id.et_id_num, "11010519491231002X"); // valid, but already another account's
        click(v, R.id.btn_confirm);
        waitForToast("认证失败，手机号和身份信息不匹配");
        // The failed verification keeps the screen open and the user unverified.
        assertFalse(v.isFinishing());
        assertFalse(user("2").verified());
    }

    @Test
    public void changePhoneRules() throws Exception {
        login("1", "pass");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GetVerificationCode.class).putExtra("phoneNumber", "13800000001");
        GetVerificationCode g = start(GetVerificationCode.class, i);
        refused(g, R.id.but_next, "请输入验证码");
        // A wrong code for the old phone is refused at once, before any step forward.
        type(g, R.id.cheng_phone_YzMa, "000000");
        refused(g, R.id.but_next, "验证码不正确");

        ChangeNewPhoneNumberActivity n = start(ChangeNewPhoneNumberActivity.class);
        refused(n, R.id.txt_new_phone_getYzMa, "请输入手机号");
        refused(n, R.id.but_new_phone, "手机号码不能为空");
        // Ten digits, so the format check refuses it, on getting a code and on submitting.
        type(n, R.id.edit_new_phone_number, "1380000000");
        refused(n, R.id.txt_new_phone_getYzMa, "手机号不正确");
        refused(n, R.id.but_new_phone, "请输入验证码");
        type(n, R.id.edit_new_phone_YzMa, "000000");
        refused(n, R.id.but_new_phone, "验证码不正确");
        // Getting a code for a number that is already registered succeeds; only the final submit
        // is refused by the server.
        type(n, R.id.edit_new_phone_number, "13800000002"); // another user's phone
        click(n, R.id.txt_new_phone_getYzMa);
        waitForToast("发送成功");
        type(n, R.id.edit_new_phone_YzMa, server.smsCode("13800000002"));
        click(n, R.id.but_new_phone);
        waitForToast("该手机号已被注册");
        assertEquals("13800000001", user("1").mobile);

        // This screen takes the current number under the key "oldPhoneNubmer", not "phoneNumber".
        Intent j = new Intent(RuntimeEnvironment.getApplication(), NotReceivedCodeActivity.class).putExtra("oldPhoneNubmer", "13800000001");
        NotReceivedCodeActivity a = start(NotReceivedCodeActivity.class, j);
        // The get-code checks go in this order: name, ID number format, new phone present, phone
        // format, then the new phone differing from the current one.
        refused(a, R.id.txt_NotRecived_getYZM, "请输入姓名");
        type(a, R.id.edit_NotRecived_name, "张三");
        type(a, R.id.edit_NotRecived_IDcard, ID_BAD_CHECK);
        refused(a, R.id.txt_NotRecived_getYZM, "输入的身份证号码格式不正确");
        type(a, R.id.edit_NotRecived_IDcard, "11010519491231002X");
        refused(a, R.id.txt_NotRecived_getYZM, "请输入新手机号码");
        refused(a, R.id.but_NotRecived_Ok, "手机号码不能为空");
        type(a, R.id.edit_NotRecived_NewPhone, "1390000000");
        refused(a, R.id.txt_NotRecived_getYZM, "手机号不正确");
        type(a, R.id.edit_NotRecived_NewPhone, "13800000001");
        // The confirm button checks the phone first, then the code.
        refused(a, R.id.txt_NotRecived_getYZM, "该手机号与当前绑定的手机号相同");
        refused(a, R.id.but_NotRecived_Ok, "请输入验证码");
        type(a, R.id.edit_NotRecived_Yzm, "000000");
        refused(a, R.id.but_NotRecived_Ok, "验证码不正确");
    }
}
