/*
 * Plain mutable holder for two int values and a String label, set in the constructor and
 * changeable through setters. toString prints all three fields.
 */
package com.ixrozo.administrator.helpmake.personalCenter.model;

public class UserCenter {
    private int icon;
    private String type;
    private int iconJ;

    /**
     * Argument order is icon, type, iconJ, so the two int arguments can be swapped without any
     * compile error.
     */
    public UserCenter(int icon, String type,int iconJ) {
        this.icon = icon;
        this.type = type;
        this.iconJ=iconJ;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIconJ() {
        return iconJ;
    }

    public void setIconJ(int iconJ) {
        this.iconJ = iconJ;
    }

    @Override
    public String toString() {
        return "UserCenter{" +
                "icon=" + icon +
                ", type='" + type + '\'' +
                ", iconJ=" + iconJ +
                '}';
    }
}
