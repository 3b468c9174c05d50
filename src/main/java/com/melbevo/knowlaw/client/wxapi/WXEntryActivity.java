/*
 * Empty subclass placing the inherited callback activity in this app's wxapi package.
 */
package com.melbevo.knowlaw.client.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
    // 无需在本类重写，所有逻辑在AbsWXCallbackActivity中
}
