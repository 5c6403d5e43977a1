package com.vallavex.bencao.bean.area;

import java.util.List;

/**
 * Second level: a city plus the areas shown in the third wheel.
 */
public class City extends Area {
    public List<Area> area;
}
