// Shark push (server-to-app messages over the long link): starting it
// and the signed-in user it serves are recorded; no messages arrive here.
package com.dianping.sharkpush;

public final class SharkPushState {

    private static boolean started;
    private static String userId;
    private static int state;

    private SharkPushState() {
    }

    public static synchronized void a() {
        started = true;
    }

    /** The user the link serves, with the login state (1 signed in, 2 changed). */
    public static synchronized void a(String user, int loginState) {
        userId = user;
        state = loginState;
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    public static synchronized String getUserId() {
        return userId;
    }
}
