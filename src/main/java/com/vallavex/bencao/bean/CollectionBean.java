/*
 * Plain holder for the fields of a saved collection item. All are public strings and there is no
 * logic.
 */
package com.vallavex.bencao.bean;

public class CollectionBean {

    public String id;
    public String hid;
    public String name;
    public String intor;
    public String address;
    public String content;
    public String pic;
}
