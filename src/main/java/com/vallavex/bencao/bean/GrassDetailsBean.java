/*
 * Maps the herb-details answer: name, text, one thumbnail, a picture list and the category id.
 * cname, the category name, has no getter and is read as a public field.
 */
package com.vallavex.bencao.bean;

import java.util.List;

/**
 * describe: 草药详情实体
 */
public class GrassDetailsBean {

    private String id;
    private String name;
    private String content;
    /**
     * 缩略图
     */
    private String pic;
    /**
     * 图集
     */
    private List<String> pics;
    /**
     * 分类id / 分类名
     */
    private String cid;
    public String cname;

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

    public List<String> getPics() {
        return pics;
    }

    public String getCid() {
        return cid;
    }
}
