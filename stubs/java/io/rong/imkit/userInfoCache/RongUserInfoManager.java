/* Stand-in for RongCloud's IM SDK (served by no registry): the kit's cache of user info. */
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {
    private static final RongUserInfoManager instance = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new HashMap<>();
    private RongIM.UserInfoProvider provider;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    /** At RongIM.init: an empty cache, no provider. */
    public void init() {
        cache.clear();
        provider = null;
    }

    /** The cached user, or null. */
    public UserInfo getUserInfo(String userId) {
        return cache.get(userId);
    }

    public void setUserInfo(UserInfo userInfo) {
        cache.put(userInfo.getUserId(), userInfo);
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        this.provider = provider;
    }
}
