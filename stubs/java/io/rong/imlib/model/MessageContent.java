/* Stand-in for RongCloud's IM SDK (served by no registry): the content of a message. The text is the
 * content given in the seed data or when sending. */
package io.rong.imlib.model;

public abstract class MessageContent {
    protected final String text;

    protected MessageContent(String text) {
        this.text = text;
    }
}
