/* Stand-in for RongCloud's IM SDK (served by no registry): one user's conversation with one other
 * party: its latest message, unread count and top flag. */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /**
         * This stub has only three conversation types, with the same values as RongCloud's enum,
         * which also has group, discussion, chat room and others; a seed message of those types
         * makes valueOf in RongIM.init throw.
         */
        PRIVATE(1, "private"), CUSTOMER_SERVICE(5, "customer_service"), SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /** The type with that value, or null. */
        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String portraitUrl;
    private String conversationTitle;
    private MessageContent latestMessage;
    private int latestMessageId;
    private String objectName;
    private String senderUserId;
    private long sentTime;
    private long receivedTime;
    private Message.SentStatus sentStatus;
    private Message.ReceivedStatus receivedStatus;
    private int unreadMessageCount;
    private boolean top;
    private String draft;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    /** A message sent (received false) or received in this conversation becomes its latest. */
    public void addMessage(Message message, boolean received) {
        latestMessage = message.getContent();
        latestMessageId = message.getMessageId();
        objectName = latestMessage.getClass().getSimpleName();
        senderUserId = message.getSenderUserId();
        sentTime = message.getSentTime();
        if (received) {
            receivedTime = System.currentTimeMillis();
            receivedStatus = Message.ReceivedStatus.UNREAD;
            unreadMessageCount++;
        } else {
            sentStatus = Message.SentStatus.SENT;
        }
    }

    /** After its messages are deleted: no latest message, nothing unread. */
    public void clearMessages() {
        latestMessage = null;
        latestMessageId = 0;
        objectName = null;
        sentStatus = null;
        receivedStatus = null;
        unreadMessageCount = 0;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Nothing in this stub sets the draft, so it stays null, whereas RongCloud's kit keeps text
     * left in the chat input as the draft.
     */
    public String getDraft() {
        return draft;
    }
}
