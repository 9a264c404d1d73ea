/*
 * Holds one day cell of the sign-in grid: data is the day-of-month text and isSign marks whether
 * the server reported that day as signed.
 */
package com.ixrozo.administrator.helpmake.personalCenter.sign;

public class IsSign {

    private String data;
    private boolean isSign;


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean getIsSign() {
        return isSign;
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }

    /**
     * SignActivity builds one per day with data "1", "2" and so on and isSign false, then sets
     * isSign when the day appears in the server's list.
     */
    public IsSign(String data, boolean isSign) {
        this.data = data;
        this.isSign = isSign;
    }

    @Override
    public String toString() {
        return "IsSign{" +
                "data='" + data + '\'' +
                ", isSign='" + isSign + '\'' +
                '}';
    }
}
