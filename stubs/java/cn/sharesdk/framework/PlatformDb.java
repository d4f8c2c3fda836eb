/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (not served here): the signed-in
 * account of a platform (empty before sign-in).
 */
package cn.sharesdk.framework;

public class PlatformDb {

    String userName;
    String userIcon;
    String userId;
    String token;

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
