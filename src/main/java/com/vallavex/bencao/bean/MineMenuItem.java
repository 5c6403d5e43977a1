/*
 * Menu entry that adds a hasDivider flag to the label and icon kept by MenuItem.
 */
package com.vallavex.bencao.bean;

public class MineMenuItem extends MenuItem {
    public boolean hasDivider;

    public MineMenuItem(String label, int iconSource, boolean hasDivider) {
        super(label, iconSource);
        this.hasDivider = hasDivider;
    }
}
