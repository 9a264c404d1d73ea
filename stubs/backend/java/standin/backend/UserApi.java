// Stand-in for the app's backend (its real server can't be had here): the endpoints about users —
// SMS codes, login and binding, user/index (user centre, sign-in, profile, team, messages,
// withdrawal), account security, phone changes, feedback, version, notices, the ranking, invites.
package standin.backend;

import standin.backend.StandInServer.Req;
import standin.backend.StandInServer.Route;
import standin.backend.Store.Notice;
import standin.backend.Store.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static standin.backend.StandInServer.fail;
import static standin.backend.StandInServer.obj;
import static standin.backend.StandInServer.ok;
import static standin.backend.StandInServer.str;

class UserApi {
    private final StandInServer srv;
    private final SecureRandom random = new SecureRandom();

    UserApi(StandInServer srv) {
        this.srv = srv;
    }

    private Store st() {
        return srv.store();
    }

    void register(Map<String, Route> r) {
        r.put("login/userRegist", this::sendCode);
        r.put("login/login", this::login);
        r.put("user/index", this::userIndex);
        r.put("usersign/index", this::signInfo);
        r.put("user/accountSafe", this::accountSafe);
        r.put("user/setpayPassword", this::setPayPassword);
        r.put("user/updatepayPassword", this::updatePayPassword);
        r.put("user/certificationCard", this::certify);
        r.put("user/changePhone", q -> changePhone(q, false));
        r.put("user/identityPhone", q -> changePhone(q, true));
        r.put("user/bindAccount", this::bind);
        r.put("user/unbindAccount", this::unbind);
        r.put("user/userCancellation", this::cancel);
        r.put("user/feedback", this::feedback);
        r.put("user/newVersion", q -> ok(obj("versionCode", st().settings.versionCode, "versionName", st().settings.versionName)));
        r.put("user/newchurch", q -> ok(obj("url", srv.abs("page/class.html"))));
        r.put("user/usersMessage", this::notices);
        r.put("User/userOrder", this::ranking);
        r.put("share/shareMeseege", this::invite);
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    /** 18-character mainland ID number with a valid check character. */
    static boolean isIdCard(String s) {
        if (!s.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }

    // ---------------------------------------------------------------- login

    private Object sendCode(Req r) {
        String mobile = r.s("Mobile");
        if (!isMobile(mobile)) return fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        st().smsCodes.put(mobile, code);
        // No SMS is sent here: the code is only printed to standard output, so whoever tests reads
        // it from the server's console.
        System.out.println("SMS to " + mobile + ": " + code);
        return ok("发送成功", obj()); // the code stays here: the request that uses it sends it back to be checked
    }

    /** True when code is the last one sent to that mobile; a matching code is used up. */
    private boolean useCode(String mobile, String code) {
        return st().smsCodes.remove(mobile, code);
    }

    private Object login(Req r) {
        String way = r.s("Way"), mobile = r.s("Mobile");
        if ("pass".equals(way)) {
            if (!isMobile(mobile)) return fail("手机号格式不正确");
            if (!useCode(mobile, r.s("code"))) return fail("验证码不正确");
            User u = st().userByMobile(mobile);
            if (u == null) u = st().newUser(mobile);
            return ok("登录成功", obj("uid", u.uid, "isBind", "0", "actionResult", "登录成功"));
        }
        if (!"wechat".equals(way) && !"qq".equals(way)) return fail("不支持的登录方式");
        boolean qq = "qq".equals(way);
        String openid = r.s(qq ? "Qopenid" : "Wopenid");
        if (openid.isEmpty() || "-1".equals(openid)) return fail("授权信息不完整");
        String pf = qq ? "QQ" : "微信";
        User bound = st().userByOpenid(way, openid);
        if (mobile.isEmpty() || "-1".equals(mobile)) {
            if (bound != null) return ok("登录成功", obj("uid", bound.uid, "isBind", "0", "actionResult", "登录成功"));
            return ok("请绑定手机号", obj("isBind", "1", "actionResult", "请绑定手机号"));
        }
        if (!isMobile(mobile)) return fail("手机号格式不正确");
        if (!useCode(mobile, r.s("code"))) return fail("验证码不正确");
        User u = st().userByMobile(mobile);
        if (bound != null && bound != u) return ok("绑定失败", obj("actionResult", "该" + pf + "已绑定其他手机号"));
        if (u != null && bound == null && (qq ? u.qqOpenid : u.wxOpenid) != null) {
            return ok("绑定失败", obj("actionResult", "该手机号已绑定其他" + pf));
        }
        if (u == null) {
            u = st().newUser(mobile);
            String name = r.s(qq ? "Qname" : "Wname");
            if (!name.isEmpty() && !"-1".equals(name)) u.nickname = name;
        }
        setBinding(u, qq, openid, r.s("WunionId"), r.s(qq ? "Qname" : "Wname"), r.s(qq ? "Qheadurl" : "Wheadurl"));
        return ok("绑定成功", obj("uid", u.uid, "isBind", "0", "actionResult", "绑定成功"));
    }

    private static void setBinding(User u, boolean qq, String openid, String unionid, String name, String head) {
        if (qq) {
            u.qqOpenid = openid;
            u.qqName = name;
            u.qqHead = head.isEmpty() ? null : head;
        } else {
            u.wxOpenid = openid;
            u.wxUnionid = unionid;
            u.wxName = name;
            u.wxHead = head.isEmpty() ? null : head;
        }
    }

    // ---------------------------------------------------------------- user/index

    private Object userIndex(Req r) {
        String act = r.s("actType");
        if (act.isEmpty()) return userCentre(r);
        User u = srv.user(r, "Uid");
        if (u == null) return fail("请先登录");
        switch (act) {
            case "sign": return sign(u);
            case "editPerson": return profile(u);
            case "savePerson": return saveProfile(u, r);
            case "myTeam": return team(u);
            case "myMessage": return messages(u);
            case "preTion":
                return ok(obj("amoney", str(u.points), "account", u.alipay == null ? "" : u.alipay,
                        "rate", st().settings.rate, "content", st().settings.withdrawNotice));
            case "getCash": return withdraw(u, r);
            default: return fail("未知操作");
        }
    }

    private Object userCentre(Req r) {
        if ("-1".equals(r.s("Uid"))) {
            return ok(obj("code", "200", "headImg", "", "nickName", "未登录", "invate", "", "invateMoney", "0",
                    "transMoney", "0", "userMoney", "0", "sign", "0", "errorMessage", "", "commission_money", "0"));
        }
        User u = srv.user(r, "Uid");
        if (u == null) return fail("用户不存在");
        int invited = 0, withdrawn = 0;
        for (User v : st().users.values()) if (u.inviteCode.equalsIgnoreCase(String.valueOf(v.inviterCode))) invited++;
        for (Store.Withdrawal w : st().withdrawals) if (w.uid.equals(u.uid)) withdrawn += w.points;
        return ok(obj("code", "200", "headImg", srv.userHead(u, r.s("Way")), "nickName", u.nickname, "invate", u.inviteCode,
                "invateMoney", str(invited), "transMoney", str(withdrawn), "userMoney", str(u.points),
                "sign", u.signDays.contains(Store.today()) ? "1" : "0", "errorMessage", "", "commission_money", "0"));
    }

    private Object sign(User u) {
        String today = Store.today();
        if (u.signDays.contains(today)) return fail("今天已经签到过了，明天再来吧");
        u.signDays.add(today);
        st().did(u, "sign");
        int pts = reward("sign");
        boolean week = true;
        for (int d = 1; d < 7; d++) week &= u.signDays.contains(Store.day(d));
        if (week) pts += reward("moreSign");
        u.points += pts;
        return ok("签到成功，帮点+" + pts, obj("tishi", "签到成功", "tishi_num", str(pts), "ismore", week ? "1" : "0"));
    }

    private int reward(String kind) {
        Integer n = st().settings.rewards.get(kind);
        return n == null ? 0 : n;
    }

    private Object profile(User u) {
        return ok(obj("uname", u.nickname, "headimg", u.avatar == null ? null : srv.abs(u.avatar),
                "invate", u.inviteCode, "invate_code", u.inviterCode == null ? "0" : "1",
                "tinvate", u.inviterCode == null ? "" : u.inviterCode, "mobile", u.mobile,
                "wechat", u.wxOpenid == null ? "未绑定" : nonEmpty(u.wxName, "已绑定"),
                "qq", u.qqOpenid == null ? "未绑定" : nonEmpty(u.qqName, "已绑定")));
    }

    private static String nonEmpty(String s, String def) {
        return s == null || s.isEmpty() ? def : s;
    }

    private Object saveProfile(User u, Req r) {
        String name = r.s("uname"), code = r.s("tinvate"), img = r.s("headimg");
        User inviter = null;
        if (name.isEmpty()) return no("昵称不能为空");
        if (!code.isEmpty() && !code.equalsIgnoreCase(String.valueOf(u.inviterCode))) {
            if (u.inviterCode != null) return no("已填写过邀请码，不能修改");
            if (code.equalsIgnoreCase(u.inviteCode)) return no("不能填写自己的邀请码");
            inviter = st().userByInviteCode(code);
            if (inviter == null) return no("邀请码不存在");
        }
        byte[] png = null;
        if (!img.isEmpty()) {
            try {
                png = Base64.getMimeDecoder().decode(img);
            } catch (IllegalArgumentException e) {
                png = new byte[0];
            }
            if (png.length < 8) return no("头像格式不正确");
        }
        u.nickname = name;
        if (inviter != null) {
            u.inviterCode = inviter.inviteCode;
            u.invitedOn = Store.today();
            st().did(inviter, "invate");
        }
        if (png != null) {
            st().avatars.put(u.uid, png);
            u.avatar = "avatar/" + u.uid + ".png";
        }
        return ok("保存成功", obj("actionCode", "Yes", "actionResult", "保存成功"));
    }

    private static Object no(String msg) {
        return ok(msg, obj("actionCode", "No", "actionResult", msg));
    }

    private Object team(User u) {
        List<Object> list = new ArrayList<>();
        for (User a : st().users.values()) {
            if (!u.inviteCode.equalsIgnoreCase(String.valueOf(a.inviterCode))) continue;
            list.add(obj("uname", a.nickname, "headimg", srv.userHead(a, ""), "upper_level", 1.0));
            for (User b : st().users.values()) {
                if (a.inviteCode.equalsIgnoreCase(String.valueOf(b.inviterCode))) {
                    list.add(obj("uname", b.nickname, "headimg", srv.userHead(b, ""), "upper_level", 2.0));
                }
            }
        }
        return ok(obj("list", list));
    }

    private List<Notice> noticesOf(String uid) {
        List<Notice> l = new ArrayList<>();
        for (Notice n : st().notices) if (n.uid == null || n.uid.equals(uid)) l.add(n);
        l.sort((a, b) -> Long.compare(b.time, a.time));
        return l;
    }

    private Object messages(User u) {
        List<Object> list = new ArrayList<>();
        for (Notice n : noticesOf(u.uid)) {
            String t = StandInServer.time(n.time);
            list.add(obj("type", n.title, "ttime", t.substring(0, 10), "time", t.substring(11), "content", n.content));
        }
        return ok(obj("weixin", st().settings.weixin, "list", list));
    }

    private Object notices(Req r) {
        List<Notice> all = noticesOf(r.s("uid"));
        List<Object> data = new ArrayList<>();
        for (Notice n : StandInServer.page(all, r.i("page", 0), 10)) {
            data.add(obj("id", n.id, "title", n.title, "content", n.content, "addtime", StandInServer.time(n.time), "open", false));
        }
        return ok(obj("sum", all.size(), "data", data));
    }

    private Object withdraw(User u, Req r) {
        int points = r.i("drawalPoints", -1);
        String account = r.s("drawalAccount");
        if (u.payPassword == null) return cash("No", "请先设置支付密码");
        if (!u.verified()) return cash("No", "请先完成实名认证");
        if (!u.payPassword.equals(r.s("pass"))) return cash("Not", "支付密码错误");
        if (account.isEmpty()) return cash("Not", "请输入支付宝账号");
        if (points < 1000 || points % 1000 != 0) return cash("No", "最少兑换1000帮点，且须为1000的整数倍");
        if (points > u.points) return cash("No", "帮点不足");
        u.points -= points;
        u.alipay = account;
        Store.Withdrawal w = new Store.Withdrawal();
        w.uid = u.uid;
        w.account = account;
        w.points = points;
        w.yuan = (int) (points * st().settings.rate / 10);
        w.time = System.currentTimeMillis();
        st().withdrawals.add(w);
        return cash("Yes", "提现申请已提交，" + w.yuan + "元将转入您的支付宝");
    }

    private static Object cash(String code, String msg) {
        return ok(msg, obj("actionCode", code, "actionResult", msg));
    }

    private Object signInfo(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        String month = Store.today().substring(0, 8);
        TreeSet<Integer> days = new TreeSet<>();
        for (String d : u.signDays) if (d.startsWith(month)) days.add(Integer.parseInt(d.substring(8)));
        List<String> sign = new ArrayList<>();
        for (int d : days) sign.add(str(d));
        return ok(obj("getmore", str(u.signDays.size()), "money", str(u.points), "sign", sign,
                "more_sign", str(reward("moreSign"))));
    }

    // ---------------------------------------------------------------- account security

    private Object accountSafe(Req r) {
        if ("-1".equals(r.s("uid"))) return ok(obj("ispass", "0", "isidentify", "0", "realname", "", "cardnum", ""));
        User u = srv.user(r, "uid");
        if (u == null) return fail("用户不存在");
        return ok(obj("ispass", u.payPassword == null ? "0" : "1", "isidentify", u.verified() ? "1" : "0",
                "realname", u.verified() ? u.realName : "", "cardnum", u.verified() ? u.idCard : ""));
    }

    private Object setPayPassword(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        if (!r.post) return fail("支付密码须以POST表单提交");
        if (!r.s("passWord").matches("\\d{6}")) return fail("支付密码须为6位数字");
        if (u.payPassword != null) return fail("已设置过支付密码");
        u.payPassword = r.s("passWord");
        return ok("支付密码设置成功", null);
    }

    private Object updatePayPassword(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        if (!r.post) return fail("支付密码须以POST表单提交");
        String act = r.s("act");
        if ("pass".equals(act)) {
            if (u.payPassword == null) return fail("尚未设置支付密码");
            if (!u.payPassword.equals(r.s("passWord"))) return fail("原支付密码错误");
        } else if (!"code".equals(act)) {
            return fail("未知操作");
        }
        if (!r.s("newpass").matches("\\d{6}")) return fail("支付密码须为6位数字");
        // act "code": passWord holds the SMS code sent to the account's phone
        if ("code".equals(act) && !useCode(u.mobile, r.s("passWord"))) return fail("验证码不正确");
        u.payPassword = r.s("newpass");
        return ok("支付密码修改成功", null);
    }

    private Object certify(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        String name = r.s("name"), card = r.s("cardnum").toUpperCase();
        if (u.verified()) return fail("已完成实名认证");
        if (name.isEmpty()) return fail("请输入真实姓名");
        if (!isIdCard(card)) return fail("身份证号码不正确");
        for (User v : st().users.values()) if (card.equals(v.idCard)) return fail("该身份证已被其他账号认证");
        u.realName = name;
        u.idCard = card;
        return ok("实名认证成功", null);
    }

    private Object changePhone(Req r, boolean byIdentity) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        String phone = r.s("phone");
        if (byIdentity) {
            if (!u.verified()) return fail("账号未实名认证");
            if (!u.realName.equals(r.s("name")) || !u.idCard.equalsIgnoreCase(r.s("idCard"))) return fail("姓名或身份证号不匹配");
        }
        if (!isMobile(phone)) return fail("手机号格式不正确");
        if (phone.equals(u.mobile)) return fail("新手机号不能与原手机号相同");
        if (st().userByMobile(phone) != null) return fail("该手机号已被注册");
        // a code sent to the new phone, and without the identity one sent to the old phone too
        if (!byIdentity && !r.s("oldCode").equals(st().smsCodes.get(u.mobile))) return fail("原手机号验证码不正确");
        if (!useCode(phone, r.s("code"))) return fail("验证码不正确");
        st().smsCodes.remove(u.mobile);
        u.mobile = phone;
        return ok("手机号更换成功", null);
    }

    private Object bind(Req r) {
        User u = srv.user(r, "Uid");
        if (u == null) return fail("请先登录");
        String way = r.s("Way");
        boolean qq = "qq".equals(way);
        if (!qq && !"wechat".equals(way)) return fail("不支持的绑定方式");
        String pf = qq ? "QQ" : "微信";
        String openid = r.s(qq ? "Qopenid" : "Wopenid");
        if (openid.isEmpty()) return fail("授权信息不完整");
        if ((qq ? u.qqOpenid : u.wxOpenid) != null) return fail("已绑定" + pf);
        if (st().userByOpenid(way, openid) != null) return fail("该" + pf + "已绑定其他账号");
        setBinding(u, qq, openid, r.s("Wunioid"), r.s(qq ? "Qname" : "Wname"), r.s(qq ? "Qheadurl" : "Wheadurl"));
        return ok(pf + "绑定成功", null);
    }

    private Object unbind(Req r) {
        User u = srv.user(r, "Uid");
        if (u == null) return fail("请先登录");
        boolean qq = "qq".equals(r.s("Way"));
        if (!qq && !"wechat".equals(r.s("Way"))) return fail("不支持的解绑方式");
        if ((qq ? u.qqOpenid : u.wxOpenid) == null) return fail("尚未绑定" + (qq ? "QQ" : "微信"));
        if (qq) {
            u.qqOpenid = u.qqName = u.qqHead = null;
        } else {
            u.wxOpenid = u.wxUnionid = u.wxName = u.wxHead = null;
        }
        return ok("解绑成功", null);
    }

    private Object cancel(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("用户不存在");
        st().users.remove(u.uid);
        st().avatars.remove(u.uid);
        return ok("账号已注销", null);
    }

    private Object feedback(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        if (r.s("feedback").isEmpty()) return fail("请输入您的建议");
        Store.Feedback f = new Store.Feedback();
        f.uid = u.uid;
        f.text = r.s("feedback");
        f.time = System.currentTimeMillis();
        st().feedback.add(f);
        return ok("感谢您的反馈，我们会尽快处理", null);
    }

    // ---------------------------------------------------------------- ranking, invite

    private Object ranking(Req r) {
        List<User> all = new ArrayList<>(st().users.values());
        if (all.isEmpty()) return fail("上榜人数不足");
        all.sort((a, b) -> b.points != a.points ? Integer.compare(b.points, a.points) : Integer.compare(Integer.parseInt(a.uid), Integer.parseInt(b.uid)));
        List<Object> list = new ArrayList<>();
        for (User u : all.subList(0, Math.min(15, all.size()))) {
            list.add(obj("user_id", u.uid, "name", u.nickname, "wx_name", nonEmpty(u.wxName, ""), "qq_name", nonEmpty(u.qqName, ""),
                    "headurl", u.avatar == null ? "" : srv.abs(u.avatar), "wx_headurl", u.wxHead == null ? "" : srv.abs(u.wxHead),
                    "qq_headurl", u.qqHead == null ? "" : srv.abs(u.qqHead), "user_money", str(u.points)));
        }
        return ok(obj("orderby", list));
    }

    private Object invite(Req r) {
        User u = srv.user(r, "Uid");
        String uid = u == null ? "-1" : u.uid;
        return ok(obj("url", srv.abs("page/invite.html?uid=" + uid), "title", st().settings.inviteTitle,
                "descript", st().settings.inviteText, "img", srv.abs(Pages.qrcode(u))));
    }
}
