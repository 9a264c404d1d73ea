/*
 * Holds one team member: a Double upper_level, a name and a headimg string. The headimg field is
 * read and written through getHeading and setHeading, and toString labels it heading.
 */
package com.ixrozo.administrator.helpmake.getTeam.model;

/**
 * 我的团队成员
 */

public class MyTeamItem {

    private Double upper_level;
    private String uname;
    private String headimg;

    /**
     * The third argument fills headimg; upper_level is a boxed Double, so it may be null.
     */
    public MyTeamItem(Double upper_level, String uname, String heading) {
        this.upper_level = upper_level;
        this.uname = uname;
        this.headimg = heading;
    }

    public Double getUpper_level() {
        return upper_level;
    }

    public void setUpper_level(Double upper_level) {
        this.upper_level = upper_level;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHeading() {
        return headimg;
    }

    public void setHeading(String heading) {
        this.headimg = heading;
    }

    @Override
    public String toString() {
        return "MyTeamItem{" +
                "upper_level=" + upper_level +
                ", uname='" + uname + '\'' +
                ", heading='" + headimg + '\'' +
                '}';
    }
}
