/*
 * Exposes chat operations to Weex JavaScript pages. Each method reads its arguments from the
 * options JSON, gets the shared IM instance and forwards the call. Results go back through the
 * JSCallback and, for connection and message events, through global events on the module's page
 * instance. Methods marked uiThread = false run off the UI thread, while the three open methods
 * keep the default setting. connect installs the message listener only inside its first callback,
 * the one that fires IMConnectSuccess. setOnReceiveMessageListener installs a listener that also
 * reports to the caller's own callback.
 */
package com.cytatix.rongcloud;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class IMWXModule extends WXSDKEngine.DestroyableModule {

    @JSMethod(uiThread = false)
    public void connect(JSONObject options, final JSCallback callback) {
        final String token = options.getString("token");
        final Uri server = Uri.parse(options.getString("server"));
        final String appKey = options.getString("appKey");

        final IM im = IM.getInstance();

        // All three callbacks use invokeAndKeepAlive, so the same JS function can receive more
        // than one of these results. Each callback also fires a matching global event
        // (IMConnectSuccess, IMConnectError or IMTokenIncorrect) with the same value.
        im.connect(token, server, appKey, s -> {
            // Installing the listener here, after success, means received messages reach the page
            // as IMReceiveMessage events without a separate listener call from JS.
            im.setOnReceiveMessageListener(message -> mWXSDKInstance.fireGlobalEventCallback("IMReceiveMessage", message));
            callback.invokeAndKeepAlive(s);
            mWXSDKInstance.fireGlobalEventCallback("IMConnectSuccess", s);
        }, errorCode -> {
            callback.invokeAndKeepAlive(errorCode);
            mWXSDKInstance.fireGlobalEventCallback("IMConnectError", errorCode);
        }, s -> {
            callback.invokeAndKeepAlive(s);
            mWXSDKInstance.fireGlobalEventCallback("IMTokenIncorrect", s);
        });
    }

    @JSMethod(uiThread = false)
    public void disconnect(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        im.disconnect();
    }

    @JSMethod(uiThread = false)
    public void setOnReceiveMessageListener(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        // Unlike the listener that connect installs, this one also sends each message to the
        // caller's callback. The callback is kept alive so it can fire for every message, and the
        // IMReceiveMessage global event is still fired.
        im.setOnReceiveMessageListener(message -> {
            callback.invokeAndKeepAlive(message);
            mWXSDKInstance.fireGlobalEventCallback("IMReceiveMessage", message);
        });
    }

    @JSMethod(uiThread = false)
    public void getConversationList(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        // Hands over the JSCallback object itself, whereas the other query methods pass only its
        // invokeAndKeepAlive method.
        im.getConversationList(callback);
    }

    @JSMethod(uiThread = false)
    public void getTotalUnreadCount(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        im.getTotalUnreadCount(callback::invokeAndKeepAlive);
    }

    @JSMethod
    public void openConversation(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        final String targetId = options.getString("targetId");
        final String title = options.getString("title");
        im.openConversation(targetId, title);
    }

    @JSMethod
    public void openCustomerService(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        final String serviceId = options.getString("serviceId");
        final String title = options.getString("title");
        final String referrer = options.getString("referrer");
        final String define = options.getString("define");
        im.openCustomerService(serviceId, title, referrer, define);
    }

    @JSMethod
    public void openConversationList(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        im.openConversationList();
    }

    @JSMethod(uiThread = false)
    public void setTopConversation(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        final String targetId = options.getString("targetId");
        // conversationType is read as a boxed Integer, so a missing key gives null rather than 0.
        // The same argument pattern holds for the unset, remove and history methods below.
        final Integer conversationType = options.getInteger("conversationType");
        im.setTopConversation(targetId, conversationType, callback::invokeAndKeepAlive);
    }

    @JSMethod(uiThread = false)
    public void unsetTopConversation(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        final String targetId = options.getString("targetId");
        final Integer conversationType = options.getInteger("conversationType");
        im.unsetTopConversation(targetId, conversationType, callback::invokeAndKeepAlive);
    }

    @JSMethod(uiThread = false)
    public void removeConversation(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        final String targetId = options.getString("targetId");
        final Integer conversationType = options.getInteger("conversationType");
        im.removeConversation(targetId, conversationType, callback::invokeAndKeepAlive);
    }

    @JSMethod(uiThread = false)
    public void removeHistoryMessage(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        final String targetId = options.getString("targetId");
        final Integer conversationType = options.getInteger("conversationType");
        im.removeHistoryMessage(targetId, conversationType, callback::invokeAndKeepAlive);
    }

    @JSMethod(uiThread = false)
    public void addToBlackList(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        final String targetId = options.getString("targetId");
        im.addToBlackList(targetId, callback::invokeAndKeepAlive);
    }

    @JSMethod(uiThread = false)
    public void removeFromBlackList(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        final String targetId = options.getString("targetId");
        im.removeFromBlackList(targetId, callback::invokeAndKeepAlive);
    }

    @JSMethod(uiThread = false)
    public void getBlacklistStatus(JSONObject options, JSCallback callback) {
        final IM im = IM.getInstance();
        final String targetId = options.getString("targetId");
        im.getBlacklistStatus(targetId, callback::invokeAndKeepAlive);
    }

    @Override
    public void destroy() {

    }

}
