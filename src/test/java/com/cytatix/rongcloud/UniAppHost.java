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
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.push.PushType;
import io.rong.push.notification.PushNotificationMessage;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The example: plays the uni-app host for a script of page actions, a line each (see README).
 * Run: mvn -q test -Dtest=UniAppHost -Dscript=src/test/java/com/cytatix/rongcloud/host-script.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHost {
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AppProxy().onCreate(app);
        WXSDKInstance page = new WXSDKInstance(app) {
            @Override
            public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
                System.out.println("event " + eventName + ": " + JSON.toJSONString(params));
            }
        };
        WXSDKEngine.DestroyableModule module = WXSDKEngine.getModule("RongCloud").getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = page;

        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split(" ", 2);
            String rest = words.length > 1 ? words[1] : "{}";
            if (words[0].equals("tap")) {
                tap(rest);
            } else if (words[0].equals("push")) {
                new NotificationReceiver().onNotificationMessageClicked(app, PushType.RONG, JSON.parseObject(rest, PushNotificationMessage.class));
            } else {
                call(module, words[0], JSON.parseObject(rest));
            }
            showStartedScreens(app);
        }
    }

    private static void call(Object module, String name, JSONObject options) throws Exception {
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
                System.out.println("callback " + name + ": " + JSON.toJSONString(data));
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
            System.out.println("closed " + top.getClass().getName());
            screens.remove(top);
        }
    }

    /** Launches each activity that was started, resolved through the manifest, and shows it. */
    private void showStartedScreens(Application app) throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("intent " + intent.getData());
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
            System.out.println("screen " + screen.getClass().getName() + " title=" + title + " menu=" + items
                    + (screen.isFinishing() ? " (closed)" : ""));
            if (!screen.isFinishing()) {
                screens.add(screen);
            }
        }
    }
}
