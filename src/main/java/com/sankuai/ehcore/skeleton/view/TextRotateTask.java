/*
 * Periodic timer task that picks the next text from a RotatingTextView's content list and hands it
 * to the main thread. Each run advances a private index modulo the list size and posts a
 * SetTextRunnable. updateText then swaps the text with a fade-out followed by a fade-in.
 */
package com.sankuai.ehcore.skeleton.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

import com.sankuai.ehcore.util.JsonUtils;

import java.util.TimerTask;

public class TextRotateTask extends TimerTask {

    private final RotatingTextView outer;
    private int index;

    public TextRotateTask(RotatingTextView rotatingTextView) {
        this.outer = rotatingTextView;
    }

    @Override
    public void run() {
        // This runs on the timer thread, so it only reads the next item and posts; with three
        // items, index values 0, 1, 2, 3 pick items 0, 1, 2, 0.
        String text = JsonUtils.getString(
                outer.getContents().get(index++ % outer.getContents().size()),
                ""
        );
        outer.getMainHandler().post(SetTextRunnable.create(this, text));
    }

    static void updateText(TextRotateTask task, String text) {
        // An empty label, as on the first tick, gets the text and a fade-in directly; otherwise
        // the new text is set only after the fade-out ends.
        if (TextUtils.isEmpty(task.outer.getTextView().getText().toString())) {
            task.outer.getTextView().setText(text);
            task.outer.getFadeIn().start();
            return;
        }

        task.outer.getFadeOut().start();
        task.outer.getFadeOut().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 一次性监听，避免随轮播不断累积
                animation.removeListener(this);
                task.outer.getFadeIn().start();
                task.outer.getTextView().setText(text);
            }
        });
    }
}
