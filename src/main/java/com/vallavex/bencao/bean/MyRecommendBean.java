/*
 * Holds a recommended user's nickname and add time string, with no logic.
 */
package com.vallavex.bencao.bean;

public class MyRecommendBean {

    public String nickname;
    public String add_time;
}
