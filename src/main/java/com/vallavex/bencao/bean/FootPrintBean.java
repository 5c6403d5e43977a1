/*
 * Holds one browsing-history record. Ids and add_time stay as strings as received, and pics keeps
 * the picture strings in a list.
 */
package com.vallavex.bencao.bean;

import java.util.List;

/**
 * describe:足迹
 */
public class FootPrintBean {

    public String id;
    public String fid;
    public String visit;
    public String source;
    public String add_time;
    public String title;
    public String name;
    public String area;
    public String address;
    public String hid;
    public List<String> pics;
}
