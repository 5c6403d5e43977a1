/*
 * Holds an id and a collected state; isCollection is copied into isCollect.
 */
package com.vallavex.bencao.event;

public class HospitalCollectionEvent {
    //医院收藏按钮点击
    public String id; //id
    public boolean isCollect; //收藏状态

    public HospitalCollectionEvent(String id, boolean isCollection) {
        isCollect = isCollection;
        this.id = id;
    }

}
