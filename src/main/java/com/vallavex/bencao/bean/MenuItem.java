package com.vallavex.bencao.bean;

/**
 * describe: 菜单项（文字 + 图标）
 */
public class MenuItem {
    public String title;
    /**
     * A drawable or mipmap resource id.
     */
    public int icon;

    public MenuItem(String label, int iconSource) {
        this.title = label;
        this.icon = iconSource;
    }
}
