/*
 * Defers showing a rotating text view so it can be posted to run after a configured delay.
 */
package com.sankuai.ehcore.skeleton.view;

final class AddViewRunnable implements Runnable {

    private final RotatingTextView view;

    private AddViewRunnable(RotatingTextView view) {
        this.view = view;
    }

    static Runnable create(RotatingTextView view) {
        return new AddViewRunnable(view);
    }

    @Override
    public void run() {
        RotatingTextView.showNow(view);
    }
}
