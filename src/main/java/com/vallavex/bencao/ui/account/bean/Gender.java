/*
 * Data for one gender option: background and icon resources for the normal and selected states,
 * plus its title, stored as given.
 */
package com.vallavex.bencao.ui.account.bean;

public class Gender {
    public int bgRes;
    public int selectedBgRes;
    public int icon;
    public int selectedIcon;
    public String title;

    public Gender(int bgRes, int selectedBgRes, int icon, int selectedIcon, String title) {
        this.bgRes = bgRes;
        this.selectedBgRes = selectedBgRes;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.title = title;
    }
}
