/*
 * A named region whose toString returns its name, so any list display that calls toString shows
 * the name.
 */
package com.vallavex.bencao.bean.area;

public class Area {
    public String city_id;//areaId
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
