/*
 * Collects home screen data: a logo, banners and five sections. Each section is a static nested
 * class that pairs a count string with its item list. Static nested classes hold no reference to a
 * HomeDataBean instance, so each can be created on its own.
 */
package com.vallavex.bencao.bean;

import java.util.List;

/**
 * describe:首页- 数据实体
 */
public class HomeDataBean {

    public String logo;
    public Doctor doctor;
    public News news;
    public Herb herb;
    public Clinic clinic;
    public Prescription prescription;

    public List<BannerBean> banner;

    public static class Doctor {
        public String count;
        public List<DoctorItemBean> list;
    }

    public static class News {

        public String count;
        public List<NewsItemBean> list;
    }

    public static class Herb {

        public String count;
        public List<GrassItemBean> list;
    }

    public static class Clinic {

        public String count;

        public List<HospitalItemBean> list;
    }

    public static class Prescription {

        public String count;

        public List<MethodItemBean> list;
    }
}
