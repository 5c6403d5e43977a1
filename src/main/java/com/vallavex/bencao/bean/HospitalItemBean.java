/*
 * Maps one hospital row of a list: id, thumbnail, name, text and address. toString returns only
 * the name, so the item can serve directly as a picker entry.
 */
package com.vallavex.bencao.bean;

/**
 * describe: 医馆列表项实体
 */
public class HospitalItemBean {

    private String id;
    private String pic;
    private String name;
    private String content;
    private String address;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Only the name; changing this changes every picker label built from these items.
     */
    @Override
    public String toString() {
        // The hospital picker labels each item with toString.
        return name;
    }
}
