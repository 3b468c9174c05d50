/* Stand-in for RongCloud's IM SDK (served by no registry): a voice message. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
    public VoiceMessage(String text) {
        super(text);
    }
}
