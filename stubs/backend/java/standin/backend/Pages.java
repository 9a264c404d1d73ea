// Stand-in for the app's backend (its real server can't be had here): the HTML pages that the app
// opens in its WebViews — an article, about us, the help class (帮赚课堂) and the invite page, whose
// buttons call the app's bridge window.demo.fromJs(inviteCode or "无") and
// window.demo.fromJs(qrcodeImagePath) (ExbondTeamActivity.DemoInteface).
package standin.backend;

import standin.backend.StandInServer.Req;
import standin.backend.Store.User;

final class Pages {
    private Pages() {
    }

    /** The relative path of a user's invite qrcode image (a placeholder PNG); guests get the app's one. */
    static String qrcode(User u) {
        return "uploads/qrcode/" + (u == null ? "app" : u.inviteCode) + ".png";
    }

    /** The page of that name (after /page/), or null. */
    static String page(StandInServer srv, String name, Req r) {
        Store st = srv.store();
        switch (name) {
            case "article.html": {
                Store.Article a = st.article(r.s("aid"));
                if (a == null) return null;
                return html(a.title, "<h1 id=\"title\">" + esc(a.title) + "</h1>"
                        + "<img src=\"" + esc(srv.abs(a.image)) + "\" style=\"width:100%\">"
                        + "<p class=\"summary\">" + esc(a.comart) + "</p>" + paragraphs(a.body));
            }
            case "about.html":
                return html("关于我们", "<h1>关于我们</h1>" + paragraphs(st.settings.aboutText));
            case "class.html":
                return html("帮赚课堂", "<h1>帮赚课堂</h1>" + paragraphs(st.settings.classText));
            case "invite.html": {
                User u = st.users.get(r.s("uid"));
                String code = u == null ? "无" : u.inviteCode;
                String qr = qrcode(u);
                return html("邀请好友", "<h1>" + esc(st.settings.inviteTitle) + "</h1>"
                        + "<p>" + esc(st.settings.inviteText) + "</p>"
                        + "<p>我的邀请码：<b id=\"code\">" + esc(code) + "</b></p>"
                        + "<button id=\"copy\" onclick='window.demo.fromJs(" + js(code) + ")'>复制邀请码</button>"
                        + "<p><img id=\"qrcode\" src=\"" + esc(srv.abs(qr)) + "\" width=\"160\"></p>"
                        + "<button id=\"save\" onclick='window.demo.fromJs(" + js(qr) + ")'>保存二维码</button>");
            }
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String paragraphs(String text) {
        StringBuilder b = new StringBuilder();
        if (text != null) for (String p : text.split("\n")) b.append("<p>").append(esc(p)).append("</p>");
        return b.toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A JavaScript string literal, safe inside a single-quoted HTML attribute. */
    private static String js(String s) {
        return StandInServer.GSON.toJson(s).replace("'", "\\u0027").replace("<", "\\u003c");
    }
}
