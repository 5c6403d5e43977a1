/*
 * Maps one news row: title, source, read count, time, a cover for the home page, and a picture
 * list whose size picks the row layout.
 */
package com.vallavex.bencao.bean;

import java.util.List;

/**
 * describe: 资讯列表项实体
 */
public class NewsItemBean {

    private String id;
    private String title;
    private String source;
    /**
     * 阅读数, shown as text
     */
    private String visit;
    private String add_time;
    /**
     * 封面（首页）
     */
    private String pic;
    /**
     * 列表图片, 0/1/2/3+ pick the row layout
     */
    private List<String> pics;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getVisit() {
        return visit;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Returns the list itself, not a copy, so changes to it show in the bean.
     */
    public List<String> getPics() {
        return pics;
    }
}
