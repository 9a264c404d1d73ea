// Stand-in for the app's backend (its real server can't be had here): the daily golden sentence
// (金句, Scholarship/*): the card of a day, likes, favourites, shares, past days, favourite
// sentences, and the daily plan with its tasks.
package standin.backend;

import standin.backend.StandInServer.Req;
import standin.backend.StandInServer.Route;
import standin.backend.Store.Golden;
import standin.backend.Store.Task;
import standin.backend.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.backend.StandInServer.fail;
import static standin.backend.StandInServer.obj;
import static standin.backend.StandInServer.ok;
import static standin.backend.StandInServer.str;

class GoldenApi {
    private final StandInServer srv;

    GoldenApi(StandInServer srv) {
        this.srv = srv;
    }

    private Store st() {
        return srv.store();
    }

    void register(Map<String, Route> r) {
        r.put("Scholarship/index", this::card);
        r.put("Scholarship/goldenList", q -> q.has("page") || !q.has("keyword") ? pastDays(q) : card(q));
        r.put("Scholarship/actionPraise", q -> toggle(q, true));
        r.put("Scholarship/actionCollection", q -> toggle(q, false));
        r.put("Scholarship/goldenShare", this::share);
        r.put("User/mygoldenCollections", this::favourites);
        r.put("Scholarship/golden_plan_list", this::plan);
        r.put("Scholarship/add_golden_plan", this::addTask);
        r.put("Scholarship/remove_golden_plan", this::removeTask);
        r.put("Scholarship/golden_finished_list", this::today);
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /** The sentence of the day the keyword's seconds fall in, else the one with that jid, else today's. */
    private Object card(Req r) {
        String kw = r.s("keyword"), jid = r.s("jid");
        Golden g = null;
        if (!kw.isEmpty()) {
            long sec;
            try {
                sec = Long.parseLong(kw);
            } catch (NumberFormatException e) {
                return fail("日期不正确");
            }
            for (Golden x : st().goldens) if (day(x.daytime).equals(day(sec))) g = x;
            if (g == null) return fail("这一天没有金句");
        } else if (!jid.isEmpty()) {
            g = st().golden(jid);
            if (g == null) return fail("金句不存在");
        } else {
            for (Golden x : st().goldens) if (day(x.daytime).equals(Store.today())) g = x;
            if (g == null) return fail("今天的金句还没有发布");
        }
        User u = srv.user(r, "uid");
        int praises = 0, comments = 0;
        for (User v : st().users.values()) if (v.praised.contains(g.id)) praises++;
        for (Store.Comment c : st().comments) if ("com".equals(c.type) && c.jid.equals(g.id)) comments++;
        return ok(obj("nowtime", str(System.currentTimeMillis() / 1000), "list", obj("id", g.id, "keywords", g.keywords,
                "golden", g.golden, "author", g.author, "addtime", str(g.daytime), "point_stics", str(praises),
                "rev_stics", str(comments), "daytime", str(g.daytime),
                "in_collect", u != null && u.favGoldens.contains(g.id) ? "yes" : "no",
                "in_praise", u != null && u.praised.contains(g.id) ? "yes" : "no", "signimg", srv.abs(g.image))));
    }

    /** Days up to today that have a sentence, newest first, 15 a page. */
    private Object pastDays(Req r) {
        List<Golden> past = new ArrayList<>();
        long today = Store.midnight(0) / 1000;
        for (Golden g : st().goldens) if (g.daytime <= today) past.add(g);
        past.sort((a, b) -> Long.compare(b.daytime, a.daytime));
        List<Object> data = new ArrayList<>();
        for (Golden g : StandInServer.page(past, r.i("page", 0), 15)) {
            Date d = new Date(g.daytime * 1000);
            data.add(obj("year", new SimpleDateFormat("yyyy年").format(d), "month", new SimpleDateFormat("M月").format(d),
                    "week", new SimpleDateFormat("EEEE", Locale.CHINESE).format(d), "days", new SimpleDateFormat("d").format(d),
                    "addtime", str(g.daytime + 12 * 3600)));
        }
        return ok(obj("count", str(past.size()), "data", data));
    }

    private Object toggle(Req r, boolean praise) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        Golden g = st().golden(r.s("jid"));
        if (g == null) return fail("金句不存在");
        List<String> set = praise ? u.praised : u.favGoldens;
        Map<String, Object> ans;
        if (set.remove(g.id)) {
            ans = obj("actionCode", "yes", "actionResult", praise ? "已取消点赞" : "已取消收藏");
        } else {
            set.add(g.id);
            ans = obj("actionCode", "yes", "actionResult", praise ? "点赞成功" : "收藏成功");
            if (u.awarded.add("interact|" + Store.today() + "|" + g.id + (praise ? "|p" : "|c"))) st().did(u, "interact");
            st().award(u, (praise ? "praise|" : "collect|") + g.id, praise ? "praise" : "collect", ans);
        }
        return ok((String) ans.get("actionResult"), ans);
    }

    private Object share(Req r) {
        Golden g = st().golden(r.s("jid"));
        if (g == null) return fail("金句不存在");
        g.shares++;
        Map<String, Object> ans = obj("actionCode", "yes", "actionResult", "分享成功");
        User u = srv.user(r, "uid");
        if (u != null) {
            st().did(u, "share");
            st().award(u, "share|" + g.id, "share", ans);
        }
        return ok("分享成功", ans);
    }

    private Object favourites(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        List<Golden> favs = new ArrayList<>();
        for (String id : StandInServer.reversed(u.favGoldens)) {
            Golden g = st().golden(id);
            if (g != null) favs.add(g);
        }
        List<Object> data = new ArrayList<>();
        for (Golden g : StandInServer.page(favs, r.i("page", 0), 15)) {
            data.add(obj("id", g.id, "daytime", str(g.daytime), "author", g.author, "keywords", g.keywords, "golden", g.golden));
        }
        return ok(obj("count", str(favs.size()), "data", data));
    }

    // ---------------------------------------------------------------- plan

    private Object taskBean(User u, Task t, int count) {
        return obj("task_name", t.key, "name", t.name, "task_logo", srv.abs(t.logo), "finish", str(st().done(u, t.key)),
                "totall", str(count), "point", str(t.point), "maxnum", str(t.max), "minnum", str(t.min));
    }

    /** Share of today's plan done, 0..100. */
    private int percent(User u) {
        if (u.plan.isEmpty()) return 0;
        double sum = 0;
        for (Map.Entry<String, Integer> e : u.plan.entrySet()) {
            sum += Math.min(1.0, st().done(u, e.getKey()) / (double) Math.max(1, e.getValue()));
        }
        return (int) (sum * 100 / u.plan.size());
    }

    private Object plan(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        List<Object> mine = new ArrayList<>(), last = new ArrayList<>();
        for (Task t : st().tasks) {
            Integer n = u.plan.get(t.key);
            if (n != null) mine.add(taskBean(u, t, n));
            else last.add(taskBean(u, t, u.lastPlan.containsKey(t.key) ? u.lastPlan.get(t.key) : t.def));
        }
        return ok(obj("money", str(u.points), "percent", String.valueOf(percent(u) / 100.0), "mytask", mine, "lastTask", last));
    }

    private static Object answer(String code, String msg) {
        return ok(msg, obj("actionCode", code, "actionResult", msg));
    }

    private Object addTask(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        Task t = st().task(r.s("task"));
        if (t == null) return answer("no", "没有这个任务");
        int n = r.i("taskNum", -1);
        if (n < t.min || n > t.max) return answer("no", "任务量须在" + t.min + "到" + t.max + "之间");
        boolean had = u.plan.containsKey(t.key);
        u.plan.put(t.key, n);
        u.lastPlan.remove(t.key);
        return answer("yes", had ? "保存成功" : "添加成功");
    }

    private Object removeTask(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        Integer n = u.plan.remove(r.s("taskId"));
        if (n == null) return answer("no", "该任务不在计划中");
        u.lastPlan.put(r.s("taskId"), n);
        return answer("yes", "已移除");
    }

    private Object today(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        List<Object> list = new ArrayList<>();
        for (Task t : st().tasks) {
            Integer n = u.plan.get(t.key);
            if (n != null) list.add(obj("task", t.key, "task_num", str(n), "task_finish", str(st().done(u, t.key)), "task_name", t.name));
        }
        return ok(obj("percent", str(percent(u)), "taskList", list));
    }
}
