/*
 * Checks what AppProxy.onCreate sets up when a Host is built: the RongCloud Weex module, the push
 * keys read from the package meta-data, and a single extension module whose private-chat plugins
 * put video before audio. The second test removes one push key from the meta-data before start-up
 * and expects login to work all the same.
 */
package com.cytatix.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.cytatix.rongcloud.extension.ExtensionModule;
import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppProxyTest {

    @Test
    public void onCreateRegistersModuleReadsPushKeysAndPutsCallPlugins() throws Exception {
        // Host's constructor resets IM's singleton, clears the live Weex instances and runs
        // AppProxy.onCreate, so building it is the whole act under test.
        new Host();

        assertEquals(IMWXModule.class, WXSDKEngine.getModule("RongCloud"));
        PushConfig config = RongPushClient.getPushConfig();
        assertEquals("placeholder-mi-app-id", config.getMiAppId());
        assertEquals("placeholder-mi-app-key", config.getMiAppKey());
        assertEquals("placeholder-meizu-app-id", config.getMeizuAppId());
        assertEquals("placeholder-meizu-app-key", config.getMeizuAppKey());
        assertEquals("placeholder-oppo-app-key", config.getOppoAppKey());
        assertEquals("placeholder-oppo-app-secret", config.getOppoAppSecret());
        // The size must be exactly 1, so a second extension registration would fail this check.
        assertEquals(1, RongExtensionManager.getInstance().getExtensionModules().size());
        IExtensionModule module = RongExtensionManager.getInstance().getExtensionModules().get(0);
        assertTrue(module instanceof ExtensionModule);
        // Order is checked: index 0 must be the video plugin and index 1 the audio plugin.
        List<IPluginModule> plugins = module.getPluginModules(Conversation.ConversationType.PRIVATE);
        assertTrue(plugins.get(0) instanceof VideoPlugin);
        assertTrue(plugins.get(1) instanceof AudioPlugin);
    }

    @Test
    public void aMissingPushKeyLeavesIMStarting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow package manager hands back the package's mutable info, so the key is gone
        // before the next line's Host runs onCreate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("OPPOPUSH_APPSECRET");
        // NO_SERVER leaves the user API unreachable, so only the login itself is checked.
        assertEquals("u1001", new Host().connect("token-u1001", IMWXModuleTest.NO_SERVER).getString("userId"));
    }
}
