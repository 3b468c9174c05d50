/* Stand-in for RongCloud's IM SDK (served by no registry): a text message. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    public TextMessage(String text) {
        super(text);
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return text;
    }
}
