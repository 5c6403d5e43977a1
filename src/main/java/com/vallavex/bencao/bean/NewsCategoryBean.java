/*
 * Maps one news category, an id and a name, handed whole to a fragment as an argument.
 */
package com.vallavex.bencao.bean;

import java.io.Serializable;

/**
 * describe: 资讯分类实体（作为 Fragment 参数传递，故可序列化）
 */
public class NewsCategoryBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
