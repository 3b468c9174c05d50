/* Stand-in for RongCloud's IM SDK (served by no registry): a file message. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class FileMessage extends MessageContent {
    public FileMessage(String text) {
        super(text);
    }
}
