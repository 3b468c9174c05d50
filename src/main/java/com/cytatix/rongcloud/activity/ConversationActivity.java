/*
 * Hosts a conversation screen whose title and target id come from the query of the launching link.
 * On resume it takes the first live Weex instance, if any, as the page to notify. Unless the
 * intent carries a customServiceInfo extra, building the options menu gathers the target's user
 * info, extras, blacklist state and pin state into a map. It also adds a settings item that sends
 * this map to the page as an IMOpenSetting global event and then closes the screen. The blacklist
 * and conversation lookups fill the map from callbacks, so their keys appear only once those calls
 * have answered.
 */
package com.cytatix.rongcloud.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cytatix.rongcloud.IM;
import com.cytatix.rongcloud.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ConversationActivity extends AppCompatActivity {
    private String mWXSDKInstanceId;
    /**
     * Set in onResume. It stays null when no Weex instance exists, and then the settings item only
     * closes the screen.
     */
    private WXSDKInstance mWXSDKInstance;
    private String targetId;
    private String title;
    /**
     * Rebuilt by getConversationBaseInfo whenever the menu is created; the async lookups keep
     * writing into the same map afterwards.
     */
    private HashMap<String, Object> result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        Uri uri = getIntent().getData();
        // Without link data both fields stay null, so the bar shows no title and the lookups use a
        // null target id.
        if (uri != null) {
            title = uri.getQueryParameter("title");
            targetId = uri.getQueryParameter("targetId");
        }

        // requireNonNull fails fast if the theme provides no action bar; the two calls that follow
        // rely on this check.
        Objects.requireNonNull(getSupportActionBar()).setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<WXSDKInstance> allInstances = WXSDKManager.getInstance().getWXRenderManager().getAllInstances();
        if (allInstances != null && !allInstances.isEmpty()) {
            // Takes index 0 in whatever order the render manager returns the instances.
            mWXSDKInstance = allInstances.get(0);
            Log.e("ConversationActivity", mWXSDKInstance.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 如果是客服，需要关闭设置
        CSCustomServiceInfo info = getIntent().getParcelableExtra("customServiceInfo");

        // A customer-service conversation passes customServiceInfo, so it gets no settings item
        // and no info lookup.
        if (info == null) {
            getConversationBaseInfo();

            // Add a new menu item to this list.
            MenuItem option = menu.add(Menu.NONE, 1, 1, "设置");

            // Deal with this menu item's click events.
            option.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case 1:
                            // result is the map built by getConversationBaseInfo. The screen
                            // closes right after sending it, or at once when no page is live.
                            if (mWXSDKInstance != null) {
                                mWXSDKInstance.fireGlobalEventCallback("IMOpenSetting", result);
                            }
                            finish();
                            break;
                        case 2:
                            Toast.makeText(getApplication(), "按钮二", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }
                    // Returning false lets normal onOptionsItemSelected dispatch run too; id 1 is
                    // not home there, so it falls through to the superclass.
                    return false;
                }
            });

            // Always show the menu item as an action button in the ActionBar.
            option.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void getConversationBaseInfo() {

        // The local cache is tried first. On a miss, the user info comes from IM and is written
        // back into the cache so later lookups hit it.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
        if (userInfo == null) {
            userInfo = IM.getInstance().getUserInfo(targetId);
            // 更新本地用户信息
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }

        // The extra string is parsed as JSON into the base map, so any keys stored there reach the
        // page; a null parse result is replaced by an empty map. Example: extra {"age":3} gives a
        // map holding age plus the four fixed keys below.
        result = JSONObject.parseObject(userInfo.getExtra(), HashMap.class);
        if (result == null) {
            result = new HashMap<>();
        }
        result.put("targetId", userInfo.getUserId());
        result.put("name", userInfo.getName());
        // portrait is null when no portrait Uri is set, otherwise its string form.
        result.put("portrait", userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
        result.put("event", "IMOpenSetting");

        // blackStatus is added only when this call succeeds; on error, code and msg are added
        // instead.
        RongIM.getInstance().getBlacklistStatus(targetId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                result.put("blackStatus", blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result.put("code", errorCode);
                result.put("msg", "黑名单状态获取失败");
            }
        });

        // Defaults to false so the key exists even if the conversation lookup fails or finds
        // nothing.
        result.put("isTop", false);
        // The lookup always uses the PRIVATE type, so conversationType appears only for a private
        // conversation that was found.
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    result.put("conversationType", conversation.getConversationType().getValue());
                    result.put("isTop", conversation.isTop());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

}
