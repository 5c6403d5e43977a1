package com.vallavex.bencao.bean;

/**
 * describe: 方剂一级/二级分类实体
 */
public class MethodCategoryBean {

    /**
     * id : 8
     * name : 拉屎排便
     */

    public String id;
    public String name;

    @Override
    public String toString() {
        // Views that call toString, such as spinner adapters, show the category name. The result
        // is null when name is unset.
        return name;
    }
}
