/*
 * A FrameLayout that carries analytics tagging through a ViewDotter. Each constructor builds the
 * dotter and has it read its settings from the layout attributes. The GAViewDotter queries (event
 * info, block id, exposed state) are forwarded to the dotter. A tap on a view that has a click
 * listener and a click bid first sends a "click" event to GAExposeTracker, then runs the normal
 * click handling. Every method first lets PatchProxy substitute a patch, in which case the body
 * below is skipped.
 */
package com.valritor.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valritor.judas.ViewDotter;
import com.valritor.judas.interfaces.GAViewDotter;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class NovaFrameLayout extends FrameLayout implements GAViewDotter {

  public static ChangeQuickRedirect changeQuickRedirect;

  public NovaFrameLayout(Context context) {
    super(context);
    // super() has already run. The dotter must be created before init, since init reads attributes
    // into it. Views built in code pass a null AttributeSet.
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7bfd6b14e48a1c081311136fe566253e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7bfd6b14e48a1c081311136fe566253e");
    } else {
      dotter = new ViewDotter(this);
      init(context, null);
    }
  }

  /**
   * Used when inflating from XML; the AttributeSet carries the layout attributes the dotter reads
   * in init.
   */
  public NovaFrameLayout(Context context, AttributeSet atts) {
    super(context, atts);
    if (PatchProxy.isSupport(new Object[]{context, atts}, this, changeQuickRedirect, false, "090413ad35fd7d82d7039f9673dcf4f7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, atts}, this, changeQuickRedirect, false, "090413ad35fd7d82d7039f9673dcf4f7");
    } else {
      dotter = new ViewDotter(this);
      init(context, atts);
    }
  }

  @SuppressLint("NewApi")
  public NovaFrameLayout(Context context, AttributeSet atts, int defStyle) {
    super(context, atts, defStyle);
    if (PatchProxy.isSupport(new Object[]{context, atts, new Integer(defStyle)}, this, changeQuickRedirect, false, "accbf18717d8ffce405fad12ba656864", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, atts, new Integer(defStyle)}, this, changeQuickRedirect, false, "accbf18717d8ffce405fad12ba656864");
    } else {
      // Same order as the other constructors: dotter first, then init.
      dotter = new ViewDotter(this);
      init(context, atts);
    }
  }

  /**
   * Declared without an initializer, so the value each constructor assigns is kept. Every method
   * below dereferences it and relies on a constructor having set it.
   */
  private ViewDotter dotter;
  /**
   * The last listener passed to setOnClickListener, possibly null. performClick reads it to decide
   * whether a click is worth reporting.
   */
  private OnClickListener clickListener;

  @Override
  public void setOnClickListener(OnClickListener onClickListener) {
    if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "12520e2b8bb0f62ea2b85e9ff4e35ede", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "12520e2b8bb0f62ea2b85e9ff4e35ede");
    } else {
      // The framework call still runs, so the view gets its usual click handling; the copy is kept
      // only for performClick.
      super.setOnClickListener(onClickListener);
      clickListener = onClickListener;
    }

  }

  @Override
  public boolean performClick() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ac8d886928d17a81ced390ec4a1a0de", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ac8d886928d17a81ced390ec4a1a0de");
    } else {
      // Both are required. With a listener but no click bid, no event is sent and the click still
      // happens. The event goes out before super.performClick, which is where the listener itself
      // is invoked.
      if (clickListener != null && getEventName(EventType.CLICK) != null) {
        GAExposeTracker.getInstance().sendEvent(this, "click");
      }
      // The return value is the framework's result, unaffected by whether an event was sent.
      return super.performClick();
    }

  }

  public String getCid() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "426f9ea7dde3681cdd8d5b80d8ca8ec7", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "426f9ea7dde3681cdd8d5b80d8ca8ec7");
    } else {
      return dotter.getCid();
    }
  }

  /**
   * Returns the dotter's bid for the given event type. A null result means no bid is configured
   * for it, which performClick treats as "do not report".
   */
  public String getEventName(EventType eventType) {
    if (PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "70c074bad9d1f2527af171c229f7310b", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "70c074bad9d1f2527af171c229f7310b");
    } else {
      return dotter.getBid(eventType);
    }
  }

  @Override
  public EventInfo getEventInfo(EventType eventType) {
    if (PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "619ba51d4fccbcadb9e24315e466e62f", 4611686018427387904L)) {
      return (EventInfo) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "619ba51d4fccbcadb9e24315e466e62f");
    } else {
      // Event info comes entirely from the dotter; this view adds nothing of its own.
      return dotter.getEventInfo(eventType);
    }
  }

  @Override
  public EventInfo buildEventInfo(EventType eventType, Map<String, Object> params, long expTime) {
    if (PatchProxy.isSupport(new Object[]{eventType, params, new Long(expTime)}, this, changeQuickRedirect, false, "9a285b06ac0721c8f8b8d8b9709e09e1", 4611686018427387904L)) {
      return (EventInfo) PatchProxy.accessDispatch(new Object[]{eventType, params, new Long(expTime)}, this, changeQuickRedirect, false, "9a285b06ac0721c8f8b8d8b9709e09e1");
    } else {
      // params and expTime are passed through unchanged to the dotter, which builds the EventInfo.
      return dotter.buildEventInfo(eventType, params, expTime);
    }
  }

  @Override
  public String getExposeBlockId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a35c4279f5c6f2f7abccc33677c78fd", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a35c4279f5c6f2f7abccc33677c78fd");
    } else {
      // Reads the value last stored by setExposeBlockId or loaded from attributes by the dotter.
      return dotter.getExposeBlockId();
    }
  }

  public void setExposeBlockId(String exposeBlockId) {
    if (PatchProxy.isSupport(new Object[]{exposeBlockId}, this, changeQuickRedirect, false, "166550148a058d91a19da429bf96a1fb", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{exposeBlockId}, this, changeQuickRedirect, false, "166550148a058d91a19da429bf96a1fb");
    } else {
      dotter.setExposeBlockId(exposeBlockId);
    }

  }

  @Override
  public boolean isExposed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcfa907667439539bb650ac34be6f67a", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcfa907667439539bb650ac34be6f67a");
    } else {
      // Exposure state lives in the dotter, so it survives listener changes on this view.
      return dotter.isExposed();
    }
  }

  public void init(Context context, AttributeSet atts) {
    if (PatchProxy.isSupport(new Object[]{context, atts}, this, changeQuickRedirect, false, "f53709451e630eb0d8e3c7011e175df3", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, atts}, this, changeQuickRedirect, false, "f53709451e630eb0d8e3c7011e175df3");
    } else {
      // Public, so calling it again re-reads attributes into the same dotter. A null AttributeSet
      // comes from the code-only constructor.
      dotter.initFromAttributes(context, atts);
    }

  }
}
