package com.cytatix.rongcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.push.PushType;
import io.rong.push.notification.PushNotificationMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the uni-app host on Robolectric's application: starts the plug-in as the host does, creates a
 * page and its "RongCloud" module, and does a script line's action: {@code <method> <json options>},
 * {@code tap <title>} or {@code push <json>}. What the page is shown (callbacks, global events,
 * screens, links that no activity takes) goes to {@link #shown}, a line each.
 */
class Host {
    final List<String> shown = new ArrayList<>();
    final List<Activity> screens = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    final WXSDKEngine.DestroyableModule module;

    Host() throws Exception {
        Field instance = IM.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        WXSDKManager.getInstance().getWXRenderManager().getAllInstances().clear();
        new AppProxy().onCreate(app);
        module = WXSDKEngine.getModule("RongCloud").getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = new WXSDKInstance(app) {
            @Override
            public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
                show("event " + eventName + ": " + JSON.toJSONString(params));
            }
        };
    }

    void show(String line) {
        shown.add(line);
    }

    /** Does one script line; # starts a comment. */
    void run(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "{}";
        if (words[0].equals("tap")) {
            tap(rest);
        } else if (words[0].equals("push")) {
            new NotificationReceiver().onNotificationMessageClicked(app, PushType.RONG, JSON.parseObject(rest, PushNotificationMessage.class));
        } else {
            call(words[0], JSON.parseObject(rest));
        }
        showStartedScreens();
    }

    /** Calls a module method with those JSON options; answers the JSON of its last callback. */
    Object call(String method, String options) throws Exception {
        run(method + " " + options);
        return last("callback " + method);
    }

    /** Logs in as the page does; answers connect's callback. */
    JSONObject connect(String token, String server) throws Exception {
        return (JSONObject) call("connect", "{\"token\":\"" + token + "\",\"server\":\"" + server + "\",\"appKey\":\"k\"}");
    }

    /** The rows of getConversationList by targetId. */
    Map<String, JSONObject> rows() throws Exception {
        Map<String, JSONObject> rows = new HashMap<>();
        for (Object row : (JSONArray) call("getConversationList", "{}")) {
            rows.put(((JSONObject) row).getString("targetId"), (JSONObject) row);
        }
        return rows;
    }

    /** The JSON of the last line shown that starts with that prefix ("callback connect", "event IMOpenSetting"), or null. */
    Object last(String prefix) {
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).startsWith(prefix + ": ")) {
                return JSON.parse(shown.get(i).substring(prefix.length() + 2));
            }
        }
        return null;
    }

    private void call(String name, JSONObject options) throws Exception {
        Method method = module.getClass().getMethod(name, JSONObject.class, JSCallback.class);
        if (!method.isAnnotationPresent(JSMethod.class)) {
            throw new IllegalArgumentException(name + " is no JS method");
        }
        method.invoke(module, options, new JSCallback() {
            @Override
            public void invoke(Object data) {
                invokeAndKeepAlive(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                show("callback " + name + ": " + JSON.toJSONString(data));
            }
        });
    }

    /** Taps the view on the screen on top whose text or description is that title, as a user does. */
    private void tap(String title) {
        Activity top = screens.get(screens.size() - 1);
        ArrayList<View> found = new ArrayList<>();
        top.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("nothing to tap: " + title);
        }
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (top.isFinishing()) {
            show("closed " + top.getClass().getName());
            screens.remove(top);
        }
    }

    /** Launches each activity that was started, resolved through the manifest, and shows it. */
    private void showStartedScreens() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                show("intent " + intent.getData());
                continue;
            }
            Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            CharSequence title = screen.getTitle();
            List<CharSequence> items = new ArrayList<>();
            if (screen instanceof AppCompatActivity) {
                title = ((AppCompatActivity) screen).getSupportActionBar().getTitle();
                Menu menu = ((Toolbar) screen.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    items.add(menu.getItem(i).getTitle());
                }
            }
            show("screen " + screen.getClass().getName() + " title=" + title + " menu=" + items
                    + (screen.isFinishing() ? " (closed)" : ""));
            if (!screen.isFinishing()) {
                screens.add(screen);
            }
        }
    }
}
