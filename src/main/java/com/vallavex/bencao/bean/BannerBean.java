package com.vallavex.bencao.bean;

/**
 * describe: 首页轮播图实体
 */
public class BannerBean {

    private String pic;
    /**
     * Opened in GeneralWebViewActivity when the banner is tapped.
     */
    private String link;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
