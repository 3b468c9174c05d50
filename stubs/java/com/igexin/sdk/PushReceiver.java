/* Stand-in for GeTui's PushReceiver (the GeTui push SDK is served by no registry): a receiver that does
 * nothing, since the vendor push services that would send to it are not here. */
package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
