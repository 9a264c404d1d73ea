/*
 * Holds one page of collection data as a plain object: a sum string and newlist, a list of
 * collectionBean items that GetCollectionAdapter renders row by row. Each collectionBean carries
 * text fields, an image path and an integer isopen, with getters, setters and a toString that
 * covers every field.
 */
package com.ixrozo.administrator.helpmake.collection.model;

import java.util.List;

public class Collection {


    @Override
    public String toString() {
        // newlist is printed through each collectionBean's own toString.
        return "Collection{" +
                "sum='" + sum + '\'' +
                ", newlist=" + newlist +
                '}';
    }

    /**
     * Kept as a String; nothing here parses it as a number.
     */
    private String sum;
    private List<collectionBean> newlist;

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public List<collectionBean> getNewlist() {
        return newlist;
    }

    public void setNewlist(List<collectionBean> newlist) {
        this.newlist = newlist;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing Collection instance.
     */
    public class collectionBean {
        @Override
        public String toString() {
            return "collectionBean{" +
                    "tid='" + tid + '\'' +
                    ", title='" + title + '\'' +
                    ", comart='" + comart + '\'' +
                    ", visit='" + visit + '\'' +
                    ", forword='" + forword + '\'' +
                    ", image='" + image + '\'' +
                    ", isopen=" + isopen +
                    ", addtime='" + addtime + '\'' +
                    ", links='" + links + '\'' +
                    ", cls='" + cls + '\'' +
                    ", conment='" + conment + '\'' +
                    ", describe='" + describe + '\'' +
                    ", hot='" + hot + '\'' +
                    '}';
        }

        private String links;

        public String getLinks() {
            return links;
        }

        public void setLinks(String links) {
            this.links = links;
        }

        public String getCls() {
            return cls;
        }

        public void setCls(String cls) {
            this.cls = cls;
        }

        /**
         * The adapter shows this as the text of the adv button in a regular row, and a null value
         * hides that button.
         */
        private String cls;
        /**
         * The adapter shows this as a count in a regular row and hides it when it equals "0". It
         * must not be null, because the adapter calls equals on it.
         */
        private String conment;
        private String describe;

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

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        /**
         * In the adapter, only the exact value "热门" shows the hot badge.
         */
        private String hot;
        /**
         * 标题id
         */
        private String tid;
        /**
         * 名字
         */
        private String title;
        /**
         * 描述
         */
        private String comart;
        /**
         * 点击量
         */
        private String visit;
        /**
         * 转发量
         */
        private String forword;
        /**
         * 背景图
         */
        private String image;
        /**
         * Selects the row style in GetCollectionAdapter: 1 gives the ad-style row, 2 shows the
         * adv_01 button in a regular row, and other values show the adv button. An unset field
         * stays 0 and so gives a regular row.
         */
        private int isopen;
        /**
         * 日期
         */
        private String addtime;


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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getIsopen() {
            return isopen;
        }

        public void setIsopen(int isopen) {
            this.isopen = isopen;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

    }

}
