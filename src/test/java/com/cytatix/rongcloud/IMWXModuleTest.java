/*
 * Drives the RongCloud module's JS methods through Host on the seed data, with the user API
 * unreachable, and checks their callbacks and the global events fired at the page. Every test
 * starts from a fresh Host. Results come from Host.last, which parses the newest shown line with a
 * given prefix, or from Host.rows. The tests cover login and its errors, disconnect, the receive
 * listener, list order and unread counts, pinning, removal, clearing history, the blacklist and
 * sending between seeded users. A change of user needs a disconnect in between, since a second
 * connect while logged in answers RC_CONNECTION_EXIST.
 */
package com.cytatix.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The module's jobs as a page calls them, on the seed data in stubs/rongcloud/data.json. */
@RunWith(RobolectricTestRunner.class)
public class IMWXModuleTest {
    /** No user API answers here: user fields fall back to IM's defaults. */
    static final String NO_SERVER = "http://localhost:1";
    private Host host;

    @Before
    public void startPlugin() throws Exception {
        // Host's constructor clears IM's singleton, so no login carries over from an earlier test.
        host = new Host();
    }

    private JSONObject connect(String token) throws Exception {
        return host.connect(token, NO_SERVER);
    }

    private JSONObject row(String targetId) throws Exception {
        return host.rows().get(targetId);
    }

    @Test
    public void connectLogsInAndHandsOnTheWaitingMessages() throws Exception {
        // A good token answers the userId and fires IMConnectSuccess and IMReceiveMessage, the
        // latter for the messages already waiting, both with code "1".
        assertEquals("u1001", connect("token-u1001").getString("userId"));
        assertEquals("1", ((JSONObject) host.last("event IMConnectSuccess")).getString("code"));
        assertEquals("1", ((JSONObject) host.last("event IMReceiveMessage")).getString("code"));
    }

    @Test
    public void connectAnswersWrongTokenAndError() throws Exception {
        // An unknown token answers -2000 through both the callback and IMTokenIncorrect.
        assertEquals("-2000", connect("no-such-token").getString("code"));
        assertEquals("-2000", ((JSONObject) host.last("event IMTokenIncorrect")).getString("code"));
        connect("token-u1001");
        // u1001 is still logged in, so this second connect is refused through both the callback
        // and IMConnectError.
        assertEquals("RC_CONNECTION_EXIST", connect("token-u1002").getString("code"));
        assertEquals("RC_CONNECTION_EXIST", ((JSONObject) host.last("event IMConnectError")).getString("code"));
    }

    @Test
    public void disconnectLeavesNoUser() throws Exception {
        connect("token-u1001");
        host.run("disconnect {}");
        // With no user logged in, the module answers a count of -1 rather than 0.
        assertEquals(-1, ((JSONObject) host.call("getTotalUnreadCount", "{}")).getIntValue("count"));
    }

    @Test
    public void receiveListenerAnswersOncePerBatch() throws Exception {
        connect("token-u1001");
        host.call("setOnReceiveMessageListener", "{}");
        // Registering the listener does not call back by itself; only a later message does.
        assertNull(host.last("callback setOnReceiveMessageListener"));
        // Marks how many lines were shown before the send, so the lines the send causes can be
        // found by index.
        int events = host.shown.size();
        // u1001 sends to its own id, so the message also arrives for the logged-in user.
        IM.getInstance().sendMsg("u1001", "a note to myself");
        assertEquals("1", ((JSONObject) host.last("callback setOnReceiveMessageListener")).getString("code"));
        // The event must be the second line after the mark, which leaves room for exactly one line
        // before it, such as the listener's callback.
        assertEquals("event IMReceiveMessage: {\"code\":\"1\"}", host.shown.get(events + 1));
    }

    @Test
    public void conversationListShowsNewestFirstWithUsersAndUnread() throws Exception {
        connect("token-u1001");
        JSONArray list = (JSONArray) host.call("getConversationList", "{}");
        // The seed gives u1001 three conversations; newest first puts u1002 on top, its latest
        // message summed up as a video call.
        assertEquals(3, list.size());
        JSONObject first = list.getJSONObject(0);
        assertEquals("u1002", first.getString("targetId"));
        assertEquals("示例用户u1002", first.getString("username"));
        assertEquals("[视频聊天]", first.getString("content"));
        assertEquals(2, row("u1003").getIntValue("unreadMessageCount"));
    }

    @Test
    public void totalUnreadCountSumsConversations() throws Exception {
        connect("token-u1001");
        JSONObject total = (JSONObject) host.call("getTotalUnreadCount", "{}");
        assertEquals(1, total.getIntValue("code"));
        // 4 is the sum of unread counts over u1001's conversations, u1003 adding 2 of them.
        assertEquals(4, total.getIntValue("count"));
    }

    @Test
    public void pinnedConversationComesFirstUntilUnpinned() throws Exception {
        connect("token-u1001");
        assertEquals("1", ((JSONObject) host.call("setTopConversation", "{\"targetId\":\"u1003\",\"conversationType\":1}")).getString("code"));
        JSONObject first = ((JSONArray) host.call("getConversationList", "{}")).getJSONObject(0);
        // Pinning puts u1003 ahead of u1002, even though u1002 holds the newest message.
        assertEquals("u1003", first.getString("targetId"));
        assertEquals(true, first.getBoolean("isTop"));
        assertEquals("1", ((JSONObject) host.call("unsetTopConversation", "{\"targetId\":\"u1003\",\"conversationType\":1}")).getString("code"));
        assertEquals(false, row("u1003").getBoolean("isTop"));
    }

    @Test
    public void removedConversationLeavesTheList() throws Exception {
        connect("token-u1001");
        assertEquals("1", ((JSONObject) host.call("removeConversation", "{\"targetId\":\"u1002\",\"conversationType\":1}")).getString("code"));
        assertNull(row("u1002"));
        // rows() called getConversationList itself, so last() reads that very callback: 3
        // conversations minus u1002 leaves 2.
        assertEquals(2, ((JSONArray) host.last("callback getConversationList")).size());
    }

    @Test
    public void clearedConversationHasNoLatestMessageNorUnread() throws Exception {
        connect("token-u1001");
        assertEquals("1", ((JSONObject) host.call("removeHistoryMessage", "{\"targetId\":\"u1003\",\"conversationType\":1}")).getString("code"));
        // A cleared conversation keeps its row, and its content is the empty string, not null.
        assertEquals("", row("u1003").getString("content"));
        assertEquals(0, row("u1003").getIntValue("unreadMessageCount"));
    }

    @Test
    public void blockedUsersMessagesAreRefusedUntilUnblocked() throws Exception {
        connect("token-u1002");
        // The block is set by the receiver, u1002, so switching to u1001 afterwards needs a
        // disconnect first.
        assertEquals("1", ((JSONObject) host.call("addToBlackList", "{\"targetId\":\"u1001\"}")).getString("code"));
        host.run("disconnect {}");
        connect("token-u1001");
        IM.getInstance().sendMsg("u1002", "refused");
        // u1001's own row for u1002 keeps the earlier call summary, so a refused message is not
        // stored on the sender's side either.
        assertEquals("[视频聊天]", row("u1002").getString("content"));
        host.run("disconnect {}");
        connect("token-u1002");
        assertEquals("1", ((JSONObject) host.call("removeFromBlackList", "{\"targetId\":\"u1001\"}")).getString("code"));
        host.run("disconnect {}");
        connect("token-u1001");
        IM.getInstance().sendMsg("u1002", "accepted");
        // After u1002 unblocks, the same kind of send lands and becomes the latest content.
        assertEquals("accepted", row("u1002").getString("content"));
    }

    @Test
    public void blacklistStatusTellsWhetherBlocked() throws Exception {
        connect("token-u1001");
        // Before any blocking the status is NOT_IN_BLACK_LIST; after addToBlackList it turns to
        // IN_BLACK_LIST with code 1.
        assertEquals("NOT_IN_BLACK_LIST", ((JSONObject) host.call("getBlacklistStatus", "{\"targetId\":\"u1002\"}")).getString("blackStatus"));
        host.call("addToBlackList", "{\"targetId\":\"u1002\"}");
        JSONObject status = (JSONObject) host.call("getBlacklistStatus", "{\"targetId\":\"u1002\"}");
        assertEquals(1, status.getIntValue("code"));
        assertEquals("IN_BLACK_LIST", status.getString("blackStatus"));
    }

    @Test
    public void sendMsgReachesBothConversations() throws Exception {
        connect("token-u1001");
        IM.getInstance().sendMsg("u1003", "hello");
        // One send updates the sender's row at once; after switching to u1003, the receiver's row
        // shows it too, with 1 unread.
        assertEquals("hello", row("u1003").getString("content"));
        host.run("disconnect {}");
        connect("token-u1003");
        assertEquals("hello", row("u1001").getString("content"));
        assertEquals(1, row("u1001").getIntValue("unreadMessageCount"));
    }
}
