/*
 * Text label that shows a playback time as mm:ss, in one of three modes held in
 * imageReportDao.type: 410 for elapsed time, 411 for total length, and 412 for time left, shown
 * with a leading minus. The constructor reads the mode from the timeTextType layout attribute.
 * refresh takes the position and duration from the attached media player control and passes them
 * to updateTime, which formats them through formatTime and sets the text. When the panel moves out
 * of IDLE status, the label is reset to 00:00 in every mode except total length. Each method first
 * checks PatchProxy and, when a redirect applies, dispatches there and skips its own body.
 */
package com.dianping.imagemanager.video.ui.panelitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dianping.imagemanager.video.ui.SimpleControlPanel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class TimeTextItem extends TextControlItem {

    public static ChangeQuickRedirect patchRedirect;

    public TimeTextItem(Context context) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "002f8653cbf53d6b1af691b6c055ded2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "002f8653cbf53d6b1af691b6c055ded2", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Both shorter constructors chain into the three-argument one, so the mode attribute is read
     * whichever constructor is used.
     */
    public TimeTextItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "030dd1014158d67bcd20900b71d8b683", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "030dd1014158d67bcd20900b71d8b683", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public TimeTextItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "e9f985e5e27733298c02ac00ba1f176e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "e9f985e5e27733298c02ac00ba1f176e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // If attrs is null, as it is from the one-argument constructor, getInt falls back to mode
        // 410.
        TypedArray a = context.obtainStyledAttributes(attrs, com.dianping.imagemanager.resources.R.styleable.TimeTextItem);
        // 410: current time, 411: total time, 412: remaining time
        imageReportDao.type = a.getInt(com.dianping.imagemanager.resources.R.styleable.TimeTextItem_timeTextType, 410);
        a.recycle();
    }

    @Override
    public void onStatusChanged(SimpleControlPanel.PanelStatus oldStatus, SimpleControlPanel.PanelStatus newStatus) {
        if (PatchProxy.isSupport(new Object[]{oldStatus, newStatus}, this, patchRedirect, false, "81e9c7ea02b0f9ddcb760fe66c96b2d0", 4611686018427387904L, new Class[]{SimpleControlPanel.PanelStatus.class, SimpleControlPanel.PanelStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldStatus, newStatus}, this, patchRedirect, false, "81e9c7ea02b0f9ddcb760fe66c96b2d0", new Class[]{SimpleControlPanel.PanelStatus.class, SimpleControlPanel.PanelStatus.class}, Void.TYPE);
            return;
        }
        super.onStatusChanged(oldStatus, newStatus);
        // Only a change out of IDLE resets the label, and total-length mode (411) keeps the text
        // it already had.
        if (oldStatus == SimpleControlPanel.PanelStatus.IDLE) {
            if (imageReportDao.type != 411) {
                setText("00:00");
            }
        }
    }

    /**
     * 将毫秒时间装换成00:00格式的字符串
     *
     * @param position millsecends mills秒
     * @return 格式化好的时间 00:00
     */
    private static String formatTime(long position) {
        if (PatchProxy.isSupport(new Object[]{new Long(position)}, null, patchRedirect, true, "88036207933662871d20fd6e2a67e9dd", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(position)}, null, patchRedirect, true, "88036207933662871d20fd6e2a67e9dd", new Class[]{Long.TYPE}, String.class);
        }
        // Negative input is clamped to zero. A remaining time computed from a position past the
        // duration therefore prints as -00:00.
        position = position < 0 ? 0 : position;
        // Adding 500 before the integer division rounds to the nearest second. For example, 61,499
        // ms becomes 61,999 / 1000 = 61 s (01:01), while 61,500 ms becomes 62 s (01:02).
        long inSeconds = position + 500;
        inSeconds = inSeconds / 1000;

        long seconds = inSeconds % 60;
        // Minutes are not wrapped into hours. One hour (3,600 s) prints as 60:00, and longer times
        // grow past two digits.
        long minutes = inSeconds / 60;

        // Locale.ENGLISH keeps the digits ASCII whatever locale the device uses.
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    public void updateTime(int currentTime, int totalTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(currentTime), new Integer(totalTime)}, this, patchRedirect, false, "c06b8cfca2bcdf20830b2368a7f2bbcb", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(currentTime), new Integer(totalTime)}, this, patchRedirect, false, "c06b8cfca2bcdf20830b2368a7f2bbcb", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The text starts empty, so a type other than 410, 411 or 412 clears the label.
        String text = "";
        if (imageReportDao.type == 410) {
            text = formatTime(currentTime);
        } else if (imageReportDao.type == 412) {
            // Example: a position of 30,000 ms in a 95,000 ms video leaves 65,000 ms, shown as
            // -01:05.
            text = "-" + formatTime(totalTime - currentTime);
        } else if (imageReportDao.type == 411) {
            text = formatTime(totalTime);
        }
        setText(text);
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aa3e63d1aeb2bf2982001f7a332b3deb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aa3e63d1aeb2bf2982001f7a332b3deb", new Class[0], Void.TYPE);
            return;
        }
        // Without a player there is no time source, so the existing text stays.
        if (imageReportDao.videoView == null || imageReportDao.videoView.getMediaPlayerControl() == null) {
            return;
        }
        // Both values are passed as milliseconds, the unit that formatTime expects.
        updateTime(imageReportDao.videoView.getMediaPlayerControl().getCurrentPosition(), imageReportDao.videoView.getMediaPlayerControl().getDuration());
    }
}
