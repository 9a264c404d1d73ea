package com.ixrozo.administrator.helpmake.exbondteam.model;

/** arrData of share/shareMeseege: the invite page and what is shared. */
public class ExtendTeam {
    private String url;
    private String title;
    private String descript;
    private String img;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescript() {
        return descript;
    }

    public String getImg() {
        return img;
    }
}
