// Stand-in for the app's backend (its real server can't be had here): the backend's state, kept in
// memory and seeded from stubs/backend/seed.json (or the classpath resource seed.json). Plain
// public fields, so tests can read and set any of it. Days in the seed are given as "days ago", so
// the seed stays current: they become dates (and a golden sentence's local midnight) on loading.
package standin.backend;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public class Store {
    public Settings settings = new Settings();
    /** Users by uid. */
    public Map<String, User> users = new LinkedHashMap<>();
    public List<Category> categories = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    /** Golden sentences (金句), one a day. */
    public List<Golden> goldens = new ArrayList<>();
    /** Comments on articles (type "art") and on golden sentences (type "com"). */
    public List<Comment> comments = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<JoinUs> joinus = new ArrayList<>();
    /** The plan tasks that a user can take (read, share, invate, interact, sign). */
    public List<Task> tasks = new ArrayList<>();
    /** Search keywords and how often they were searched (the hot keywords). */
    public Map<String, Integer> keywords = new LinkedHashMap<>();
    /** Page views counted by article/adview_nums, by the aid sent (an article tid, or a banner's index). */
    public Map<String, Integer> views = new HashMap<>();
    public List<Feedback> feedback = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    /** Last SMS code sent to each mobile. */
    public transient Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded avatars (image bytes) by uid, served at avatar/UID.png. */
    public transient Map<String, byte[]> avatars = new HashMap<>();

    public static class Settings {
        public String versionCode = "1";
        public String versionName = "1.0";
        public float rate = 1f;
        public String withdrawNotice = "";
        public String weixin = "";
        public String aboutText = "";
        public String classText = "";
        public String inviteTitle = "";
        public String inviteText = "";
        /** Views from which an article is 热门. */
        public int hotViews = 100;
        /** Points given: sign, moreSign (7 days in a row), artCollect, praise, collect, comment, share. */
        public Map<String, Integer> rewards = new HashMap<>();
    }

    public static class User {
        public String uid;
        public String mobile;
        public String nickname;
        /** The own avatar: "avatar/UID.png" (stored bytes, else a placeholder), or null when there is none. */
        public String avatar;
        public int points;
        public String inviteCode;
        /** The invite code of the user who invited this one, or null. */
        public String inviterCode;
        public String invitedOn;
        public String wxOpenid, wxUnionid, wxName, wxHead;
        public String qqOpenid, qqName, qqHead;
        public String payPassword;
        /** Real-name verification: both set once verified. */
        public String realName, idCard;
        public String alipay = "";
        public boolean muted;
        public List<Integer> signedDaysAgo = new ArrayList<>();
        /** Signed days as yyyy-MM-dd. */
        public Set<String> signDays = new LinkedHashSet<>();
        /** Favourite article tids and golden ids, newest last; liked golden ids. */
        public List<String> favArticles = new ArrayList<>();
        public List<String> favGoldens = new ArrayList<>();
        public List<String> praised = new ArrayList<>();
        /** The daily plan: task key -> daily count; lastPlan keeps the counts of removed tasks. */
        public Map<String, Integer> plan = new LinkedHashMap<>();
        public Map<String, Integer> lastPlan = new LinkedHashMap<>();
        /** What the user did, "yyyy-MM-dd|task" -> count. */
        public Map<String, Integer> done = new HashMap<>();
        /** Keys of one-time rewards already given. */
        public Set<String> awarded = new LinkedHashSet<>();

        public boolean verified() {
            return idCard != null && realName != null;
        }
    }

    public static class Category {
        public int id;
        public String name;
    }

    public static class Banner {
        public String title, pic, link;
    }

    public static class Article {
        public String tid;
        public int carId;
        public String title, comart, body, image, links, cls;
        /** 0 normal, 1 big-image ad row, 2 normal row with an ad mark. */
        public int isopen;
        public int visit;
        public int shares;
    }

    public static class Golden {
        public String id;
        public int daysAgo;
        /** Local midnight of its day, Unix seconds. */
        public long daytime;
        public String keywords, golden, author, image;
        public int shares;
    }

    public static class Comment {
        public String id;
        /** "art" or "com" (golden sentence). */
        public String type;
        /** The article tid or golden id. */
        public String jid;
        public String uid;
        /** 1 top level; 2 reply to a comment; 3 reply to a reply. */
        public String level = "1";
        /** The top-level comment a reply belongs to ("0" for top level), and the reply replied to. */
        public String pcid = "0", cid = "0";
        /** The uid of the author replied to. */
        public String tid = "";
        public String content;
        public long time;
        public int minutesAgo;
    }

    public static class Notice {
        public String id;
        /** null: for everyone. */
        public String uid;
        public String title, content;
        public long time;
        public int hoursAgo;
    }

    public static class JoinUs {
        public String title, qq;
    }

    public static class Task {
        public String key, name, logo;
        public int point, min, max, def;
    }

    public static class Feedback {
        public String uid, text;
        public long time;
    }

    public static class Withdrawal {
        public String uid, account;
        public int points, yuan;
        public long time;
    }

    // ---------------------------------------------------------------- loading

    /** Reads stubs/backend/seed.json (working directory: the repo root), else the classpath resource seed.json. */
    static Store load() {
        try {
            String json;
            File f = new File("stubs/backend/seed.json");
            if (f.isFile()) {
                json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            } else {
                InputStream in = Store.class.getClassLoader().getResourceAsStream("seed.json");
                if (in == null) throw new IllegalStateException("seed.json not found");
                Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A");
                json = sc.hasNext() ? sc.next() : "{}";
                sc.close();
            }
            Store s = StandInServer.GSON.fromJson(json, Store.class);
            s.settle();
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns the seed's relative days into dates and times. */
    private void settle() {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, User> e : users.entrySet()) {
            User u = e.getValue();
            u.uid = e.getKey();
            for (int d : u.signedDaysAgo) u.signDays.add(day(d));
        }
        for (Golden g : goldens) g.daytime = midnight(g.daysAgo) / 1000;
        for (Comment c : comments) c.time = now - c.minutesAgo * 60000L;
        for (Notice n : notices) n.time = now - n.hoursAgo * 3600000L;
    }

    /** Local midnight, in ms, of the day that many days ago. */
    static long midnight(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis();
    }

    /** yyyy-MM-dd of the day that many days ago. */
    static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(midnight(daysAgo)));
    }

    static String today() {
        return day(0);
    }

    // ---------------------------------------------------------------- lookups

    User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User userByInviteCode(String code) {
        for (User u : users.values()) if (code.equalsIgnoreCase(u.inviteCode)) return u;
        return null;
    }

    User userByOpenid(String way, String openid) {
        for (User u : users.values()) {
            if (openid.equals("qq".equals(way) ? u.qqOpenid : u.wxOpenid)) return u;
        }
        return null;
    }

    Article article(String tid) {
        for (Article a : articles) if (a.tid.equals(tid)) return a;
        return null;
    }

    Golden golden(String id) {
        for (Golden g : goldens) if (g.id.equals(id)) return g;
        return null;
    }

    Comment comment(String id) {
        for (Comment c : comments) if (c.id.equals(id)) return c;
        return null;
    }

    Task task(String key) {
        for (Task t : tasks) if (t.key.equals(key)) return t;
        return null;
    }

    /** A new user for that mobile, with a fresh uid and invite code. */
    User newUser(String mobile) {
        User u = new User();
        u.uid = nextId(users.keySet());
        u.mobile = mobile;
        u.nickname = mobile != null && mobile.length() >= 4 ? "用户" + mobile.substring(mobile.length() - 4) : "用户" + u.uid;
        u.inviteCode = String.format("HM%04d", Integer.parseInt(u.uid));
        for (Task t : tasks) u.plan.put(t.key, t.def);
        users.put(u.uid, u);
        return u;
    }

    /** One more than the largest numeric id. */
    static String nextId(Iterable<String> ids) {
        long max = 0;
        for (String id : ids) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    String nextCommentId() {
        List<String> ids = new ArrayList<>();
        for (Comment c : comments) ids.add(c.id);
        return nextId(ids);
    }

    // ---------------------------------------------------------------- the user's day

    int done(User u, String task) {
        Integer n = u.done.get(today() + "|" + task);
        return n == null ? 0 : n;
    }

    void did(User u, String task) {
        u.done.put(today() + "|" + task, done(u, task) + 1);
    }

    /**
     * Gives the reward of that kind once for the key; puts tishi and tishi_num into the answer
     * when points were given.
     */
    void award(User u, String key, String kind, Map<String, Object> answer) {
        Integer pts = settings.rewards.get(kind);
        if (pts == null || pts <= 0 || !u.awarded.add(key)) return;
        u.points += pts;
        answer.put("tishi", "帮点+" + pts);
        answer.put("tishi_num", String.valueOf(pts));
    }
}
