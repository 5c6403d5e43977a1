/*
 * Maps the prescription-details answer into two parts: the Prescription itself, with its illness
 * category and collect flag, and rests, other prescriptions as MethodItemBean rows.
 */
package com.vallavex.bencao.bean;

import java.util.List;

/**
 * describe: 药方详情实体
 */
public class MethodDetailsBean {

    private Prescription prescription;
    /**
     * 其他药方
     */
    private List<MethodItemBean> rests;

    public Prescription getPrescription() {
        return prescription;
    }

    public List<MethodItemBean> getRests() {
        return rests;
    }

    public static class Prescription {
        private String id;
        private String name;
        /**
         * 分类id / 分类名（病症）
         */
        private String cid;
        private String cname;
        /**
         * Spelled intor to match the JSON key, as in MethodItemBean; renaming the field would stop
         * it being filled.
         */
        private String intor;
        /**
         * 1 = collected by the current user
         */
        private int is_collect;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public String getIntor() {
            return intor;
        }

        /**
         * True only for is_collect == 1.
         */
        public boolean isCollected() {
            return is_collect == 1;
        }
    }
}
