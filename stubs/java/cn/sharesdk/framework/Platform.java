/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (WeChat / QQ sign-in and share through
 * the platform's client app), not served here. A plain stand-in: the "client" is an account named
 * by Java system properties on this machine:
 *   standin.signin.name  the account's nickname; when unset, the client counts as not installed
 *                        and every action ends in onError("<Platform>ClientNotExistException");
 *   standin.signin.id    its user id / openid (default: derived from the platform and the name);
 *   standin.signin.icon  its avatar URL (default: empty).
 * Signing in fills getDb() (user name, icon, user id, and a new access token each time) and reports
 * onComplete with the user's map ("openid", "nickname", "headimgurl"). share() reports onComplete
 * with the share params. The listener is called on the main thread. Nothing works before
 * MobSDK.init and MobSDK.submitPolicyGrantResult(true, ...).
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and reports the user: onComplete(ACTION_USER_INFOR) gets the user's map. */
    public void showUser(String account) {
        if (!check(ACTION_USER_INFOR)) return;
        String userName = System.getProperty("standin.signin.name");
        db.userName = userName;
        db.userId = System.getProperty("standin.signin.id",
                name.toLowerCase() + "-" + UUID.nameUUIDFromBytes(userName.getBytes()));
        db.userIcon = System.getProperty("standin.signin.icon", "");
        db.token = UUID.randomUUID().toString();
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", db.userId);
        user.put("nickname", db.userName);
        user.put("headimgurl", db.userIcon);
        report(ACTION_USER_INFOR, user, null);
    }

    public void share(ShareParams params) {
        if (check(ACTION_SHARE)) {
            report(ACTION_SHARE, new HashMap<String, Object>(params.values), null);
        }
    }

    private boolean check(int action) {
        if (!MobSDK.isReady()) {
            report(action, null, new Throwable("MobSDK is not initialised, or its privacy policy is not granted"));
            return false;
        }
        if (System.getProperty("standin.signin.name") == null) {
            report(action, null, new Throwable(name + "ClientNotExistException"));
            return false;
        }
        return true;
    }

    private void report(final int action, final HashMap<String, Object> res, final Throwable error) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    l.onError(Platform.this, action, error);
                } else {
                    l.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    /** What to share: title, text, link, and the kind (SHARE_WEBPAGE). */
    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
