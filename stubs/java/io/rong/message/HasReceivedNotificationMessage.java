/* Stand-in for RongCloud's IM SDK (served by no registry): a notice that a message was recalled. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class HasReceivedNotificationMessage extends MessageContent {
    public HasReceivedNotificationMessage(String text) {
        super(text);
    }
}
