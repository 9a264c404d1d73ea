/*
 * Generic reply envelope holding a code, a message and a payload. getArrData returns the payload
 * only when the code equals "200". For any other code, including null, it throws a
 * RuntimeException carrying arrMsg, or a fixed message when arrMsg is null.
 */
package com.ixrozo.administrator.helpmake.http;

public class ResponseResults<T>{
    private static final String SUCCESS_CODE = "200";

    private String arrCode;
    private String arrMsg;
    private T arrData;

    public ResponseResults(String code, String arrMsg, T arrData) {
        this.arrCode = code;
        this.arrMsg = arrMsg;
        this.arrData = arrData;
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

    public T getArrData() {
        if (!SUCCESS_CODE.equals(getArrCode())) {
            throw new RuntimeException(arrMsg == null ? "数据加载错误" : arrMsg);
        }
        return arrData;
    }

    public void setArrData(T arrData) {
        this.arrData = arrData;
    }

    @Override
    public String toString() {
        return "ResponseResults{" +
                "arrCode='" + arrCode + '\'' +
                ", arrMsg='" + arrMsg + '\'' +
                ", arrData=" + arrData +
                '}';
    }
}
