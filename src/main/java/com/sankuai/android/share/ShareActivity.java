package com.sankuai.android.share;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

/**
 * Base of the share screens: reports the screen's lifecycle to the share hooks and tells the user
 * the result of a share through a {@link ShareBroadcastReceiver} registered while the screen runs.
 */
public class ShareActivity extends FragmentActivity {

    public static final String ACTION_SHARE_RESULT = "com.sankuai.android.share.ACTION_SHARE_RESULT";

    private ShareBroadcastReceiver shareResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareResultReceiver = new ShareBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(shareResultReceiver, new IntentFilter(ACTION_SHARE_RESULT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        onShareStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onShareResumed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onShareStopped();
    }

    @Override
    public void onBackPressed() {
        onShareCancelled();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        onShareFinished();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareResultReceiver);
        super.onDestroy();
        onShareDestroyed();
    }

    public void onShareStarted() {
    }

    public void onShareResumed() {
    }

    public void onShareStopped() {
    }

    public void onShareFinished() {
    }

    public void onShareCancelled() {
    }

    public void onShareDestroyed() {
    }

    /**
     * Sends the result of a share on the share result broadcast, with the message the user sees.
     */
    public void notifyShareStatus(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus) {
        if (shareStatus == null) {
            return;
        }
        int message;
        switch (shareStatus) {
            case COMPLETE:
                message = R.string.share_result_complete;
                break;
            case FAILED:
                message = R.string.share_result_failed;
                break;
            default:
                message = R.string.share_result_cancel;
                break;
        }
        Intent intent = new Intent(ACTION_SHARE_RESULT);
        intent.putExtra("message", getString(message));
        intent.putExtra("showBottom", shareStatus != OnShareListener.ShareStatus.COMPLETE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
