/* Stand-in for RongCloud's IM SDK (served by no registry): an information notice. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
    public InformationNotificationMessage(String text) {
        super(text);
    }

    public String getMessage() {
        return text;
    }
}
