/*
 * Carries one rotation text from the timer thread to the main thread, where it is applied through
 * the task's fade sequence.
 */
package com.sankuai.ehcore.skeleton.view;

final class SetTextRunnable implements Runnable {

    private final TextRotateTask task;
    private final String text;

    SetTextRunnable(TextRotateTask task, String text) {
        this.task = task;
        this.text = text;
    }

    static Runnable create(TextRotateTask task, String text) {
        return new SetTextRunnable(task, text);
    }

    @Override
    public void run() {
        TextRotateTask.updateText(task, text);
    }
}
