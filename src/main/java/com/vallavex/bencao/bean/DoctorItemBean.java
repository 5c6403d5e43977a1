package com.vallavex.bencao.bean;

/**
 * describe: 医生列表项实体
 */
public class DoctorItemBean {

    private String id;
    private String pic;
    private String name;
    /**
     * In lists this is the hospital NAME (shown as is), not its id.
     */
    private String hid;
    public String intro;
    public String add_time;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getHid() {
        return hid;
    }
}
