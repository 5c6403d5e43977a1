package com.vallavex.bencao.bean;

import java.util.List;

// 草药列表-data实体
public class GrassListDataBean {

    //草药数量
    public int num;
    //列表
    public List<GrassItemBean> list;
}
