package com.meituan.mmp.lib.api.auth;

/** The scopes a mini program asks the user to allow, and the answer of the asking dialog. */
public final class AuthScopeUtil {

    private AuthScopeUtil() {
    }

    /** The user's answer: 1 allowed, -1 refused, 0 closed without answering. */
    public interface AuthCallback {
        void onResult(int result);
    }

    /** The kind of permission a scope is, as the click log names it. */
    public static String getAuthType(String scope) {
        if ("scope.userInfo".equals(scope)) {
            return "用户信息";
        } else if ("scope.userLocation".equals(scope)) {
            return "地理位置";
        } else if ("scope.camera".equals(scope)) {
            return "摄像头";
        } else if ("scope.record".equals(scope)) {
            return "录音功能";
        } else if ("scope.writePhotosAlbum".equals(scope)) {
            return "保存到相册";
        }
        return scope;
    }
}
