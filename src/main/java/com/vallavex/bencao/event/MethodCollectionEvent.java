/*
 * Bundles an id with a collected flag set from the constructor's boolean.
 */
package com.vallavex.bencao.event;

public class MethodCollectionEvent {
    //收藏按钮点击
    public String id; //id
    public boolean isCollect; //收藏状态

    public MethodCollectionEvent(String id, boolean isCollection) {
        isCollect = isCollection;
        this.id = id;
    }

}
