/* Stand-in for RongCloud's IM SDK (served by no registry): the call library's common types. */
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO, VIDEO
    }
}
