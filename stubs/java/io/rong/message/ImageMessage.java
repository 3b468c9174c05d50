/* Stand-in for RongCloud's IM SDK (served by no registry): an image message. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    public ImageMessage(String text) {
        super(text);
    }
}
