// Stand-in for the app's backend (its real server can't be had here): news (categories, lists,
// banner, favourites, search), article details, about us, join us, and the comments of articles
// and golden sentences (lists, posting, my comments, deleting).
package standin.backend;

import standin.backend.StandInServer.Req;
import standin.backend.StandInServer.Route;
import standin.backend.Store.Article;
import standin.backend.Store.Comment;
import standin.backend.Store.Golden;
import standin.backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.backend.StandInServer.fail;
import static standin.backend.StandInServer.obj;
import static standin.backend.StandInServer.ok;
import static standin.backend.StandInServer.page;
import static standin.backend.StandInServer.str;

class ContentApi {
    private final StandInServer srv;

    ContentApi(StandInServer srv) {
        this.srv = srv;
    }

    private Store st() {
        return srv.store();
    }

    void register(Map<String, Route> r) {
        r.put("index/index", this::news);
        r.put("Index/indexSearch", this::search);
        r.put("index/aboutus", q -> ok(obj("url", srv.abs("page/about.html"))));
        r.put("index/joinus", q -> ok(st().joinus));
        r.put("article/index", this::article);
        r.put("article/collection", this::favourite);
        r.put("article/adview_nums", this::view);
        r.put("article/act_shareinfo", this::shared);
        r.put("article/commentList", q -> comments(q, "art"));
        r.put("article/userConment", q -> post(q, "art"));
        r.put("Scholarship/goldenCommentlist", q -> comments(q, "com"));
        r.put("Scholarship/actComments", q -> post(q, "com"));
        r.put("User/myCollections", this::myComments);
        r.put("User/del_commentList", this::deleteComment);
    }

    // ---------------------------------------------------------------- news

    private int commentCount(String type, String jid) {
        int n = 0;
        for (Comment c : st().comments) if (c.type.equals(type) && c.jid.equals(jid)) n++;
        return n;
    }

    /** One row of a news list (NewsInfo.NewlistBean / Collection.collectionBean). */
    private Object row(Article a) {
        return obj("tid", a.tid, "title", a.title, "comart", a.comart, "image", a.image, "isopen", a.isopen,
                "links", a.links == null ? "" : srv.abs(a.links), "cls", a.cls, "hot", a.visit >= st().settings.hotViews ? "热门" : "",
                "conment", str(commentCount("art", a.tid)), "visit", str(a.visit), "forword", str(a.shares), "describe", "");
    }

    private List<Article> newestFirst(List<Article> l) {
        List<Article> c = new ArrayList<>(l);
        c.sort((a, b) -> Long.compare(Long.parseLong(b.tid), Long.parseLong(a.tid)));
        return c;
    }

    private Object news(Req r) {
        int page = r.i("page", 0);
        if ("2".equals(r.s("requestType"))) {
            User u = srv.user(r, "uid");
            if (u == null) return fail("请先登录");
            List<Article> favs = new ArrayList<>();
            for (String tid : StandInServer.reversed(u.favArticles)) {
                Article a = st().article(tid);
                if (a != null) favs.add(a);
            }
            List<Object> rows = new ArrayList<>();
            for (Article a : page(favs, page, 10)) rows.add(row(a));
            return ok(obj("sum", str(favs.size()), "newlist", rows));
        }
        String car = r.s("carId");
        List<Article> list = new ArrayList<>();
        for (Article a : newestFirst(st().articles)) {
            if (car.isEmpty() || "0".equals(car) || car.equals(str(a.carId))) list.add(a);
        }
        List<Object> rows = new ArrayList<>(), banner = new ArrayList<>(), cars = new ArrayList<>();
        for (Article a : page(list, page, 10)) rows.add(row(a));
        for (Store.Banner b : st().banners) banner.add(obj("pic_title", b.title, "pic_url", b.pic, "link_url", srv.abs(b.link)));
        for (Store.Category c : st().categories) cars.add(obj("id", c.id, "car_infoname", c.name));
        return ok(obj("pagenow", str(page), "sum", str(list.size()), "banner", banner, "carlist", cars, "newlist", rows));
    }

    private Object search(Req r) {
        String kw = r.s("keyword");
        if (!r.has("page")) {
            List<Map.Entry<String, Integer>> hot = new ArrayList<>(st().keywords.entrySet());
            hot.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, Integer> e : hot.subList(0, Math.min(10, hot.size()))) data.add(obj("keywords", e.getKey()));
            return ok(obj("data", data));
        }
        List<Article> hits = new ArrayList<>();
        String k = kw.toLowerCase();
        for (Article a : newestFirst(st().articles)) {
            if (!k.isEmpty() && (a.title.toLowerCase().contains(k) || String.valueOf(a.comart).toLowerCase().contains(k))) hits.add(a);
        }
        if (!kw.isEmpty() && r.i("page", 0) == 0 && !hits.isEmpty()) {
            Integer n = st().keywords.get(kw);
            st().keywords.put(kw, n == null ? 1 : n + 1);
        }
        List<Object> rows = new ArrayList<>();
        for (Article a : page(hits, r.i("page", 0), 15)) rows.add(row(a));
        return ok(obj("nums", str(hits.size()), "data", rows));
    }

    // ---------------------------------------------------------------- articles

    private Object article(Req r) {
        Article a = st().article(r.s("aid"));
        if (a == null) return fail("文章不存在");
        User u = srv.user(r, "fuid");
        if (u != null && u.awarded.add("read|" + Store.today() + "|" + a.tid)) st().did(u, "read");
        return ok(obj("url", srv.abs("page/article.html?aid=" + a.tid), "conment", str(commentCount("art", a.tid)),
                "collection", u != null && u.favArticles.contains(a.tid) ? "1" : "0"));
    }

    private Object favourite(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        Article a = st().article(r.s("aid"));
        if (a == null) return fail("文章不存在");
        Map<String, Object> ans;
        if (u.favArticles.remove(a.tid)) {
            ans = obj("actionCode", "yes", "actionResult", "已取消收藏");
        } else {
            u.favArticles.add(a.tid);
            ans = obj("actionCode", "yes", "actionResult", "收藏成功");
            st().award(u, "artCollect|" + a.tid, "artCollect", ans);
        }
        return ok((String) ans.get("actionResult"), ans);
    }

    private Object view(Req r) {
        Article a = st().article(r.s("aid"));
        if (a != null) a.visit++;
        st().views.merge(r.s("aid"), 1, Integer::sum);
        return ok(obj("visit", a == null ? "0" : str(a.visit)));
    }

    private Object shared(Req r) {
        Article a = st().article(r.s("aid"));
        if (a == null) return fail("文章不存在");
        a.shares++;
        User u = srv.user(r, "uid");
        if (u != null) st().did(u, "share");
        return ok("分享成功", obj("forword", str(a.shares)));
    }

    // ---------------------------------------------------------------- comments

    private String name(String uid) {
        User u = st().users.get(uid);
        return u == null ? "已注销用户" : u.nickname;
    }

    /** Title and text of what a comment is about: the article or golden sentence, or the comment replied to. */
    private String[] target(Comment c) {
        if (!"1".equals(c.level)) {
            Comment t = st().comment("3".equals(c.level) ? c.cid : c.pcid);
            return new String[]{name(c.tid), t == null ? "该评论已删除" : t.content};
        }
        if ("art".equals(c.type)) {
            Article a = st().article(c.jid);
            return a == null ? new String[]{"", "该文章已删除"} : new String[]{a.title, a.comart};
        }
        Golden g = st().golden(c.jid);
        return g == null ? new String[]{"", "该金句已删除"}
                : new String[]{StandInServer.time(g.daytime * 1000).substring(0, 10) + " 金句", g.golden};
    }

    private int replies(Comment top) {
        int n = 0;
        for (Comment c : st().comments) if (!"1".equals(c.level) && top.id.equals(c.pcid)) n++;
        return n;
    }

    private boolean exists(String type, String jid) {
        return "art".equals(type) ? st().article(jid) != null : st().golden(jid) != null;
    }

    private Object comments(Req r, String type) {
        String jid = r.s("jid");
        if (!exists(type, jid)) return fail("art".equals(type) ? "文章不存在" : "金句不存在");
        boolean replies = "com".equals(r.s("show"));
        List<Comment> all = new ArrayList<>();
        for (Comment c : st().comments) {
            if (!c.type.equals(type) || !c.jid.equals(jid)) continue;
            if (replies ? !"1".equals(c.level) && c.pcid.equals(r.s("pcid")) : "1".equals(c.level)) all.add(c);
        }
        all.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> list = new ArrayList<>();
        for (Comment c : page(all, r.i("page", 0), 15)) {
            User a = st().users.get(c.uid);
            String[] t = target(c);
            list.add(obj("id", c.id, "fid", c.uid, "fname", name(c.uid), "fhead", a == null ? "" : srv.userHead(a, ""),
                    "content", c.content, "addtime", StandInServer.time(c.time), "level", c.level,
                    "sum", str(replies(c)), "tname", t[0], "tcontent", t[1]));
        }
        User me = srv.user(r, "uid");
        return ok(obj("count", str(all.size()), "isaction", me != null && me.muted ? "1" : "0", "list", list));
    }

    private static Object answer(String code, String msg) {
        return ok(msg, obj("actionCode", code, "actionResult", msg));
    }

    private Object post(Req r, String type) {
        User u = srv.user(r, "fid");
        if (u == null) return fail("请先登录");
        String jid = r.s("jid"), level = r.s("level"), content = r.s("content");
        if (!exists(type, jid)) return fail("art".equals(type) ? "文章不存在" : "金句不存在");
        if (u.muted) return answer("no", "您已被禁言，暂时不能评论");
        if (content.codePointCount(0, content.length()) < 10) return answer("no", "评论不能少于10个字哦");
        Comment c = new Comment();
        c.type = type;
        c.jid = jid;
        c.uid = u.uid;
        c.content = content;
        c.time = System.currentTimeMillis();
        if ("2".equals(level) || "3".equals(level)) {
            Comment top = st().comment(r.s("pcid"));
            if (top == null || !"1".equals(top.level) || !top.jid.equals(jid) || !top.type.equals(type)) return answer("no", "该评论已删除");
            Comment to = top;
            if ("3".equals(level)) {
                to = st().comment(r.s("cid"));
                if (to == null || !top.id.equals(to.pcid)) return answer("no", "该回复已删除");
                c.cid = to.id;
            }
            c.level = level;
            c.pcid = top.id;
            c.tid = to.uid;
        } else if (!"1".equals(level)) {
            return answer("no", "评论级别不正确");
        }
        c.id = st().nextCommentId();
        st().comments.add(c);
        if ("com".equals(type)) st().did(u, "interact");
        Map<String, Object> ans = obj("actionCode", "yes", "actionResult", "评论成功");
        st().award(u, "comment|" + Store.today(), "comment", ans);
        return ok("评论成功", ans);
    }

    private Object myComments(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        String type = "com".equals(r.s("type")) ? "com" : "art";
        List<Comment> mine = new ArrayList<>();
        for (Comment c : st().comments) if (c.type.equals(type) && c.uid.equals(u.uid)) mine.add(c);
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> data = new ArrayList<>();
        for (Comment c : page(mine, r.i("page", 0), 15)) {
            String[] t = target(c);
            data.add(obj("id", c.id, "level", c.level, "tname", t[0], "addtime", StandInServer.time(c.time),
                    "tcontent", t[1], "content", c.content));
        }
        return ok(obj("count", str(mine.size()), "data", data));
    }

    private Object deleteComment(Req r) {
        User u = srv.user(r, "uid");
        if (u == null) return fail("请先登录");
        Comment c = st().comment(r.s("cid"));
        if (c == null || !c.uid.equals(u.uid)) return answer("no", "评论不存在");
        st().comments.remove(c);
        if ("1".equals(c.level)) st().comments.removeIf(x -> c.id.equals(x.pcid));
        return answer("yes", "删除成功");
    }
}
