package com.vallavex.bencao.bean;

/**
 * describe: 银行卡（get_bank_list 的 data 数组元素为 DataBean）
 */
public class BankCardBean {

    public static class DataBean {
        /**
         * bank_name : 中国建设银行
         * bank_number : 6217000012345678
         */
        private String bank_name;
        /**
         * At least 4 characters: the list shows only the last 4.
         */
        private String bank_number;

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_number() {
            return bank_number;
        }
    }
}
