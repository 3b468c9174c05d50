/* Stand-in for RongCloud's IM kit (served by no registry): a small working replacement that holds, in
 * memory, one IM service (users' tokens, conversations, blacklists, messages not yet delivered) and
 * this process's one client (the connected user and its receive listener). Callbacks answer at once,
 * on the caller's thread. At init the service reads its seed data from the JSON file named by the
 * system property rongcloud.data (default stubs/rongcloud/data.json). */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM instance = new RongIM();
    private static boolean initialized;
    private static final Map<String, String> tokens = new HashMap<>();
    /** userId -> (type name + ":" + other party) -> conversation */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static final Map<String, Set<String>> blacklists = new HashMap<>();
    /** userId -> messages to that user not yet handed to a receive listener, oldest first */
    private static final Map<String, List<Message>> undelivered = new HashMap<>();
    private static int lastMessageId;
    private static String currentUserId;
    private static RongIMClient.OnReceiveMessageListener receiveListener;

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
        tokens.clear();
        conversations.clear();
        blacklists.clear();
        undelivered.clear();
        lastMessageId = 0;
        currentUserId = null;
        receiveListener = null;
        RongExtensionManager.getInstance().init();
        RongUserInfoManager.getInstance().init();
        // Seed data comes from a local JSON file, and a missing or unreadable one makes init throw
        // IllegalStateException; RongCloud's init reads no such file.
        String path = System.getProperty("rongcloud.data", "stubs/rongcloud/data.json");
        JSONObject data;
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("IM seed data not readable: " + path, e);
        }
        for (Map.Entry<String, Object> token : data.getJSONObject("tokens").entrySet()) {
            tokens.put(token.getKey(), (String) token.getValue());
        }
        List<JSONObject> seed = data.getJSONArray("messages").toJavaList(JSONObject.class);
        seed.sort(Comparator.comparingLong(m -> m.getLongValue("sentTime")));
        for (JSONObject m : seed) {
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                    m.getString("conversationType") == null ? "PRIVATE" : m.getString("conversationType").toUpperCase());
            Message message = Message.obtain(m.getString("to"), type, content(m.getString("type"), m.getString("content")));
            store(m.getString("from"), message, m.getLongValue("sentTime"));
        }
        initialized = true;
    }

    private static MessageContent content(String type, String text) {
        String pkg = type.startsWith("Call") ? "io.rong.calllib.message." : "io.rong.message.";
        try {
            return (MessageContent) Class.forName(pkg + type).getConstructor(String.class).newInstance(text);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown message type " + type, e);
        }
    }

    private static Map<String, Conversation> conversations(String userId) {
        return conversations.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private static Conversation conversation(String userId, Conversation.ConversationType type, String otherId, boolean create) {
        Map<String, Conversation> mine = conversations(userId);
        String key = type.getName() + ":" + otherId;
        if (create && !mine.containsKey(key)) {
            mine.put(key, new Conversation(type, otherId));
        }
        return mine.get(key);
    }

    /** Stores a message in the sender's and the recipient's conversation, unread for the recipient. */
    private static Message store(String from, Message message, long sentTime) {
        message.setSenderUserId(from);
        message.setSentTime(sentTime);
        message.setMessageId(++lastMessageId);
        conversation(from, message.getConversationType(), message.getTargetId(), true).addMessage(message, false);
        Message received = Message.obtain(from, message.getConversationType(), message.getContent());
        received.setSenderUserId(from);
        received.setSentTime(sentTime);
        received.setMessageId(message.getMessageId());
        conversation(message.getTargetId(), message.getConversationType(), from, true).addMessage(received, true);
        undelivered.computeIfAbsent(message.getTargetId(), k -> new ArrayList<>()).add(received);
        return received;
    }

    /** Hands the user's undelivered messages to the receive listener, oldest first. */
    private static void deliver() {
        if (receiveListener == null || !undelivered.containsKey(currentUserId)) {
            return;
        }
        List<Message> batch = undelivered.remove(currentUserId);
        for (int i = 0; i < batch.size(); i++) {
            receiveListener.onReceived(batch.get(i), batch.size() - 1 - i);
        }
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (!initialized) {
            callback.onError(RongIMClient.ErrorCode.CLIENT_NOT_INIT);
            return;
        }
        String userId = token == null ? null : tokens.get(token);
        if (userId == null) {
            callback.onTokenIncorrect();
        } else if (currentUserId != null) {
            callback.onError(RongIMClient.ErrorCode.RC_CONNECTION_EXIST);
        } else {
            currentUserId = userId;
            callback.onSuccess(userId);
            deliver();
        }
    }

    /**
     * The provider is only stored, since RongUserInfoManager in this stub never asks it, and
     * isCacheUserInfo is ignored; RongCloud's kit calls the provider for users it has not cached
     * and keeps the answers when isCacheUserInfo is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void disconnect() {
        currentUserId = null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    /** Sends as the current user; a recipient who blocked the sender refuses it. */
    public void sendMessage(Message message, RongIMClient.ResultCallback<Message> callback) {
        if (currentUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        if (blacklist(message.getTargetId()).contains(currentUserId)) {
            callback.onError(RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST);
            return;
        }
        store(currentUserId, message, System.currentTimeMillis());
        callback.onSuccess(message);
        if (message.getTargetId().equals(currentUserId)) {
            deliver();
        }
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        if (currentUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : conversations(currentUserId).values()) {
            if (Arrays.asList(types).contains(c.getConversationType())) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((Conversation c) -> !c.isTop()).thenComparing(Conversation::getSentTime, Comparator.reverseOrder()));
        callback.onSuccess(list);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        if (currentUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onSuccess(conversation(currentUserId, type, targetId, false));
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        if (currentUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        int count = 0;
        for (Conversation c : conversations(currentUserId).values()) {
            count += c.getUnreadMessageCount();
        }
        callback.onSuccess(count);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        if (currentUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        Conversation c = conversation(currentUserId, type, targetId, false);
        if (c != null) {
            c.setTop(isTop);
        }
        callback.onSuccess(c != null);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        if (currentUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onSuccess(conversations(currentUserId).remove(type.getName() + ":" + targetId) != null);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        if (currentUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        Conversation c = conversation(currentUserId, type, targetId, false);
        if (c != null) {
            c.clearMessages();
        }
        callback.onSuccess(c != null);
    }

    private static Set<String> blacklist(String userId) {
        return blacklists.computeIfAbsent(userId, k -> new HashSet<>());
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        if (currentUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        blacklist(currentUserId).add(userId);
        callback.onSuccess();
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        if (currentUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        blacklist(currentUserId).remove(userId);
        callback.onSuccess();
    }

    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        if (currentUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onSuccess(blacklist(currentUserId).contains(userId)
                ? RongIMClient.BlacklistStatus.IN_BLACK_LIST : RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    public void getBlacklist(RongIMClient.GetBlacklistCallback callback) {
        if (currentUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        Set<String> users = blacklist(currentUserId);
        callback.onSuccess(users.isEmpty() ? null : users.toArray(new String[0]));
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle extras) {
        start(context, conversationUri(context, type, targetId, title), extras);
    }

    public void startCustomerServiceChat(Context context, String serviceId, String title, CSCustomServiceInfo info) {
        Bundle extras = new Bundle();
        extras.putParcelable("customServiceInfo", info);
        start(context, conversationUri(context, Conversation.ConversationType.CUSTOMER_SERVICE, serviceId, title), extras);
    }

    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist");
        for (Map.Entry<String, Boolean> entry : supportedConversation.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        start(context, builder.build(), null);
    }

    private static Uri conversationUri(Context context, Conversation.ConversationType type, String targetId, String title) {
        return Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
    }

    private static void start(Context context, Uri uri, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
