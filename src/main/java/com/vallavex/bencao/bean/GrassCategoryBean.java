package com.vallavex.bencao.bean;

/**
 * describe: 草药分类实体
 */
public class GrassCategoryBean {

    private String id;
    private String name;
    private String pic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public String toString() {
        // The category picker labels each item with toString.
        return name;
    }
}
