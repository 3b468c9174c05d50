/*
 * Adds the video and audio call plugins after the default plugins for every conversation type,
 * reusing the one instance of each that the constructor creates.
 */
package com.cytatix.rongcloud.extension;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ExtensionModule extends DefaultExtensionModule {
    private VideoPlugin videoPlugin;
    private AudioPlugin audioPlugin;

    public ExtensionModule() {
        super();
        videoPlugin = new VideoPlugin();
        audioPlugin = new AudioPlugin();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Starting from the parent's list keeps the default plugins first, with the two call
        // plugins added after them.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        //如果需要保持原有插件，请使用 pluginModules.add() 的方式添加自定义插件。
        pluginModules.add(videoPlugin);
        pluginModules.add(audioPlugin);
        return pluginModules;
    }
}
