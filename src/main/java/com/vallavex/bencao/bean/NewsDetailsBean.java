package com.vallavex.bencao.bean;

/**
 * describe: 资讯详情实体
 */
public class NewsDetailsBean {

    private String id;
    private String title;
    /**
     * The URL of the article page, loaded in a WebView.
     */
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
