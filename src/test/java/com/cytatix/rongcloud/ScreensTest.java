/*
 * Starts the plug-in's screens the way their callers do, through module methods and push clicks,
 * and checks what the manifest declares. Each test logs in as u1001 first with the user API
 * unreachable. Host launches every started activity and logs a screen line with its title and menu
 * titles, then keeps it on its screen stack unless it is already finishing. A tap clicks a view on
 * the top screen and logs a closed line when that screen finishes. An intent that no activity
 * takes is logged as its URI.
 */
package com.cytatix.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.cytatix.rongcloud.activity.ConversationActivity;
import com.taobao.weex.WXSDKManager;
import com.melbevo.knowlaw.client.wxapi.WXEntryActivity;
import com.melbevo.knowlaw.client.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The screens and the parts that the manifest declares, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The prefix of the line Host shows when ConversationActivity is launched; tests append the
     * expected title and menu.
     */
    private static final String CHAT = "screen " + ConversationActivity.class.getName();
    private Host host;

    @Before
    public void connect() throws Exception {
        host = new Host();
        host.connect("token-u1001", IMWXModuleTest.NO_SERVER);
    }

    @Test
    public void openConversationShowsTitleAndBackArrowCloses() throws Exception {
        host.run("openConversation {\"targetId\":\"u1003\",\"title\":\"王律师\"}");
        assertTrue(host.shown.contains(CHAT + " title=王律师 menu=[设置]"));
        // The toolbar's up button is found by its content description; tapping it finishes the
        // chat, so Host's last line is the closed line.
        host.run("tap Navigate up");
        assertEquals("closed " + ConversationActivity.class.getName(), host.shown.get(host.shown.size() - 1));
    }

    @Test
    public void settingsSendsTheUsersStateAndCloses() throws Exception {
        host.run("setTopConversation {\"targetId\":\"u1003\",\"conversationType\":1}");
        // Pinning and blocking u1003 first makes the IMOpenSetting event carry isTop and
        // blackStatus true; with no user API, name and userType are the defaults.
        host.run("addToBlackList {\"targetId\":\"u1003\"}");
        host.run("openConversation {\"targetId\":\"u1003\",\"title\":\"王律师\"}");
        host.run("tap 设置");
        JSONObject settings = (JSONObject) host.last("event IMOpenSetting");
        assertEquals("u1003", settings.getString("targetId"));
        assertEquals("示例用户u1003", settings.getString("name"));
        assertEquals("-1", settings.getString("userType"));
        assertNotNull(settings.getString("portrait"));
        assertEquals(true, settings.getBoolean("blackStatus"));
        assertEquals(true, settings.getBoolean("isTop"));
        assertEquals(1, settings.getIntValue("conversationType"));
        // Tapping settings finishes the chat, so Host is left with no open screen.
        assertTrue(host.screens.isEmpty());
    }

    @Test
    public void settingsWithNoLivePageJustCloses() throws Exception {
        // Clearing the Weex instances leaves no page to receive IMOpenSetting; the chat must still
        // close.
        WXSDKManager.getInstance().getWXRenderManager().getAllInstances().clear();
        host.run("openConversation {\"targetId\":\"u1003\",\"title\":\"王律师\"}");
        host.run("tap 设置");
        assertNull(host.last("event IMOpenSetting"));
        assertTrue(host.screens.isEmpty());
    }

    @Test
    public void customerServiceChatCarriesInfoAndHasNoSettings() throws Exception {
        host.run("openCustomerService {\"serviceId\":\"kefu01\",\"title\":\"在线客服\",\"referrer\":\"app\",\"define\":\"\"}");
        // The customer-service chat has an empty menu, and its intent names the customer_service
        // type in the second path segment and carries customServiceInfo.
        assertTrue(host.shown.contains(CHAT + " title=在线客服 menu=[]"));
        Activity chat = host.screens.get(0);
        assertEquals("customer_service", chat.getIntent().getData().getPathSegments().get(1));
        assertNotNull(chat.getIntent().getParcelableExtra("customServiceInfo"));
    }

    @Test
    public void openConversationListShowsItsTitle() throws Exception {
        host.run("openConversationList {}");
        assertTrue(host.shown.contains("screen com.cytatix.rongcloud.activity.ConversationListActivity title=会话列表 menu=[]"));
    }

    @Test
    public void conversationPushOpensChatTitledByPushElseSender() throws Exception {
        // A non-empty pushTitle becomes the chat's title.
        host.run("push {\"sourceType\":\"LOCAL_MESSAGE\",\"conversationType\":\"PRIVATE\",\"targetId\":\"u1002\",\"targetUserName\":\"李四\",\"pushTitle\":\"新消息\"}");
        assertTrue(host.shown.contains(CHAT + " title=新消息 menu=[设置]"));
        // An empty pushTitle falls back to targetUserName.
        host.run("push {\"sourceType\":\"FROM_OFFLINE_MESSAGE\",\"conversationType\":\"PRIVATE\",\"targetId\":\"u1002\",\"targetUserName\":\"李四\",\"pushTitle\":\"\"}");
        assertTrue(host.shown.contains(CHAT + " title=李四 menu=[设置]"));
        // The first chat stays open, so this second one sits at index 1, and its URI carries
        // isFromPush=true.
        assertEquals("true", host.screens.get(1).getIntent().getData().getQueryParameter("isFromPush"));
    }

    @Test
    public void adminPushSendsThePushMessageLink() throws Exception {
        host.run("push {\"sourceType\":\"FROM_ADMIN\",\"targetId\":\"admin\",\"pushContent\":\"c\",\"pushData\":\"d\",\"extra\":\"e\"}");
        // An admin push resolves to no activity, so Host logs the intent URI: the push fields
        // become query parameters in this order, followed by isFromPush=true.
        assertEquals("intent rong://com.melbevo.knowlaw.client/push_message?targetId=admin&pushContent=c&pushData=d&extra=e&isFromPush=true",
                host.shown.get(host.shown.size() - 1));
    }

    @Test
    public void fileProviderGivesContentUris() {
        // The provider maps getFilesDir() to the files path, so doc.pdf there becomes the content
        // URI ending in /files/doc.pdf.
        File file = new File(host.app.getFilesDir(), "doc.pdf");
        assertEquals("content://com.melbevo.knowlaw.client.fileprovider/files/doc.pdf",
                FileProvider.getUriForFile(host.app, "com.melbevo.knowlaw.client.fileprovider", file).toString());
    }

    @Test
    public void weChatCallbacksAreDeclaredAndPayAnswersUnpaid() throws Exception {
        PackageManager pm = host.app.getPackageManager();
        // Both callback activities must be exported so that another app can start them.
        assertTrue(pm.getActivityInfo(new ComponentName(host.app, WXEntryActivity.class), 0).exported);
        assertTrue(pm.getActivityInfo(new ComponentName(host.app, WXPayEntryActivity.class), 0).exported);
        // Each finishes on creation, and the pay screen sets RESULT_CANCELED.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }

    @Test
    public void pushReceiversAreDeclaredOnTheirBases() throws Exception {
        Class<?>[] receivers = {com.cytatix.rongcloud.receiver.PushReceiver.class, com.cytatix.rongcloud.receiver.FlymePushReceiver.class,
                com.cytatix.rongcloud.receiver.HmsPushReceiver.class, com.cytatix.rongcloud.receiver.HmsPushSubReceiver.class,
                com.cytatix.rongcloud.receiver.VivoPushMessageReceiver.class, NotificationReceiver.class};
        for (Class<?> receiver : receivers) {
            // getReceiverInfo throws NameNotFoundException for a receiver the manifest lacks, so
            // any missing entry fails the loop.
            assertNotNull(host.app.getPackageManager().getReceiverInfo(new ComponentName(host.app, receiver), 0));
        }
    }
}
