/*
 * Carries no fields; only the event type matters.
 */
package com.vallavex.bencao.event;

public class MethodEditEvent {
    public MethodEditEvent() {
    }
}
