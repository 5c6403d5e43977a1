/*
 * Data-less event class; only its type tells receivers what happened.
 */
package com.vallavex.bencao.event;

public class DoctorEditEvent {
    public DoctorEditEvent() {
    }
}
