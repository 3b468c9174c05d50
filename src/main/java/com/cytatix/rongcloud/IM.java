/*
 * Wraps the RongCloud IM kit as a singleton. The constructor configures vendor push from manifest
 * meta-data, initializes RongIM, swaps in a custom extension module and registers itself as
 * user-info provider. The no-argument getInstance stays null until getInstance(Application) has
 * run. connect stores the server base URL that getUserInfo joins with userApi to fetch profiles
 * over HTTP; screens and lists use that fetch when the kit's cache misses. Most other methods
 * forward one kit call and report through a Callback map whose "code" is "1" on success or the
 * kit's ErrorCode.
 */
package com.cytatix.rongcloud;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.cytatix.rongcloud.extension.ExtensionModule;
import com.taobao.weex.bridge.JSCallback;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CSPullLeaveMessage;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the kit's UserInfoProvider: the constructor registers this instance with caching
 * on, so the kit asks getUserInfo only for ids it has not cached.
 */
public class IM implements RongIM.UserInfoProvider {
    /**
     * Set by the first getInstance(Application) call and never replaced afterwards.
     */
    private static IM instance;
    private static final String TAG = "FUCKIM";
    /**
     * Takes the place of the kit's DefaultExtensionModule once registerExtensionModule finds one.
     */
    private ExtensionModule extensionModule = new ExtensionModule();
    private Application application;
    /**
     * Base URL for profile lookups; empty until connect stores the value it was given.
     */
    private String server="";
    /**
     * Path joined after server, followed by ?id= and the encoded user id, in getUserInfo.
     */
    private String userApi="/api/im/user";
    /**
     * Portrait reported for every customer-service row in getConversationList.
     */
    private String kefuPortrait="https://assets.example/common/kefu.png?x-oss-process=style/portrait";
    /**
     * Fallback portrait for profiles without one and for the placeholder profile that getUserInfo
     * starts from.
     */
    private String defaultPortrait="https://assets.example/common/default.png?x-oss-process=style/portrait";


    private IM(Application application) {
        this.application = application;
        try {
            // The six push keys come from manifest meta-data. If the package lookup fails, or any
            // key is missing, push configuration is skipped entirely: getString returns null and
            // replace throws NullPointerException. RongIM is still initialized below.
            ApplicationInfo ai = this.application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);//获取ai中配置的自定义的字段key
            // The prefix is removed wherever it occurs in the value, e.g. meta-data "XM_2882"
            // yields "2882"; the other vendors use their own prefixes the same way.
            String MIPUSH_APPID = ai.metaData.getString("MIPUSH_APPID").replace("XM_", "");
            String MIPUSH_APPKEY = ai.metaData.getString("MIPUSH_APPKEY").replace("XM_", "");


            String MEIZUPUSH_APPID = ai.metaData.getString("MEIZUPUSH_APPID").replace("MZ_", "");
            String MEIZUPUSH_APPKEY = ai.metaData.getString("MEIZUPUSH_APPKEY").replace("MZ_", "");

            String OPPOPUSH_APPKEY = ai.metaData.getString("OPPOPUSH_APPKEY").replace("OP_", "");
            String OPPOPUSH_APPSECRET = ai.metaData.getString("OPPOPUSH_APPSECRET").replace("OP_", "");

            // Applied before RongIM.init in this constructor; Huawei and Vivo push are enabled
            // without keys here, and FCM is turned off.
            RongPushClient.setPushConfig(new PushConfig.Builder()
                    .enableHWPush(true)
                    .enableMiPush(MIPUSH_APPID, MIPUSH_APPKEY)
                    .enableMeiZuPush(MEIZUPUSH_APPID, MEIZUPUSH_APPKEY)
                    .enableOppoPush(OPPOPUSH_APPKEY, OPPOPUSH_APPSECRET)
                    .enableVivoPush(true)
                    .enableFCM(false)
                    .build());

        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }


        // registerExtensionModule reads the kit's module list, so it runs only after init; the
        // provider is registered last.
        RongIM.init(application);
        registerExtensionModule();
        RongIM.setUserInfoProvider(this, true);
    }

    /**
     * Lazily creates the singleton; later calls ignore their argument and return the instance
     * built from the first Application.
     */
    public static IM getInstance(Application application) {
        if (instance == null) {
            instance = new IM(application);
        }
        return instance;
    }


    /**
     * Returns null until getInstance(Application) has run, which the app hook does in onCreate.
     */
    public static IM getInstance() {
        return instance;
    }

    /**
     * Finds the first DefaultExtensionModule in the kit's list and swaps it for extensionModule.
     * If the list is null or holds no default module, nothing is registered, and the custom module
     * stays inactive.
     */
    private void registerExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(extensionModule);
            }
        }
    }

    /**
     * The kit passes, as left, how many messages of the current batch are still pending. The
     * callback fires only when left reaches 0, so a burst of 20 offline messages yields one call
     * with code "1", not 20. The listener always returns false.
     */
    public void setOnReceiveMessageListener(Callback callback) {
        RongIM.setOnReceiveMessageListener((message, left) -> {
            if (left == 0) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", "1");
                callback.call(res);
            }
            return false;
        });
    }


    public void disconnect() {
        RongIM.getInstance().disconnect();
    }

    // 登录
    public void connect(String token, Uri server, String appkey, Callback successCallback, Callback errorCallback, Callback tokenIncorrectCallback) {
        // Stored before connecting so that getUserInfo, which the kit may call as soon as it is
        // connected, already has the base URL.
        this.server=server.toString();
        // Each outcome goes to its own callback. Success carries userId with code "1"; errors
        // carry the kit's ErrorCode enum itself as code; a rejected token carries code "-2000".
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String userId) {
                Log.d("RongCloud", "--onSuccess" + userId);
                HashMap<String, Object> res = new HashMap<>();
                res.put("userId", userId);
                res.put("code", "1");
                successCallback.call(res);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("RongCloud", "--onError code:" + errorCode);
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", errorCode);
                errorCallback.call(res);
            }

            @Override
            public void onTokenIncorrect() {
                Log.d("RongCloud", "--onTokenIncorrect");
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", "-2000");
                tokenIncorrectCallback.call(res);
            }
        });
    }

    // 打开客服聊天页面
    public void openCustomerService(String kefuId, String title, String referrer, String staffId) {
        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        // Reads the logged-in user's cached profile. On a miss, getUserInfo fetches it
        // synchronously over HTTP, and the result is pushed into the kit's cache so later lookups
        // hit.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());
        if (userInfo == null) {
            userInfo = getUserInfo(RongIM.getInstance().getCurrentUserId());
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }

        // A profile without a portrait URI falls back to defaultPortrait; the user id and name
        // come from the resolved profile.
        CSCustomServiceInfo csInfo = csBuilder.referrer(referrer)
                .userId(userInfo.getUserId())//当前User Id
                .portraitUrl(userInfo.getPortraitUri() == null ? defaultPortrait : userInfo.getPortraitUri().toString())//当前用户头像
                .name(userInfo.getName())//当前用户名称
                .build();

        RongIM.getInstance().startCustomerServiceChat(application, kefuId, title, csInfo);

    }

    // 打开会话页面
    public void openConversation(String userId, String title) {
        // Always opens a private one-to-one conversation with userId from the application context.
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        RongIM.getInstance().startConversation(application, conversationType, userId, title);
    }

    // 打开会话页面 可以传递bundle
    public void openConversation(String userId, String title, Bundle extras) {
        // Same as the two-argument version, but hands extras through to the conversation screen.
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        RongIM.getInstance().startConversation(application, conversationType, userId, title, extras);
    }

    // 打开会话列表界面
    public void openConversationList() {
        // Lists only private and customer-service conversations; false asks the kit not to fold
        // each type into a single aggregated entry.
        HashMap<String, Boolean> supportedList = new HashMap<>();
        supportedList.put(Conversation.ConversationType.PRIVATE.getName(), false);
        supportedList.put(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), false);

        RongIM.getInstance().startConversationList(application, supportedList);

    }

    // 获取会话列表
    public void getConversationList(JSCallback callback) {
        // Requests customer-service, private and system conversations, given as the varargs after
        // the callback. Each is converted into a flat map for JS. invokeAndKeepAlive keeps the JS
        // callback usable for later calls; on failure it receives the ErrorCode itself.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                ArrayList<HashMap<String, Object>> transConversations = new ArrayList<>();
                // A null list skips both the conversion and the blacklist lookup, and JS receives
                // an empty list.
                if (conversations != null) {
                    Log.d("getConversationList", Arrays.toString(conversations.toArray()));
                    // 遍历 conversations
                    for (Conversation conver : conversations) {
                        String targetId = conver.getTargetId();
                        // Same cache-then-HTTP lookup as openCustomerService. It runs once per
                        // conversation whose target is not cached, blocking this callback's thread
                        // for each request.
                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                        if (userInfo == null) {
                            userInfo = getUserInfo(targetId);
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }

                        String portrait = userInfo.getPortraitUri() == null ? defaultPortrait : userInfo.getPortraitUri().toString();
                        // The resolved portrait and name are also written onto the Conversation
                        // object, though only the maps are returned.
                        conver.setPortraitUrl(portrait);
                        conver.setConversationTitle(userInfo.getName());

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("sentTime", conver.getSentTime());
                        map.put("draft", conver.getDraft());
                        map.put("isTop", conver.isTop());
                        // Numeric type value. setTopConversation, unsetTopConversation,
                        // removeConversation and removeHistoryMessage take this same number back
                        // through ConversationType.setValue.
                        map.put("conversationType", conver.getConversationType().getValue());
                        map.put("sentStatus", conver.getSentStatus());
                        map.put("latestMessageId", conver.getLatestMessageId());
                        map.put("unreadMessageCount", conver.getUnreadMessageCount());
                        map.put("senderUserId", conver.getSenderUserId());
                        map.put("targetId", conver.getTargetId());
                        map.put("objectName", conver.getObjectName());
                        map.put("receivedTime", conver.getReceivedTime());
                        map.put("receivedStatus", conver.getReceivedStatus());
                        map.put("username", userInfo.getName());
                        map.put("portrait", portrait);

                        // Customer-service rows ignore the fetched profile: they get a fixed name,
                        // kefuPortrait and userType "-1", and no lawyerStatus key.
                        if (conver.getConversationType() == Conversation.ConversationType.CUSTOMER_SERVICE) {
                            map.put("username", "在线客服");
                            map.put("portrait", kefuPortrait);
                            map.put("userType", "-1");
                        }else {
                            // 用户身份取自 userInfo 的 extra
                            JSONObject extras = JSONObject.parseObject(userInfo.getExtra());
                            // Other rows read userType and lawyerStatus from the profile's extra
                            // JSON. If parsing yields null, an empty object is used instead, so
                            // both entries become null rather than throwing.
                            if (extras == null) {
                                extras = new JSONObject();
                            }
                            map.put("userType", extras.getString("userType"));
                            map.put("lawyerStatus", extras.getString("lawyerStatus"));
                        }

                        // 最新信息内容
                        MessageContent messageContent = conver.getLatestMessage();
                        // content defaults to an empty string. The checks below are independent
                        // ifs, so when several match the last one wins, and unlisted types keep
                        // the empty string. Media types get fixed bracketed labels; text-bearing
                        // types use their own text.
                        map.put("content", "");
                        if (messageContent != null) {
                            if (messageContent instanceof TextMessage) {
                                TextMessage textMessage = (TextMessage) messageContent;
                                map.put("content", textMessage.getContent());
                            }
                            if (messageContent instanceof CSPullLeaveMessage){
                                CSPullLeaveMessage cSPullLeaveMessage = (CSPullLeaveMessage) messageContent;
                                map.put("content", cSPullLeaveMessage.getContent());
                            }
                            if (messageContent instanceof ImageMessage) {
                                map.put("content", "[图片]");
                            }
                            if (messageContent instanceof FileMessage) {
                                map.put("content", "[文件]");
                            }
                            if (messageContent instanceof LocationMessage) {
                                map.put("content", "[位置]");
                            }
                            if (messageContent instanceof VoiceMessage) {
                                map.put("content", "[语音]");
                            }
                            if (messageContent instanceof RichContentMessage) {
                                map.put("content", "[图文]");
                            }
                            if (messageContent instanceof SightMessage) {
                                map.put("content", "[小视频]");
                            }
                            if (messageContent instanceof CSPullLeaveMessage){
                                CSPullLeaveMessage cSPullLeaveMessage = (CSPullLeaveMessage) messageContent;
                                map.put("content", cSPullLeaveMessage.getContent());
                            }
                            if (messageContent instanceof RecallNotificationMessage) {
                                map.put("content", "[消息已撤回]");
                            }
                            if (messageContent instanceof InformationNotificationMessage){
                                InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
                                map.put("content", informationNotificationMessage.getMessage());
                            }
                            // A call-end message gets a label only for the audio or video media
                            // type; any other media type leaves content as it was.
                            if (messageContent instanceof CallSTerminateMessage) {
                                CallSTerminateMessage callSTerminateMessage = (CallSTerminateMessage) messageContent;
                                if(callSTerminateMessage.getMediaType() == RongCallCommon.CallMediaType.AUDIO ){
                                    map.put("content", "[语音聊天]");
                                }
                                if(callSTerminateMessage.getMediaType() == RongCallCommon.CallMediaType.VIDEO ){
                                    map.put("content", "[视频聊天]");
                                }
                            }

                            Log.d(TAG, "latestMessage" + messageContent.getClass());
                        }
                        transConversations.add(map);

                    }
                    // The blacklist is fetched after every row is built so that each row can be
                    // flagged. A failed lookup still delivers the rows, just without any
                    // blackStatus key.
                    RongIM.getInstance().getBlacklist(new RongIMClient.GetBlacklistCallback() {

                        @Override
                        public void onSuccess(String[] users) {

                            if (users == null) {
                                //users 为 null 时，说明当前用户黑名单列表为空。
                                users = new String[]{};
                            }
                            for (HashMap<String, Object> row : transConversations) {
                                String targetId = (String) row.get("targetId");
                                // Example: blacklist {"u1","u7"} gives blackStatus true for the
                                // row with targetId "u1" and false for the row with "u2".
                                boolean blackStatus = Arrays.asList(users).contains(targetId);
                                row.put("blackStatus", blackStatus);
                            }

                            callback.invokeAndKeepAlive(transConversations);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            callback.invokeAndKeepAlive(transConversations);
                        }
                    });
                } else {
                    callback.invokeAndKeepAlive(transConversations);
                }


            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                callback.invokeAndKeepAlive(e);
            }
        }, Conversation.ConversationType.CUSTOMER_SERVICE, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    }

    // 获取所有未读会话
    public void getTotalUnreadCount(Callback callback) {
        // Here code is the integer 1 or 0, unlike the string "1" and the ErrorCode used by other
        // methods; a count of -1 marks a failed lookup.
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer unreadCount) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", 1);
                res.put("count", unreadCount);
                callback.call(res);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", 0);
                res.put("count", -1);
                callback.call(res);
            }
        });
    }

    // 设为置顶
    public void setTopConversation(String userId, Integer type, Callback callback) {
        // type is the numeric conversationType that getConversationList put into each row, mapped
        // back to the enum.
        Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(type);
        boolean isTop = true;
        // Pins the conversation. Success reports code "1" without looking at the returned Boolean;
        // failure reports the ErrorCode.
        RongIM.getInstance().setConversationToTop(conversationType, userId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", "1");
                callback.call(res);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", errorCode);
                callback.call(res);
            }
        });
    }

    // 取消置顶
    public void unsetTopConversation(String userId, Integer type, Callback callback) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(type);
        boolean isTop = false;
        // Same kit call as setTopConversation, with isTop false to unpin.
        RongIM.getInstance().setConversationToTop(conversationType, userId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", "1");
                callback.call(res);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", errorCode);
                callback.call(res);
            }
        });
    }


    // 移除会话
    public void removeConversation(String userId, Integer type, Callback callback) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(type);
        // Removes the conversation entry, using the same "1"/ErrorCode reporting as the pinning
        // methods.
        RongIM.getInstance().removeConversation(conversationType, userId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", "1");
                callback.call(res);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", errorCode);
                callback.call(res);
            }
        });
    }

    // 删除某会话的历史消息
    public void removeHistoryMessage(String userId, Integer type, Callback callback) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(type);
        // Deletes the stored messages of that conversation; reporting follows the same convention.
        RongIM.getInstance().deleteMessages(conversationType, userId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", "1");
                callback.call(res);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", errorCode);
                callback.call(res);
            }
        });
    }

    // 添加黑名单
    public void addToBlackList(String userId, Callback callback) {
        // The blacklist add and remove operations report code "1" on success and the ErrorCode on
        // failure.
        RongIM.getInstance().addToBlacklist(userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", "1");
                callback.call(res);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", errorCode);
                callback.call(res);
            }
        });
    }

    // 移除黑名单
    public void removeFromBlackList(String userId, Callback callback) {
        RongIM.getInstance().removeFromBlacklist(userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", "1");
                callback.call(res);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", errorCode);
                callback.call(res);
            }
        });
    }

    // 根据用户id 查询该用户是否在我的黑名单中
    public void getBlacklistStatus(String userId, Callback callback) {
        // blackStatus holds the kit's BlacklistStatus enum value, not a boolean like the
        // blackStatus entries of getConversationList.
        RongIM.getInstance().getBlacklistStatus(userId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", 1);
                res.put("blackStatus", blacklistStatus);
                callback.call(res);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("code", errorCode);
                callback.call(res);
            }
        });

    }

    /**
     * Sends a plain text message to a private conversation. The outcome is only logged, so the
     * caller receives no result.
     */
    public void sendMsg(String userId, String message){
        Message msg = Message.obtain(userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(message));
        RongIM.getInstance().sendMessage(msg, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                Log.d(TAG, "sendMsg: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "sendMsg error: " + errorCode);
            }
        });
    }

    /**
     * Always returns a profile. It starts as a placeholder named after targetId, with
     * defaultPortrait and userType "-1" in extra, and is replaced only when the server answers
     * with code 100. The kit calls this for uncached ids, and this class calls it directly on
     * cache misses.
     */
    @Override
    public UserInfo getUserInfo(String targetId) {
        UserInfo info = new UserInfo(targetId, "示例用户"+targetId, Uri.parse(defaultPortrait));

        JSONObject extras = new JSONObject();
        try {
            extras.put("userType", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        info.setExtra(extras.toString());


        // 同步请求用户信息，需允许主线程网络访问
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The permissive policy is installed on the calling thread and stays in effect after this
        // method returns.
        StrictMode.setThreadPolicy(policy);

        // A new client is built per lookup, and execute below blocks until the server responds.
        OkHttpClient client = new OkHttpClient();
        Log.d(TAG, "getUserInfo: " +server+userApi+"?id="+targetId);
        // Example: server "S" and targetId "a b" give S/api/im/user?id=a%20b; only the id is
        // encoded.
        Request request = new Request.Builder()
                .url( server+userApi+"?id="+Uri.encode(targetId))
                .get()
                .build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            JSONObject customerJson = JSONObject.parseObject(response.body().string());
            Log.e("FUCK-IM", "----------------------------getUserInfo: " + customerJson.toString());
            Log.e("FUCK-IM", "getUserInfo: " +server+userApi+"?id="+targetId);
            // A missing code, a body that is not JSON, or a null data object throws before info is
            // reassigned, so the placeholder survives. Otherwise the profile takes id, name and
            // portrait from data.
            if (customerJson.getInteger("code").equals(100)) {
                JSONObject data = customerJson.getJSONObject("data");
                String id = data.getString("id");
                String portrait = data.getString("portrait");
                String nickname = data.getString("name");
                // The id from the response replaces targetId in the returned profile.
                info = new UserInfo(id, nickname, Uri.parse(portrait));
                JSONObject extra = data.getJSONObject("extra");

                // A missing extra object stores a null extra; getConversationList then substitutes
                // an empty object when reading it.
                info.setExtra(extra == null ? null : extra.toString());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Any exception raised inside the request block is caught above, so this returns either
        // the server profile or the placeholder.
        return info;
    }
}
