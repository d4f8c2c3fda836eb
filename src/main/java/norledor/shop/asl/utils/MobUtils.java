/*
 * Calls ShareSDK for third-party sign-in and for sharing. Both methods only start the platform
 * action and return. Sign-in results come back through the listener passed in, while shared sets
 * no listener.
 */
package norledor.shop.asl.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import norledor.shop.asl.base.MainApplication;

/**
 * 第三方登录和分享(ShareSDK)
 */
public class MobUtils {

    /** 推荐给好友时分享的链接 */
    private static final String SHARE_URL = "https://app.example/";

    /**
     * 用平台账号登录(Wechat.NAME / QQ.NAME); 成功时 listener.onComplete 的 map 中有该平台的用户资料
     */
    public static void loginWithPlatform(String platformName, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before showUser so the SDK's callbacks reach it.
        platform.setPlatformActionListener(listener);
        platform.showUser(null);
    }

    /**
     * 把应用以网页链接的形式分享给微信好友
     */
    public static void shared() {
        Context context = MainApplication.getInstance();
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        // The title is the app's label as the package manager reports it.
        params.setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        params.setText("推荐给你一个好用的打印应用");
        params.setUrl(SHARE_URL);
        ShareSDK.getPlatform(Wechat.NAME).share(params);
    }
}
