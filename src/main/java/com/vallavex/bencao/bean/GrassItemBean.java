/*
 * Maps one herb row of a list, read through getters. pics has no getter and is read directly as a
 * public field.
 */
package com.vallavex.bencao.bean;

import java.util.List;

/**
 * describe: 草药列表项实体
 */
public class GrassItemBean {

    private String id;
    private String name;
    private String content;
    private String pic;
    private String add_time;
    public List<String> pics;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getAdd_time() {
        return add_time;
    }
}
