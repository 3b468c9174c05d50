/* Stand-in for RongCloud's IM SDK (served by no registry): a plugin of the chat input. Plain: calls
 * need devices and an RTC service. */
package io.rong.imkit.plugin;

public interface IPluginModule {
}
