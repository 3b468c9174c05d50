/* Stand-in for RongCloud's IM SDK (served by no registry): the chat input's Audio call plugin.
 * Plain: a call needs devices and an RTC service. */
package io.rong.callkit;

import io.rong.imkit.plugin.IPluginModule;

public class AudioPlugin implements IPluginModule {
}
