/*
 * Drives the app's login, phone binding, settings, notice, feedback, join-us, about-us and
 * system-message screens end to end under Robolectric, checking both what the UI shows and what
 * the inherited server holds in its store. Each test starts activities, acts on them through the
 * typing, clicking, item-click and dialog-button helpers, then waits for a toast or a condition
 * before reading back DbUtils and server.store(). Social logins read canned accounts and
 * client-installed flags from static maps on ShareSDK. setUpClients therefore snapshots and seeds
 * those maps before each test, and restoreClients puts the snapshot back afterwards, together with
 * the DataChange flags.
 */
package com.ixrozo.administrator.helpmake;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixrozo.administrator.helpmake.aboutus.AboutUsActivity;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.advice.AdviceActivity;
import com.ixrozo.administrator.helpmake.bonding.BindingActivity;
import com.ixrozo.administrator.helpmake.bonding.BindingTwoActivity;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.joinus.JoinUsActivity;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.notice.MyNoticeActivity;
import com.ixrozo.administrator.helpmake.safeSet.SafeSetActivity;
import com.ixrozo.administrator.helpmake.systemnotice.SystematicActivity;
import com.ixrozo.administrator.helpmake.utils.VerificationCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginSettingsTest extends AppTestCase {
    /**
     * The Robolectric application; it supplies system services and permissions, and a DbUtils
     * built on it reads the same local record the activities write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Per-platform copies of ShareSDK.accounts; the inner maps are copied too, so a map changed in
     * place during a test is not what gets restored.
     */
    private final HashMap<String, HashMap<String, Object>> savedAccounts = new HashMap<>();
    /**
     * Copied when the instance is built, which JUnit does for each test, so it holds the flags
     * before setUpClients overwrites them.
     */
    private final HashMap<String, Boolean> savedValid = new HashMap<>(ShareSDK.clientValid);

    @Before
    public void setUpClients() {
        // Must run before account() below replaces the "Wechat" and "QQ" entries, or the snapshot
        // would hold this test's values.
        for (String k : ShareSDK.accounts.keySet()) savedAccounts.put(k, new HashMap<>(ShareSDK.accounts.get(k)));
        // Both clients count as installed, so both login icons are shown;
        // iconsHideWithoutTheirClient shows that a false flag hides the icon.
        ShareSDK.clientValid.put("Wechat", true);
        ShareSDK.clientValid.put("QQ", true);
        // A WeChat openid that no stored user carries, so a WeChat login is sent on to binding a
        // phone.
        account("Wechat", "wx-open-new", "wx-union-new", "新微信", "headimgurl");
        // QQ gets no unionid; this openid logs straight in as uid "2" in
        // boundQqAccountLogsStraightIn.
        account("QQ", "qq-openid-2", null, "QQ阿明", "figureurl_qq_2");
        // Chained assignment clears both flags; tests assert they turn true, so each test must
        // start from false.
        DataChange.isLogin = DataChange.exit = false;
    }

    /** The ShareSDK stand-in's settings and DataChange are statics: give the next tests what they had. */
    @After
    public void restoreClients() {
        // Clear, then putAll, so platforms a test added are dropped and ones it removed, as
        // loginRefusals removes "QQ", come back.
        ShareSDK.accounts.clear();
        ShareSDK.accounts.putAll(savedAccounts);
        ShareSDK.clientValid.clear();
        ShareSDK.clientValid.putAll(savedValid);
        // Activities set these during a test, so they are reset again here.
        DataChange.isLogin = DataChange.exit = false;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void phoneLogin() throws Exception {
        // The shadow TelephonyManager reports this device id, which ends up in LoginActivity.imei
        // once the phone-state permission is granted.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Unlike startLogin, no permission is granted first, so the activity opens with its
        // consent dialog.
        LoginActivity a = start(LoginActivity.class);
        // it asks for the phone state; the user agrees and the system grants it
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为保证您的账号安全，我们要获取手机的部分权限，是否同意？", shadowOf(ask).getMessage().toString());
        button(ask, DialogInterface.BUTTON_POSITIVE);
        // The positive button leads to a runtime request; the shadow activity records it instead
        // of showing a system prompt.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not deliver the result by itself: the permission is granted in the
        // shadow application and the callback is called by hand with request code 1.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("860000000000001", LoginActivity.imei);

        String phone = "13900000009";
        type(a, R.id.login_user, phone);
        click(a, R.id.login_getYzMa);
        // The send runs asynchronously against the server, so the test waits for the toast rather
        // than checking at once.
        waitForToast("发送成功");
        // The code the server issued for this phone; loginRefusals shows it is null when none was
        // sent.
        String code = server.smsCode(phone);
        // Once a code is sent, the button becomes a countdown from 60 and stops taking clicks.
        assertEquals("(60) 秒", text(a.getWindow().getDecorView(), R.id.login_getYzMa));
        assertFalse(a.findViewById(R.id.login_getYzMa).isClickable());
        // Picks a code that surely differs from the issued one: if the issued code is "000000" it
        // types "111111", otherwise "000000".
        type(a, R.id.login_pass, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.login_btn);
        waitForToast("验证码不正确"); // the stand-in checks the code
        type(a, R.id.login_pass, code);
        click(a, R.id.login_btn);
        // A successful login shows as the activity finishing.
        waitFor(a::isFinishing);
        Store.User u = userByMobile(phone);
        DbUtils db = new DbUtils(app);
        assertEquals(u.uid, db.getUid());
        // "pass" is the login way recorded for a phone-and-code login; the social logins record
        // "qq" or "wechat".
        assertEquals("pass", db.getWay());
        assertTrue(DataChange.isLogin);
        // Advances the main looper 61 seconds, one past the countdown, so the button label
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(a.getWindow().getDecorView(), R.id.login_getYzMa));

        // the 我的 tab now shows that user
        MainActivity m = start(MainActivity.class);
        click(m, R.id.main_rdv03);
        // The expected nickname ends with the phone's last four digits, 0009.
        waitFor(() -> "用户0009".equals(text(m.getWindow().getDecorView(), R.id.usercenter_user_nic)));
    }

    @Test
    public void boundQqAccountLogsStraightIn() throws Exception {
        // startLogin grants the permission up front, so no consent dialog gets in the way.
        LoginActivity a = startLogin();
        click(a, R.id.lonin_qq);
        waitFor(a::isFinishing);
        DbUtils db = new DbUtils(app);
        assertEquals("2", db.getUid());
        assertEquals("qq", db.getWay());
        // A known openid logs in without starting any further screen.
        assertNull(nextActivity(a));
    }

    @Test
    public void unboundWechatAccountBindsAPhoneAndLogsIn() throws Exception {
        LoginActivity a = startLogin();
        click(a, R.id.login_weixin);
        waitFor(a::isFinishing);
        // An unknown WeChat openid finishes the login screen and hands the account's openid and
        // the type "wechat" on to binding.
        Intent toBind = nextActivity(a);
        assertEquals(BindingActivity.class.getName(), toBind.getComponent().getClassName());
        assertEquals("wx-open-new", toBind.getStringExtra("OPENID"));
        assertEquals("wechat", toBind.getStringExtra("SENDTYPE"));

        BindingActivity b = start(BindingActivity.class, toBind);
        String phone = "13900000008";
        type(b, R.id.binding_user, phone);
        click(b, R.id.binding_btn);
        // A valid phone leads to the code screen, which receives the phone and the login type.
        Intent toCode = nextActivity(b);
        assertEquals(phone, toCode.getStringExtra("PHONE"));
        assertEquals("wechat", toCode.getStringExtra("TYPE"));

        BindingTwoActivity c = start(BindingTwoActivity.class, toCode);
        assertEquals(phone, text(c.getWindow().getDecorView(), R.id.bindingtwo_phone));
        VerificationCodeView v = c.findViewById(R.id.verificationcodeview);
        // The activity sets the view's private listener asynchronously; setText before that would
        // reach nobody, so the test reads the field by reflection.
        waitFor(() -> field(v, "listener") != null);
        // Opening the code screen already issued a first code.
        String first = server.smsCode(phone);
        // resend once the countdown is over: the new code replaces the first one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // A resend installs a new listener, so seeing a different object shows the resend has run.
        Object oldListener = field(v, "listener");
        click(c, R.id.binding_yzm);
        waitFor(() -> field(v, "listener") != oldListener);
        String code = server.smsCode(phone);
        assertFalse(code.equals(first));
        // The first code is refused now that the resend has replaced it.
        v.setText(first);
        waitForToast("验证码不正确");
        v.setText(""); // the user clears the boxes and types the new code
        v.setText(code);
        waitForToast("登录成功");
        assertTrue(c.isFinishing());
        Store.User u = userByMobile(phone);
        // Binding writes the account map's openid and nickname onto the user whose phone was
        // given.
        assertEquals("wx-open-new", u.wxOpenid);
        assertEquals("新微信", u.wxName);
        DbUtils db = new DbUtils(app);
        assertEquals(u.uid, db.getUid());
        assertEquals("wechat", db.getWay());
    }

    @Test
    public void settingsRows() throws Exception {
        login("1", "pass");
        SystemSetActivity s = settings();
        // Three lists: top holds the update check; acc holds safety, logout and account
        // cancelling; info holds notices, advice, join-us and about-us.
        ListView top = s.findViewById(R.id.system_set_list), acc = s.findViewById(R.id.system_set_list2),
                info = s.findViewById(R.id.system_set_list3);
        assertEquals("检查更新", text(row(top, 0), R.id.usercenter_item_text));
        // update: the installed 1 / 1.0 is the newest, then the stand-in offers 2 / 2.0
        itemClick(top, 0);
        waitForToast("当前已是最新版本");
        // Raising the server's version above the installed one makes the same row offer an update.
        server.store().settings.versionCode = "2";
        server.store().settings.versionName = "2.0";
        itemClick(top, 0);
        // The version check is asynchronous, so the test waits for the dialog to exist.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本，请到应用市场下载更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        itemClick(acc, 0);
        assertNext(s, SafeSetActivity.class);
        // Info rows follow this order: row i opens opens[i].
        Class<?>[] opens = {MyNoticeActivity.class, AdviceActivity.class, JoinUsActivity.class, AboutUsActivity.class};
        for (int i = 0; i < opens.length; i++) {
            itemClick(info, i);
            assertNext(s, opens[i]);
        }
        // logout
        itemClick(acc, 1);
        // Logout leaves uid "-1", the value that means nobody is logged in.
        assertEquals("-1", new DbUtils(app).getUid());
        assertNext(s, LoginActivity.class);
        assertTrue(DataChange.exit);
        assertTrue(s.isFinishing());
    }

    @Test
    public void cancelAccount() throws Exception {
        // A user of its own, since this test deletes it from the server.
        login("4", "pass");
        SystemSetActivity s = settings();
        ListView acc = s.findViewById(R.id.system_set_list2);
        itemClick(acc, 2);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注销后您所有的信息都将被清除,是否注销?", shadowOf(ask).getMessage().toString());
        // Declining leaves the server user in place.
        button(ask, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(server.store().users.containsKey("4"));
        itemClick(acc, 2);
        // A second tap asks again; confirming deletes the user, logs out and returns to login.
        button(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("注销成功");
        assertFalse(server.store().users.containsKey("4"));
        assertEquals("-1", new DbUtils(app).getUid());
        assertNext(s, LoginActivity.class);
        assertTrue(s.isFinishing());
    }

    @Test
    public void myNotices() throws Exception {
        login("1", "pass");
        MyNoticeActivity a = start(MyNoticeActivity.class);
        ListView lv = a.findViewById(R.id.news_listview);
        // The first page shows 10 notices.
        waitFor(() -> rows(lv) == 10);
        View first = row(lv, 0);
        assertEquals("提现到账", text(first, R.id.notice_item_title));
        assertEquals(View.GONE, first.findViewById(R.id.notice_item_content).getVisibility());
        // a tap opens the row, another closes it
        itemClick(lv, 1);
        View opened = row(lv, 0);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.notice_item_content).getVisibility());
        assertEquals("您的提现申请已处理，请查收。", text(opened, R.id.notice_item_content));
        itemClick(lv, 1);
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.notice_item_content).getVisibility());

        // A second page adds the remaining two for 12; a third load only toasts and adds nothing.
        loadMore(lv);
        waitFor(() -> rows(lv) == 12);
        assertEquals("欢迎使用帮赚", text(row(lv, 11), R.id.notice_item_title));
        loadMore(lv);
        assertEquals("当前无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(12, rows(lv));

        // a new notice shows after a pull
        Store.Notice n = new Store.Notice();
        n.id = "13";
        n.title = "新通知";
        n.content = "刚刚发布";
        // Stamped now so that after a pull it comes first in the list.
        n.time = System.currentTimeMillis();
        synchronized (server) {
            server.store().notices.add(n);
        }
        pull(lv);
        // A pull reloads from the first page: back to 10 rows with the new notice on top.
        waitFor(() -> rows(lv) == 10 && "新通知".equals(text(row(lv, 0), R.id.notice_item_title)));
    }

    @Test
    public void myNoticesEmpty() throws Exception {
        login("5", "pass");
        // With no notices, the list is hidden and the no-data view is shown.
        server.store().notices.clear();
        MyNoticeActivity a = start(MyNoticeActivity.class);
        waitFor(() -> a.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.news_listview).getVisibility());
    }

    @Test
    public void feedback() throws Exception {
        login("2", "pass");
        AdviceActivity a = start(AdviceActivity.class);
        type(a, R.id.edit_advice, "希望增加夜间模式");
        // The counter shows the length of the text, eight characters here.
        assertEquals("8", text(a.getWindow().getDecorView(), R.id.text_advice_num));
        click(a, R.id.button_advice_continue);
        waitForToast("感谢您的反馈，我们会尽快处理");
        // After a successful send, both the input and the counter are reset.
        assertEquals("", text(a.getWindow().getDecorView(), R.id.edit_advice));
        assertEquals("0", text(a.getWindow().getDecorView(), R.id.text_advice_num));
        // The newest entry in the server's feedback list is the one just sent.
        Store.Feedback f = server.store().feedback.get(server.store().feedback.size() - 1);
        assertEquals("2", f.uid);
        assertEquals("希望增加夜间模式", f.text);
    }

    @Test
    public void joinUs() throws Exception {
        JoinUsActivity a = start(JoinUsActivity.class);
        ListView lv = a.findViewById(R.id.join_us_list);
        // The three contact rows come from the server, so the adapter is awaited.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        assertEquals("商务合作", text(row(lv, 0), R.id.joinus_item_title));
        itemClick(lv, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("将离开微帮同赚进入QQ", shadowOf(ask).getMessage().toString());
        // Declining the leave dialog only toasts; no activity starts.
        button(ask, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(a));
        itemClick(lv, 1);
        // Accepting starts a VIEW intent with the QQ chat link for that row.
        button(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent qq = nextActivity(a);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10002", qq.getDataString());
        // no QQ client
        ShareSDK.clientValid.put("QQ", false);
        itemClick(lv, 0);
        assertEquals("尚未安装qq", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(a));
    }

    @Test
    public void aboutUsLoadsItsPage() throws Exception {
        AboutUsActivity a = start(AboutUsActivity.class);
        WebView w = a.findViewById(R.id.aboutus_webview);
        waitFor(() -> shadowOf(w).getLastLoadedUrl() != null);
        // The page address is built from the server's domain.
        assertEquals(server.domain() + "page/about.html", shadowOf(w).getLastLoadedUrl());
    }

    @Test
    public void systemMessages() throws Exception {
        login("1", "pass");
        SystematicActivity a = start(SystematicActivity.class);
        ListView lv = a.findViewById(R.id.systematic_list);
        waitFor(() -> lv.getAdapter() != null);
        // All 12 notices are loaded at once, unlike the 10-row first page of MyNoticeActivity.
        assertEquals(12, lv.getAdapter().getCount());
        // oldest first, stacked from the bottom
        View r = row(lv, 11);
        assertEquals("提现到账", text(r, R.id.systematic_list_type));
        assertEquals("您的提现申请已处理，请查收。", text(r, R.id.systematic_list_msg));
        assertEquals("如有疑问，请联系微信：helpmake_kefu", text(r, R.id.systematic_list_wx));
        assertTrue(lv.isStackFromBottom());
        // With messages present, the empty label is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.systematic_nomsg).getVisibility());

        server.store().notices.clear();
        SystematicActivity b = start(SystematicActivity.class);
        waitFor(() -> b.findViewById(R.id.systematic_nomsg).getVisibility() == View.VISIBLE);
    }

    // ------------------------------------------------------------------ rules and refusals

    @Test
    public void loginRefusals() throws Exception {
        LoginActivity a = startLogin();
        // Each refusal is checked locally and shown at once, so no waiting is needed.
        click(a, R.id.login_getYzMa);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits starting with 12 fail the format check; the login button reports the same
        // number with its own message.
        type(a, R.id.login_user, "12345678901");
        click(a, R.id.login_getYzMa);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        click(a, R.id.login_btn);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.login_user, "13900000007");
        click(a, R.id.login_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A refused request never reaches the server, so no code exists for this phone.
        assertNull(server.smsCode("13900000007"));
        // an outside account that gives no openid is refused by the stand-in
        account("Wechat", "", "", "无名", "headimgurl");
        click(a, R.id.login_weixin);
        waitForToast("授权信息不完整");
        // no account at the service: the platform's error
        ShareSDK.accounts.remove("QQ");
        click(a, R.id.lonin_qq);
        waitForToast("QQ登录失败");
        assertFalse(a.isFinishing());
        // After both failures nothing is stored locally and the screen stays open.
        assertEquals("-1", new DbUtils(app).getUid());
    }

    @Test
    public void iconsHideWithoutTheirClient() {
        ShareSDK.clientValid.put("QQ", false);
        LoginActivity a = startLogin();
        // A client flagged false hides its own icon and leaves the other one visible.
        assertEquals(View.GONE, a.findViewById(R.id.lonin_qq).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_weixin).getVisibility());
        ShareSDK.clientValid.put("QQ", true);
        ShareSDK.clientValid.put("Wechat", false);
        LoginActivity b = startLogin();
        assertEquals(View.GONE, b.findViewById(R.id.login_weixin).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.lonin_qq).getVisibility());
    }

    @Test
    public void bindingRefusals() throws Exception {
        // Carries the same extras a WeChat login hands over, plus the unionid, name and image.
        Intent in = new Intent(app, BindingActivity.class).putExtra("OPENID", "wx-open-new").putExtra("UNIONID", "wx-union-new")
                .putExtra("NAME", "新微信").putExtra("IMG", "").putExtra("SENDTYPE", "wechat");
        BindingActivity b = start(BindingActivity.class, in);
        click(b, R.id.binding_btn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the format check, and no code screen starts.
        type(b, R.id.binding_user, "1390000");
        click(b, R.id.binding_btn);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(b));
        // a phone whose user has another WeChat already: the stand-in refuses, nobody logs in
        type(b, R.id.binding_user, "13800000001");
        click(b, R.id.binding_btn);
        BindingTwoActivity c = start(BindingTwoActivity.class, nextActivity(b));
        VerificationCodeView v = c.findViewById(R.id.verificationcodeview);
        waitFor(() -> field(v, "listener") != null);
        v.setText(server.smsCode("13800000001"));
        waitForToast("该手机号已绑定其他微信");
        assertFalse(c.isFinishing());
        assertEquals("-1", new DbUtils(app).getUid());
        // The refusal leaves user 1's openid unchanged.
        assertEquals("wx-openid-1", server.store().users.get("1").wxOpenid);
    }

    @Test
    public void guestRules() throws Exception {
        // No login beforehand, so the settings screen runs as a guest.
        SystemSetActivity s = settings();
        ListView acc = s.findViewById(R.id.system_set_list2);
        itemClick(acc, 1);
        assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());
        // Cancelling needs a login too, and shows no dialog.
        itemClick(acc, 2);
        assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Notices require a login: the settings screen starts login but stays open.
        itemClick(s.findViewById(R.id.system_set_list3), 0);
        assertNext(s, LoginActivity.class);
        assertFalse(s.isFinishing());

        AdviceActivity a = start(AdviceActivity.class);
        type(a, R.id.edit_advice, "建议");
        click(a, R.id.button_advice_continue);
        // A guest sending advice is sent to login, and nothing reaches the server.
        assertNext(a, LoginActivity.class);
        assertTrue(server.store().feedback.isEmpty());
    }

    @Test
    public void feedbackRefusals() throws Exception {
        // Uid 99 is stored locally but unknown to the server.
        login("99", "pass");
        AdviceActivity a = start(AdviceActivity.class);
        click(a, R.id.button_advice_continue);
        // Empty advice is refused locally.
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());
        // a uid the stand-in does not know
        type(a, R.id.edit_advice, "建议");
        click(a, R.id.button_advice_continue);
        // The server refuses the unknown uid; the typed text stays and nothing is stored.
        waitForToast("请先登录");
        assertEquals("建议", text(a.getWindow().getDecorView(), R.id.edit_advice));
        assertTrue(server.store().feedback.isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    private void account(String platform, String openid, String unionid, String name, String headKey) {
        // Builds an account map with the openid, the nickname and an empty value under the
        // platform's own head-image key.
        HashMap<String, Object> m = new HashMap<>();
        m.put("openid", openid);
        // A null unionid leaves the key out entirely rather than storing null.
        if (unionid != null) m.put("unionid", unionid);
        m.put("nickname", name);
        m.put(headKey, "");
        ShareSDK.accounts.put(platform, m);
    }

    private LoginActivity startLogin() {
        // Granting first skips the consent dialog, so tests can start acting at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return start(LoginActivity.class);
    }

    private SystemSetActivity settings() {
        // The extra "ISFLAG" = "user" is the form in which every test here opens the settings
        // screen.
        return start(SystemSetActivity.class, new Intent(app, SystemSetActivity.class).putExtra("ISFLAG", "user"));
    }

    private Store.User userByMobile(String phone) {
        // A linear scan of the server's users; it throws AssertionError, naming the phone, so a
        // missing user fails the test.
        for (Store.User u : server.store().users.values()) if (phone.equals(u.mobile)) return u;
        throw new AssertionError("no user " + phone);
    }

    private void assertNext(android.app.Activity from, Class<?> cls) {
        Intent i = nextActivity(from);
        // The class name is the failure message when no activity was started.
        assertNotNull(cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    private void button(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Runs the main-looper work that the click queued before the test checks the result.
        idle();
    }

    private void itemClick(ListView lv, int pos) {
        ListAdapter ad = lv.getAdapter();
        // performItemClick needs a row view, so one is built fresh from the adapter, which also
        // covers rows never laid out on screen.
        lv.performItemClick(ad.getView(pos, null, lv), pos, ad.getItemId(pos));
        idle();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses;
        // setAccessible allows reading a private field.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
