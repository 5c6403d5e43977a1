package com.vallavex.bencao.bean.area;

import java.util.List;

/**
 * Top level: a province plus the cities shown in the second wheel.
 */
public class Province extends Area {
    public List<City> city;
}
