/*
 * Carries nothing but its type, which serves as the notification.
 */
package com.vallavex.bencao.event;

public class GrassEditEvent {
    public GrassEditEvent() {
    }
}
