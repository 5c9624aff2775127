// Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform). showUser reports the account
// that the run configures in Java system properties sharesdk.<name>.userId / .userName / .userIcon
// (name as in QQ.NAME, Wechat.NAME, SinaWeibo.NAME) to onComplete with action 8; without a userId it
// reports onError: no user is ever made up. Callbacks run on the calling thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Kept for the caller; there is no client app to sign in through here. */
    public void SSOSetting(boolean disable) {
    }

    /** Forgets the account signed in before. */
    public void removeAccount(boolean removeCookie) {
        db.set(null, null, null);
    }

    public void showUser(String account) {
        String prefix = "sharesdk." + name + ".";
        String userId = System.getProperty(prefix + "userId");
        if (userId == null || userId.isEmpty()) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR,
                        new IllegalStateException("no " + name + " account: set " + prefix + "userId"));
            }
            return;
        }
        String userName = System.getProperty(prefix + "userName", "");
        String userIcon = System.getProperty(prefix + "userIcon", "");
        db.set(userId, userName, userIcon);
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("userId", userId);
            res.put("userName", userName);
            res.put("userIcon", userIcon);
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }
}
