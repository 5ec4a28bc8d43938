// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Message), which no registry serves:
// a received message and its content.
package io.rong.imlib.model;

public class Message {
    private MessageContent content;

    public MessageContent getContent() {
        return content;
    }
}
