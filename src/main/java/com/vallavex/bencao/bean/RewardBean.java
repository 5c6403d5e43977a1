package com.vallavex.bencao.bean;

import java.util.List;

/**
 * describe: 收益明细（get_reward_list 的 data 为一个 DataBean 对象）
 */
public class RewardBean {

    public static class DataBean {
        /**
         * integral : 120
         */
        private String integral;
        /**
         * An empty list ends paging.
         */
        private List<ListBean> list;

        public String getIntegral() {
            return integral;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * remark : 邀请奖励
             * true_money : 5.00 (a String: an int would be taken as a string resource id)
             * add_time : 1629766137 (Unix seconds)
             */
            private String remark;
            private String true_money;
            private long add_time;

            public String getRemark() {
                return remark;
            }

            public String getTrue_money() {
                return true_money;
            }

            public long getAdd_time() {
                return add_time;
            }
        }
    }
}
