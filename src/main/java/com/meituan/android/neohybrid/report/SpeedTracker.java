/*
 * Wraps a speed meter, forwards each distinct name to it once and closes it once through finish;
 * after finishing, further names are ignored.
 */
package com.meituan.android.neohybrid.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

public class SpeedTracker {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Names already forwarded, used to skip duplicates.
     */
    private Set<String> names;
    private boolean finished;
    private com.meituan.metrics.speedmeter.b speedMeter;

    public SpeedTracker(final com.meituan.metrics.speedmeter.b speedMeter) {
        if (PatchProxy.isSupport(new Object[]{speedMeter}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{speedMeter}, this, patchRedirect, false, "");
            return;
        }

        names = new HashSet<>();
        finished = false;
        this.speedMeter = speedMeter;
    }

    public SpeedTracker addName(final String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (SpeedTracker) PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, "");
        }

        if (!finished && speedMeter != null) {
            // Set.add returns false for a name seen before, so each distinct name reaches the
            // meter at most once; nothing is forwarded after finish or when no meter was given.
            if (names.add(name)) {
                speedMeter.e(name);
            }
        }
        return this;
    }

    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }

        // The finished flag makes repeat calls no-ops; with a null meter the flag is still set, so
        // later addName calls stay ignored.
        if (!finished) {
            finished = true;
            if (speedMeter != null) {
                speedMeter.c();
                names.clear();
            }
        }
    }
}
