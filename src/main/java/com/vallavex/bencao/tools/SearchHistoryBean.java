/*
 * Search-history entry serialised by Gson; the one-argument constructor stamps it with the current
 * time.
 */
package com.vallavex.bencao.tools;

/**
 * 搜索历史记录
 */

public class SearchHistoryBean {
    public String content;
    public long time;

    public SearchHistoryBean(){

    }

    public SearchHistoryBean(String content){
        this.content = content;
        time = System.currentTimeMillis();
    }
}
