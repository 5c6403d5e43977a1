package com.vallavex.bencao.bean;

// 站内消息-实体
public class MessageBean {

    /**
     * id : 1
     * title : 测试
     * explains : 是非得失
     * add_time : 1629766137
     * is_see : 2
     */

    public String id;
    public String title;
    public String explains;
    public String add_time;
    public int is_see;


    /**
     * Only is_see equal to 1 counts as seen, so the sample value 2 reads as unseen.
     */
    public boolean isSee() {
        return is_see == 1;
    }
}
