package com.vallavex.bencao.bean;

/**
 * describe: 药方列表项实体
 */
public class MethodItemBean {

    private String id;
    private String name;
    /**
     * 简介 (the key is spelled intor)
     */
    private String intor;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntor() {
        return intor;
    }
}
