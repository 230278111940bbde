// Plain stand-in for com.google.firebase.messaging.RemoteMessage (not served here): a received
// message and its sender.
package com.google.firebase.messaging;

public class RemoteMessage {
    private final String from;

    public RemoteMessage(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
