/* Stand-in for RongCloud's IM SDK (served by no registry): a notice that a message was recalled. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RecallNotificationMessage extends MessageContent {
    public RecallNotificationMessage(String text) {
        super(text);
    }
}
