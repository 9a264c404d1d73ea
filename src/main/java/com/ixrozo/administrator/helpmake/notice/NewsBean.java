package com.ixrozo.administrator.helpmake.notice;

import java.util.List;

/**
 * A page of the user's notices (user/usersMessage): the total count and this page's notices.
 */
public class NewsBean {

    private int sum;
    private List<DataBean> data;

    public int getSum() {
        return sum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String addtime;
        /** Whether the row shows its content; kept on the client, false as it arrives. */
        private boolean open;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
