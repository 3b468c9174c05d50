/*
 * Checks how getConversationList builds each row, reading the rows through Host.rows, which keys
 * them by targetId. One test writes its own seed file and points the rongcloud.data system
 * property at it. The @After method clears that property after every test. The other tests use the
 * default seed for u1001, and some answer as the user API from a MockWebServer. The tests cover
 * the content summary for each message type, the customer-service row, blacklist status, user
 * fields from the API or from defaults, and rows that still arrive when the blacklist query fails.
 */
package com.cytatix.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The rules that getConversationList's rows rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @After
    public void defaultSeed() {
        // Clearing the property keeps one test's temp seed from reaching the next test's Host.
        System.clearProperty("rongcloud.data");
    }

    /**
     * Builds a fresh Host and logs in with the given token and user-API address, dropping
     * connect's answer.
     */
    private static Host connected(String token, String server) throws Exception {
        Host host = new Host();
        host.connect(token, server);
        return host;
    }

    /** Starts server as the user API, answering as dispatcher says; answers its address for the server option. */
    private static String serve(MockWebServer server, Dispatcher dispatcher) throws Exception {
        server.setDispatcher(dispatcher);
        server.start();
        // server.url("/") ends in a slash; stripping it leaves a bare host and port, so a request
        // path such as /api/im/user?id=u1003 arrives as the dispatcher expects.
        return server.url("/").toString().replaceAll("/$", "");
    }

    @Test
    public void latestMessageIsSummedUpByItsType() throws Exception {
        // Each case is {message type, stored content, expected row content}; the two
        // CallSTerminateMessage cases differ only in content, audio versus video, and get
        // different summaries.
        String[][] cases = {
                {"TextMessage", "hi", "hi"}, {"CSPullLeaveMessage", "leave a message", "leave a message"},
                {"ImageMessage", "a.jpg", "[图片]"}, {"FileMessage", "a.pdf", "[文件]"}, {"LocationMessage", "geo", "[位置]"},
                {"VoiceMessage", "a.amr", "[语音]"}, {"RichContentMessage", "page", "[图文]"}, {"SightMessage", "a.mp4", "[小视频]"},
                {"RecallNotificationMessage", "", "[消息已撤回]"}, {"InformationNotificationMessage", "notice", "notice"},
                {"CallSTerminateMessage", "audio", "[语音聊天]"}, {"CallSTerminateMessage", "video", "[视频聊天]"}};
        JSONArray messages = new JSONArray();
        for (int i = 0; i < cases.length; i++) {
            // Sender s<i> gives every case its own conversation, so each row holds just that
            // case's message.
            messages.add(JSON.parseObject("{\"from\":\"s" + i + "\",\"to\":\"me\",\"sentTime\":" + i + "}")
                    .fluentPut("type", cases[i][0]).fluentPut("content", cases[i][1]));
        }
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        // Token t logs in as user me, so every seeded message addressed to me forms one of this
        // user's conversations.
        Files.write(seed.toPath(), new JSONObject().fluentPut("tokens", JSON.parseObject("{\"t\":\"me\"}"))
                .fluentPut("messages", messages).toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("rongcloud.data", seed.getPath());

        Map<String, JSONObject> rows = connected("t", IMWXModuleTest.NO_SERVER).rows();
        for (int i = 0; i < cases.length; i++) {
            // The message type is the assertion message, so a failure names its case.
            assertEquals(cases[i][0], cases[i][2], rows.get("s" + i).getString("content"));
        }
    }

    @Test
    public void customerServiceRowAndBlackStatus() throws Exception {
        Host host = connected("token-u1001", IMWXModuleTest.NO_SERVER);
        // Blocking u1003 before the rows are read makes that row report blackStatus true, while
        // u1002, never blocked, reports false.
        host.run("addToBlackList {\"targetId\":\"u1003\"}");
        Map<String, JSONObject> rows = host.rows();
        JSONObject service = rows.get("kefu01");
        assertEquals("在线客服", service.getString("username"));
        assertEquals("-1", service.getString("userType"));
        assertEquals(5, service.getIntValue("conversationType"));
        assertEquals(true, rows.get("u1003").getBoolean("blackStatus"));
        assertEquals(false, rows.get("u1002").getBoolean("blackStatus"));
    }

    @Test
    public void cachedUserWithoutExtraOrPortrait() throws Exception {
        Host host = connected("token-u1001", IMWXModuleTest.NO_SERVER);
        // Caches u1003 with no portrait and no extra, with the user API unreachable, so the row
        // shows the cached name, the default portrait URL and no userType.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("u1003", "王律师", null));
        JSONObject row = host.rows().get("u1003");
        assertEquals("王律师", row.getString("username"));
        assertEquals("https://assets.example/common/default.png?x-oss-process=style/portrait", row.getString("portrait"));
        assertNull(row.getString("userType"));
        host.run("openConversation {\"targetId\":\"u1003\",\"title\":\"王律师\"}");
        host.run("tap 设置");
        // The IMOpenSetting event keeps the portrait null for the same user, so the default
        // portrait is applied to rows but not to this event.
        JSONObject settings = (JSONObject) host.last("event IMOpenSetting");
        assertEquals("王律师", settings.getString("name"));
        assertNull(settings.getString("portrait"));
    }

    @Test
    public void blacklistFailureStillAnswersTheRows() throws Exception {
        MockWebServer server = new MockWebServer();
        String url = serve(server, new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Disconnecting RongIM while the user API is being asked makes the later blacklist
                // query fail; the rows must still arrive, with content but with no blackStatus
                // key.
                RongIM.getInstance().disconnect();
                return new MockResponse().setBody("{\"code\":404}");
            }
        });
        JSONObject row = connected("token-u1001", url).rows().get("u1003");
        assertEquals("[文件]", row.getString("content"));
        assertNull(row.get("blackStatus"));
        server.shutdown();
    }

    @Test
    public void userFieldsComeFromTheUserApiElseDefaults() throws Exception {
        MockWebServer server = new MockWebServer();
        String url = serve(server, new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only u1003 is known; any other path gets code 404, so u1002 falls back to the
                // default name and userType -1 and has no lawyerStatus.
                return new MockResponse().setBody(request.getPath().equals("/api/im/user?id=u1003")
                        ? "{\"code\":100,\"data\":{\"id\":\"u1003\",\"name\":\"王律师\",\"portrait\":\"https://p/u1003.png\","
                        + "\"extra\":{\"userType\":\"2\",\"lawyerStatus\":\"1\"}}}"
                        : "{\"code\":404,\"msg\":\"no such user\"}");
            }
        });
        Map<String, JSONObject> rows = connected("token-u1001", url).rows();
        JSONObject lawyer = rows.get("u1003");
        assertEquals("王律师", lawyer.getString("username"));
        assertEquals("https://p/u1003.png", lawyer.getString("portrait"));
        assertEquals("2", lawyer.getString("userType"));
        assertEquals("1", lawyer.getString("lawyerStatus"));
        JSONObject unknown = rows.get("u1002");
        assertEquals("示例用户u1002", unknown.getString("username"));
        assertEquals("-1", unknown.getString("userType"));
        assertNull(unknown.getString("lawyerStatus"));
        server.shutdown();

        // After shutdown the address refuses connections, so a fresh Host gets the default name
        // and portrait for u1003; nothing the API answered earlier carries over.
        JSONObject offline = connected("token-u1001", url).rows().get("u1003");
        assertEquals("示例用户u1003", offline.getString("username"));
        assertEquals("https://assets.example/common/default.png?x-oss-process=style/portrait", offline.getString("portrait"));
    }
}
