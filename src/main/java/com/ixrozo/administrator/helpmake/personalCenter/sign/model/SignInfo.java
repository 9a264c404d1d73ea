/*
 * Carries the sign request's result; SignActivity checks tishi to decide whether to show a pop-up
 * and passes tishi_num to UIHelper.showPop, all values being held as strings.
 */
package com.ixrozo.administrator.helpmake.personalCenter.sign.model;

public class SignInfo {
    /**
     * SignActivity reads the code and message of the ResponseResults wrapper, not these two
     * fields.
     */
    private String arrCode;
    private String arrMsg;
    private String ismore;
    /**
     * 提示信息
     */
    private String tishi;
    /**
     * Passed unchanged to UIHelper.showPop when tishi is non-empty.
     */
    private String tishi_num;

    @Override
    public String toString() {
        return "SignInfo{" +
                "arrCode='" + arrCode + '\'' +
                ", arrMsg='" + arrMsg + '\'' +
                ", ismore='" + ismore + '\'' +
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

    public String getArrCode() {
        return arrCode;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public String getArrMsg() {
        return arrMsg;
    }

    public void setArrMsg(String arrMsg) {
        this.arrMsg = arrMsg;
    }

    public String getIsmore() {
        return ismore;
    }

    public void setIsmore(String ismore) {
        this.ismore = ismore;
    }
}
