/*
 * An empty event type; its class alone is the signal.
 */
package com.vallavex.bencao.event;

public class GetMoneyEvent {
    public GetMoneyEvent() {
    }
}
