/* Stand-in for RongCloud's IM SDK (served by no registry): a location message. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {
    public LocationMessage(String text) {
        super(text);
    }
}
