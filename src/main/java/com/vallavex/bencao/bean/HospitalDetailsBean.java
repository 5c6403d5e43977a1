/*
 * Maps the hospital-details answer into a Clinic and a Doctor wrapper. The Clinic holds the
 * hospital's text, contacts, carousel pictures, coordinates, collect flag, article link, and the
 * area and thumbnail that fill the edit form. The Doctor wrapper's list holds that hospital's
 * doctors as DoctorItemBean rows. All fields are private and set from JSON by name.
 */
package com.vallavex.bencao.bean;

import java.util.List;

/**
 * describe: 医馆详情实体
 */
public class HospitalDetailsBean {

    private Clinic clinic;
    private Doctor doctor;

    public Clinic getClinic() {
        return clinic;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public static class Clinic {
        private String id;
        private String name;
        private String content;
        private String address;
        private String phone;
        /**
         * 轮播图
         */
        private List<String> pics;
        /**
         * Kept as strings, as they come in the JSON.
         */
        private String longitude;
        private String latitude;
        /**
         * 1 = collected by the current user
         */
        private int is_collect;
        /**
         * Absolute URL of the full article page.
         */
        private String content_link;
        /**
         * 所在地区 and 缩略图, for the edit form
         */
        private String area;
        private String pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public List<String> getPics() {
            return pics;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        /**
         * True only for is_collect == 1; a missing field leaves 0.
         */
        public boolean isCollected() {
            return is_collect == 1;
        }

        public String getContent_link() {
            return content_link;
        }

        public String getArea() {
            return area;
        }

        public String getPic() {
            return pic;
        }
    }

    /**
     * 该医馆的医生
     */
    public static class Doctor {
        /**
         * In these DoctorItemBean rows hid holds the hospital name, not an id.
         */
        private List<DoctorItemBean> list;

        public List<DoctorItemBean> getList() {
            return list;
        }
    }
}
