/*
 * Empty event class whose type alone carries the meaning.
 */
package com.vallavex.bencao.event;

public class LogoutEvent {
    public LogoutEvent() {
    }
}
