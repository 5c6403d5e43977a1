package com.vallavex.bencao.bean;

/**
 * describe: 任务列表（get_task_list 的 data 数组元素为 DataBean）
 */
public class TaskListBean {

    public static class DataBean {
        /**
         * title : 发布动态
         * money : 10
         * number : 3
         * finish_num : 1
         * is_finish : false
         * ad_id : 1 (1..7, the same action ids as AdListBean.DataBean.ad_id)
         */
        private String title;
        private String money;
        private int number;
        private int finish_num;
        private boolean is_finish;
        private int ad_id;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public int getNumber() {
            return number;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public boolean isIs_finish() {
            return is_finish;
        }

        public int getAd_id() {
            return ad_id;
        }
    }
}
