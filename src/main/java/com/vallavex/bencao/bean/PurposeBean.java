package com.vallavex.bencao.bean;

/**
 * describe: 关注的领域（用途）实体
 */
public class PurposeBean {

    /**
     * id : 1
     * name : 养生
     * ok : true when the user has chosen it (only in LoginUserBean.like)
     */
    private String id;
    private String name;
    private boolean ok;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOk() {
        return ok;
    }
}
