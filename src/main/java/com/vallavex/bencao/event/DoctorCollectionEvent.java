/*
 * Pairs an id with a collected flag; the constructor's second argument becomes isCollect.
 */
package com.vallavex.bencao.event;

public class DoctorCollectionEvent {
    //医生收藏按钮点击
    public String id; //id
    public boolean isCollect; //收藏状态

    public DoctorCollectionEvent(String id, boolean isCollection) {
        isCollect = isCollection;
        this.id = id;
    }
}
