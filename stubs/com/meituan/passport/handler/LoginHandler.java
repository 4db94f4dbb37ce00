// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold.
package com.meituan.passport.handler;

/**
 * The carrier's one-tap sign-in as the China Mobile page asks it: it confirms the phone's number
 * with the carrier and gives a token for it (and the carrier's user id), or fails with its code.
 */
public interface LoginHandler {

    /** The carrier's answer to one-tap. */
    class LoginResult {
        public String token;
        public String userId;

        public LoginResult(String token, String userId) {
            this.token = token;
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "LoginResult{userId=" + userId + "}";
        }
    }

    /** Told the carrier's answer. */
    interface Callback {
        void onSuccess(LoginResult result);

        void onFail(int code, String errMsg);
    }

    /** The carrier session this app runs in. */
    interface Config {
        String getSessionToken();
    }

    void login(Callback callback);

    /** The phone's number the carrier confirms before a sign-in, or null when it confirms none. */
    String getPhoneNumber();

    Config getConfig();
}
