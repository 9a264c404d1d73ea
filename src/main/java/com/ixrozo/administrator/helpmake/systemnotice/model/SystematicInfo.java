/*
 * Holds the parsed system notice response: a weixin contact string and the message list. The list
 * may be null, which SystematicActivity checks before use; toString prints both fields.
 */
package com.ixrozo.administrator.helpmake.systemnotice.model;

import java.util.List;

/**
 * 系统消息
 */

public class SystematicInfo {

    private String weixin;
    private List<SystematicInfoMsg> list;

    @Override
    public String toString() {
        return "SystematicInfo{" +
                "weixin='" + weixin + '\'' +
                ", list=" + list +
                '}';
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public List<SystematicInfoMsg> getList() {
        return list;
    }

    public void setList(List<SystematicInfoMsg> list) {
        this.list = list;
    }
}
