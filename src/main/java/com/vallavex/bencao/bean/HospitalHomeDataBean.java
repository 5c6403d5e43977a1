/*
 * Maps the hospital home-page answer into three sections: clinics, doctors and prescriptions. Each
 * section is a wrapper with a count and a list of the matching item beans. The three wrappers
 * share the same two-field shape but are separate types, so each list keeps its own element type.
 */
package com.vallavex.bencao.bean;

import java.util.List;

/**
 * describe: 医馆首页-数据实体（与 HomeDataBean 同形，但用 getter 读取）
 */
public class HospitalHomeDataBean {

    private Clinic clinic;
    private Doctor doctor;
    private Prescription prescription;

    public Clinic getClinic() {
        return clinic;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public Prescription getPrescription() {
        return prescription;
    }

    /**
     * Counts are strings, as in HomeDataBean.
     */
    public static class Clinic {
        /**
         * A string, not a number, so it must be parsed before any arithmetic.
         */
        private String count;
        private List<HospitalItemBean> list;

        public String getCount() {
            return count;
        }

        public List<HospitalItemBean> getList() {
            return list;
        }
    }

    public static class Doctor {
        private String count;
        private List<DoctorItemBean> list;

        public String getCount() {
            return count;
        }

        public List<DoctorItemBean> getList() {
            return list;
        }
    }

    public static class Prescription {
        private String count;
        private List<MethodItemBean> list;

        public String getCount() {
            return count;
        }

        public List<MethodItemBean> getList() {
            return list;
        }
    }
}
