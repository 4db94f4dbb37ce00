package com.meituan.passport.handler.resume;

/**
 * The ticket sign-in callback under the name the mobile carrier's task uses.
 */
public final class ObservableResumeHandler {

    private ObservableResumeHandler() {
    }

    public interface Callback2 extends ResumeLoginHandler.Callback2 {
    }
}
