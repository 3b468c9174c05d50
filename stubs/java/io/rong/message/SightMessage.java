/* Stand-in for RongCloud's IM SDK (served by no registry): a short video message. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class SightMessage extends MessageContent {
    public SightMessage(String text) {
        super(text);
    }
}
