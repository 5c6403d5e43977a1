/*
 * Holds doctor list data as a count plus the item list, with no logic.
 */
package com.vallavex.bencao.bean;

import java.util.List;

/**
 * 医生列表-数据
 */
public class DoctorListDataBean {

    public int num;
    public List<DoctorItemBean> list;
}
