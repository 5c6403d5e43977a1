/*
 * Holds one age-range option, a single string such as 18-25.
 */
package com.vallavex.bencao.bean;

/**
 * describe: 年龄段实体
 */
public class AgeBean {

    /**
     * val : 18-25
     */
    private String val;

    public String getVal() {
        return val;
    }
}
