package com.vallavex.bencao.bean;

/**
 * describe: 激励视频广告开关列表（get_ad_list 的 data 数组元素为 DataBean）
 */
public class AdListBean {

    /**
     * ad_id : 1..7, the action the reward video belongs to (1 forum post, 2 forum comment,
     * 3 forum praise, 4 news comment, 5 news view, 6 herb details, 7 doctor details), the same
     * numbers as TaskListBean.DataBean.ad_id
     * is_open : 1 = switched on
     * code_id : the reward-video code id of that action
     */
    public static class DataBean {
        private int ad_id;
        private int is_open;
        private String code_id;

        public int getAd_id() {
            return ad_id;
        }

        public int getIs_open() {
            return is_open;
        }

        public String getCode_id() {
            return code_id;
        }

        @Override
        public String toString() {
            // Logged by MainActivity when the list arrives.
            return "DataBean{ad_id=" + ad_id + ", is_open=" + is_open + ", code_id='" + code_id + "'}";
        }
    }
}
