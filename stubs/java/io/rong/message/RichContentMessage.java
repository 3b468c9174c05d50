/* Stand-in for RongCloud's IM SDK (served by no registry): a rich content (picture and text) message. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
    public RichContentMessage(String text) {
        super(text);
    }
}
