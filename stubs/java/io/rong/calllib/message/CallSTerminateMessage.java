/* Stand-in for RongCloud's IM SDK (served by no registry): the summary of an ended call; its text is
 * the call's media type (audio or video). */
package io.rong.calllib.message;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.MessageContent;

public class CallSTerminateMessage extends MessageContent {
    public CallSTerminateMessage(String text) {
        super(text);
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return RongCallCommon.CallMediaType.valueOf(text.toUpperCase());
    }
}
