/*
 * Holds an action's code, its result text and the tishi and tishi_num fields, all as strings.
 * Getters, setters and a toString cover all four.
 */
package com.ixrozo.administrator.helpmake.http;

public class ActionResult  {
    /**
     * Fields start null and only the setters change them, so toString can print null for any of
     * them.
     */
    private String actionCode;

    private String actionResult;
    private String   tishi;
    private String   tishi_num;

    @Override
    public String toString() {
        return "ActionResult{" +
                "actionCode='" + actionCode + '\'' +
                ", actionResult='" + actionResult + '\'' +
                ", tishi='" + tishi + '\'' +
                ", tishi_num='" + tishi_num + '\'' +
                '}';
    }

    public String getTishi() {
        return tishi;
    }

    public void setTishi(String tishi) {
        this.tishi = tishi;
    }

    public String getTishi_num() {
        return tishi_num;
    }

    public void setTishi_num(String tishi_num) {
        this.tishi_num = tishi_num;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getActionResult() {
        return actionResult;
    }

    public void setActionResult(String actionResult) {
        this.actionResult = actionResult;
    }
}
