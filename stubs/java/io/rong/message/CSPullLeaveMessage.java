/* Stand-in for RongCloud's IM SDK (served by no registry): a customer service leave-a-message notice. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class CSPullLeaveMessage extends MessageContent {
    public CSPullLeaveMessage(String text) {
        super(text);
    }

    public String getContent() {
        return text;
    }
}
