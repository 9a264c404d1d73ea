/*
 * Holds one page of news, the payload GetNewsModelImpl hands to onSuccess: the current page and
 * total as strings, plus banner, car and news lists whose items are small nested beans. Getters
 * and setters store and return values unchanged, except NewlistBean.getImage, which turns a
 * relative image path into a full address by prefixing Constant.DOMAIN_NAME, using the shared HTTP
 * constant for the check. The toString methods print raw field values for logging.
 */
package com.ixrozo.administrator.helpmake.getNews.model;

import com.ixrozo.administrator.helpmake.http.Constant;

import java.util.List;

public class NewsInfo{

    /**
     * pagenow and sum are kept as Strings, so any numeric use needs parsing first, e.g. "3" to 3.
     */
    private String pagenow;
    private String sum;
    private List<BannerBean> banner;

    @Override
    public String toString() {
        return "NewsInfo{" +
                "pagenow='" + pagenow + '\'' +
                ", sum='" + sum + '\'' +
                ", carlist=" + carlist +
                ", newlist=" + newlist +
                '}';
    }

    /**
     * Like the other list fields, this is null until set; the getter returns the same list, not a
     * copy, so changes made through it affect this object.
     */
    private List<CarlistBean> carlist;

    private List<NewlistBean> newlist;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public String getPagenow() {
        return pagenow;
    }

    public void setPagenow(String pagenow) {
        this.pagenow = pagenow;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public List<CarlistBean> getCarlist() {
        return carlist;
    }

    public void setCarlist(List<CarlistBean> carlist) {
        this.carlist = carlist;
    }

    public List<NewlistBean> getNewlist() {
        return newlist;
    }

    public void setNewlist(List<NewlistBean> newlist) {
        this.newlist = newlist;
    }

    /**
     * Pairs an int id with a car_infoname label; id reads 0 when never set.
     */
    public static class CarlistBean {
        @Override
        public String toString() {
            return "CarlistBean{" +
                    "id=" + id +
                    ", car_infoname='" + car_infoname + '\'' +
                    '}';
        }

        private int id;
        private String car_infoname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCar_infoname() {
            return car_infoname;
        }

        public void setCar_infoname(String car_infoname) {
            this.car_infoname = car_infoname;
        }
    }
    /**
     * Holds an int id and a cont string, printed by toString in the same pattern as CarlistBean.
     */
    public static class PermetBean {
        @Override
        public String toString() {
            return "PermetBean{" +
                    "id=" + id +
                    ", cont='" + cont + '\'' +
                    '}';
        }

        private int id;
        private String cont;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCont() {
            return cont;
        }

        public void setCont(String cont) {
            this.cont = cont;
        }
    }

    /**
     * Keeps picture title, picture address and link address as raw strings; unlike
     * NewlistBean.getImage, getPic_url adds no domain prefix.
     */
    public static class BannerBean{
        @Override
        public String toString() {
            return "BannerBean{" +
                    "pic_title='" + pic_title + '\'' +
                    ", pic_url='" + pic_url + '\'' +
                    ", link_url='" + link_url + '\'' +
                    '}';
        }

        private String pic_title;
        private String pic_url;
        private String link_url;

        public String getPic_title() {
            return pic_title;
        }

        public void setPic_title(String pic_title) {
            this.pic_title = pic_title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }

    /**
     * Prefix that getImage uses to tell a full address from a relative path; the check is a plain,
     * case-sensitive startsWith.
     */
    private static final String HTTP = "http";

    /**
     * Describes one news item. It declares only the six-argument constructor, so Java gives it no
     * no-argument constructor, and fields outside that constructor (hot, conment, describe, cls,
     * links, comarts, isopen) stay null or 0 until their setters run.
     */
    public static class NewlistBean {
        @Override
        public String toString() {
            return "NewlistBean{" +
                    "tid='" + tid + '\'' +
                    ", title='" + title + '\'' +
                    ", comart='" + comart + '\'' +
                    ", visit='" + visit + '\'' +
                    ", forword='" + forword + '\'' +
                    ", image='" + image + '\'' +
                    ", comarts='" + comarts + '\'' +
                    ", isopen=" + isopen +
                    ", links='" + links + '\'' +
                    ", cls='" + cls + '\'' +
                    ", conment='" + conment + '\'' +
                    ", describe='" + describe + '\'' +
                    ", hot='" + hot + '\'' +
                    '}';
        }

        private String tid;
        private String title;
        private String comart;

        private String visit;
        private String forword;
        private String image;
        private String hot;
        private String conment;
        private String describe;
        private String cls;
        private String links;
        private String comarts;
        private int isopen;

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getConment() {
            return conment;
        }

        public void setConment(String conment) {
            this.conment = conment;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getCls() {
            return cls;
        }

        public void setCls(String cls) {
            this.cls = cls;
        }

        public String getLinks() {
            return links;
        }

        public void setLinks(String links) {
            this.links = links;
        }

        public String getComarts() {
            return comarts;
        }

        public void setComarts(String comarts) {
            this.comarts = comarts;
        }

        public int getIsopen() {
            return isopen;
        }

        public void setIsopen(int isopen) {
            this.isopen = isopen;
        }

        public NewlistBean(String tid, String title, String comart, String visit, String forword, String image) {
            this.tid = tid;
            this.title = title;
            this.comart = comart;
            this.visit = visit;
            this.forword = forword;
            this.image = image;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getComart() {
            return comart;
        }

        public void setComart(String comart) {
            this.comart = comart;
        }

        public String getVisit() {
            return visit;
        }

        public void setVisit(String visit) {
            this.visit = visit;
        }

        public String getForword() {
            return forword;
        }

        public void setForword(String forword) {
            this.forword = forword;
        }

        // Relative image paths are resolved against the server domain
        public String getImage() {
            return image != null && !image.startsWith(HTTP) ? Constant.DOMAIN_NAME + image : image;
        }

        /**
         * Stores the value as given; the prefix is applied on every getImage call and is never
         * written back to the field.
         */
        public void setImage(String image) {
            this.image = image;
        }
    }
}
