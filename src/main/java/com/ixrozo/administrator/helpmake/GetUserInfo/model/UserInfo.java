package com.ixrozo.administrator.helpmake.GetUserInfo.model;

/**
 * One row of the profile list: label, value (may be null) and the row's icon.
 */
public class UserInfo {

    private String label;
    private String value;
    private int iconRes;

    public UserInfo(String label, String value, int iconRes) {
        this.label = label;
        this.value = value;
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public int getIconRes() {
        return iconRes;
    }
}
