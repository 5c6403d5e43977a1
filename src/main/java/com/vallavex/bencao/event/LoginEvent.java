/*
 * No payload; the class itself is what receivers match on.
 */
package com.vallavex.bencao.event;

public class LoginEvent {
    public LoginEvent() {
    }
}
