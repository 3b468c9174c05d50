package com.cytatix.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cytatix.rongcloud.extension.ExtensionModule;
import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongExtensionManager;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppProxyTest {

    /** Starts the plug-in as the host does, with a new IM singleton. */
    static void startPlugin() throws Exception {
        Field instance = IM.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        new AppProxy().onCreate((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void onCreateRegistersModuleReadsPushKeysAndPutsCallPlugins() throws Exception {
        startPlugin();

        assertEquals(IMWXModule.class, WXSDKEngine.getModule("RongCloud"));
        PushConfig config = RongPushClient.getPushConfig();
        assertEquals("placeholder-mi-app-id", config.getMiAppId());
        assertEquals("placeholder-mi-app-key", config.getMiAppKey());
        assertEquals("placeholder-meizu-app-id", config.getMeizuAppId());
        assertEquals("placeholder-meizu-app-key", config.getMeizuAppKey());
        assertEquals("placeholder-oppo-app-key", config.getOppoAppKey());
        assertEquals("placeholder-oppo-app-secret", config.getOppoAppSecret());
        assertEquals(1, RongExtensionManager.getInstance().getExtensionModules().size());
        assertTrue(RongExtensionManager.getInstance().getExtensionModules().get(0) instanceof ExtensionModule);
    }
}
