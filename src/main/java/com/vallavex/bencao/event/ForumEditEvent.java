/*
 * Holds no fields; receiving an instance is the whole message.
 */
package com.vallavex.bencao.event;

public class ForumEditEvent {
    public ForumEditEvent() {
    }
}
