/*
 * Field-less event; receivers react to the type alone.
 */
package com.vallavex.bencao.event;

public class HospitalEditEvent {
    public HospitalEditEvent() {
    }
}
