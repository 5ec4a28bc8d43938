// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.MessageContent), which no registry serves:
// the base of every message type.
package io.rong.imlib.model;

public abstract class MessageContent {
}
