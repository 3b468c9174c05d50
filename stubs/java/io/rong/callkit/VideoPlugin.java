/* Stand-in for RongCloud's IM SDK (served by no registry): the chat input's Video call plugin.
 * Plain: a call needs devices and an RTC service. */
package io.rong.callkit;

import io.rong.imkit.plugin.IPluginModule;

public class VideoPlugin implements IPluginModule {
}
