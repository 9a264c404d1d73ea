/*
 * Holds the list of team members that the team response carries as its data; the list is reached
 * through accessors named errorMessage, and toString prints it under that label.
 */
package com.ixrozo.administrator.helpmake.getTeam.model;

import java.util.List;

/**
 * 我的团队
 */

public class MyTeam {

    private List<MyTeamItem> list;

    public MyTeam(List<MyTeamItem> errorMessage) {
        this.list = errorMessage;
    }

    public List<MyTeamItem> getErrorMessage() {
        return list;
    }

    public void setErrorMessage(List<MyTeamItem> errorMessage) {
        this.list = errorMessage;
    }

    @Override
    public String toString() {
        return "MyTeam{" +
                ", errorMessage=" + list +
                '}';
    }
}
