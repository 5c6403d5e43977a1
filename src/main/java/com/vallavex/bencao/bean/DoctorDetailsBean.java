/*
 * Maps the doctor-details answer into two parts: a Doctor object with profile, hospital, contacts,
 * map coordinates and collect flag, and the list of that doctor's prescriptions as MethodItemBean
 * rows. Fields are private, filled from JSON by name and only read through getters.
 */
package com.vallavex.bencao.bean;

import java.util.List;

/**
 * describe: 医生详情实体
 */
public class DoctorDetailsBean {

    private Doctor doctor;
    /**
     * 该医生的药方
     */
    private List<MethodItemBean> prescription;

    public Doctor getDoctor() {
        return doctor;
    }

    public List<MethodItemBean> getPrescription() {
        return prescription;
    }

    public static class Doctor {
        private String name;
        private String pic;
        /**
         * Here the hospital ID (hname is its name), unlike DoctorItemBean.hid.
         */
        private String hid;
        private String hname;
        private String intro;
        private String speciality;
        private String address;
        private String phone;
        /**
         * Longitude and latitude arrive as strings, so any numeric use must parse them first.
         */
        private String longitude;
        private String latitude;
        /**
         * 1 = collected by the current user
         */
        private int is_collect;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getHid() {
            return hid;
        }

        public String getHname() {
            return hname;
        }

        public String getIntro() {
            return intro;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        /**
         * Only is_collect == 1 counts as collected; a missing field leaves the int at 0, which
         * reads as not collected.
         */
        public boolean isCollected() {
            return is_collect == 1;
        }
    }
}
