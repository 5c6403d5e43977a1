/*
 * Carries no data; its type alone is the signal.
 */
package com.vallavex.bencao.event;

public class BindAccountEvent {
    //绑定账号完成的通知
    public BindAccountEvent() {
    }
}
