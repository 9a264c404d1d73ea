/*
 * Response holder for the join-us list, with a code, a message and the JoinUsInfo entries, each
 * filled through a setter; the activity reads the entries through getArrData.
 */
package com.ixrozo.administrator.helpmake.joinus.model;

import java.util.List;

/**
 * 加入我们
 */

public class JoinUs {

    /**
     * arrCode and arrMsg are plain strings and are not checked anywhere in this class.
     */
    private String arrCode;
    /**
     * Null until set; showSuccess passes it straight to the adapter.
     */
    private List<JoinUsInfo> arrData;
    private String arrMsg;

    public String getArrCode() {
        return arrCode;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public List<JoinUsInfo> getArrData() {
        return arrData;
    }

    public void setArrData(List<JoinUsInfo> arrData) {
        this.arrData = arrData;
    }

    public String getArrMsg() {
        return arrMsg;
    }

    public void setArrMsg(String arrMsg) {
        this.arrMsg = arrMsg;
    }

    @Override
    public String toString() {
        return "JoinUs{" +
                "arrCode='" + arrCode + '\'' +
                ", arrData=" + arrData +
                ", arrMsg='" + arrMsg + '\'' +
                '}';
    }
}
