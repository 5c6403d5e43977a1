/*
 * Wraps a single tab index, stored as given with no range check.
 */
package com.vallavex.bencao.event;

public class SelectHomeIndexEvent {
    // 主页选择的标签
    public int index;

    public SelectHomeIndexEvent(int index) {
        this.index = index;
    }
}
