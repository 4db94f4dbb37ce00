/*
 * An ImageView that reports analytics events through a ViewDotter it owns. The constructors create
 * the dotter and have it load settings from the AttributeSet. Event info, event bids, the exposure
 * block id and the exposed flag are all read from or stored in that dotter. performClick sends a
 * "click" event to GAExposeTracker when a listener and a click bid are both present, before
 * handing the click to the framework. Every method first lets PatchProxy substitute a patch for
 * its body.
 */
package com.valritor.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valritor.judas.ViewDotter;
import com.valritor.judas.interfaces.GAViewDotter;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Lint would otherwise ask for the AppCompat ImageView base class; this view extends the platform
 * ImageView directly.
 */
@SuppressLint({"AppCompatCustomView"})
public class NovaImageView extends ImageView implements GAViewDotter {

  public static ChangeQuickRedirect changeQuickRedirect;

  public NovaImageView(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "62525c58b76690aab6926940f480da8e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "62525c58b76690aab6926940f480da8e");
    } else {
      // Created only in the unpatched branch and before init, because init hands the attributes to
      // this dotter; the code-only constructor has no AttributeSet, so null is passed.
      dotter = new ViewDotter(this);
      init(context, null);
    }
  }

  public NovaImageView(Context context, AttributeSet atts) {
    // This is the constructor layout inflation calls, so XML attributes reach the dotter here.
    super(context, atts);
    if (PatchProxy.isSupport(new Object[]{context, atts}, this, changeQuickRedirect, false, "4913698b15db48b6f14a353b2a2b827a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, atts}, this, changeQuickRedirect, false, "4913698b15db48b6f14a353b2a2b827a");
    } else {
      dotter = new ViewDotter(this);
      init(context, atts);
    }
  }

  @SuppressLint("NewApi")
  public NovaImageView(Context context, AttributeSet atts, int defStyle) {
    super(context, atts, defStyle);
    if (PatchProxy.isSupport(new Object[]{context, atts, new Integer(defStyle)}, this, changeQuickRedirect, false, "7eb2a01aaf82340dc840defeadbaf181", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, atts, new Integer(defStyle)}, this, changeQuickRedirect, false, "7eb2a01aaf82340dc840defeadbaf181");
    } else {
      dotter = new ViewDotter(this);
      // As in the other constructors, the dotter must exist before init uses it.
      init(context, atts);
    }
  }

  // No field initializer, so the constructor's assignment stands. All the forwarding methods
  // assume it is non-null.
  private ViewDotter dotter;
  // Remembered copy of the current click listener. null means none is set, and then performClick
  // reports nothing.
  private OnClickListener clickListener;

  @Override
  public void setOnClickListener(OnClickListener onClickListener) {
    if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "b06c95aa2182614644269a303d758791", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "b06c95aa2182614644269a303d758791");
    } else {
      // The framework still stores the listener and makes the view clickable; this class only
      // keeps its own copy.
      super.setOnClickListener(onClickListener);
      clickListener = onClickListener;
    }

  }

  @Override
  public boolean performClick() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cae59aeff5c48d279583efdfa2dc8a9", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cae59aeff5c48d279583efdfa2dc8a9");
    } else {
      // Reports only when a listener exists and getEventName(CLICK) is non-null. For example, a
      // view with a listener but no configured click bid clicks normally and sends nothing.
      // Reporting happens before super.performClick runs the listener.
      if (clickListener != null && getEventName(EventType.CLICK) != null) {
        GAExposeTracker.getInstance().sendEvent(this, "click");
      }

      // Returns the framework's result no matter whether a click event was sent.
      return super.performClick();
    }

  }

  public String getCid() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2ca9e3ea607170638a5b505b7c6e270", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2ca9e3ea607170638a5b505b7c6e270");
    } else {
      return dotter.getCid();
    }
  }

  // The name is taken from the dotter's bid for that event type. null signals that the type is not
  // configured.
  public String getEventName(EventType eventType) {
    if (PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "0dbc83318415c3bbe28d145cdb56ab5f", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "0dbc83318415c3bbe28d145cdb56ab5f");
    } else {
      return dotter.getBid(eventType);
    }
  }

  @Override
  public EventInfo getEventInfo(EventType eventType) {
    if (PatchProxy.isSupport(new Object[]{eventType}, this, changeQuickRedirect, false, "e7a60a2e148825689a7a5be93cbbdedf", 4611686018427387904L)) {
      return (EventInfo) PatchProxy.accessDispatch(new Object[]{eventType}, this, changeQuickRedirect, false, "e7a60a2e148825689a7a5be93cbbdedf");
    } else {
      // The dotter alone decides the EventInfo for each event type.
      return dotter.getEventInfo(eventType);
    }
  }

  @Override
  public EventInfo buildEventInfo(EventType eventType, Map<String, Object> params, long expTime) {
    if (PatchProxy.isSupport(new Object[]{eventType, params, new Long(expTime)}, this, changeQuickRedirect, false, "3df80c5b86c0d94e10effaead42bff1e", 4611686018427387904L)) {
      return (EventInfo) PatchProxy.accessDispatch(new Object[]{eventType, params, new Long(expTime)}, this, changeQuickRedirect, false, "3df80c5b86c0d94e10effaead42bff1e");
    } else {
      // The dotter builds the EventInfo from the caller's params and expTime as given.
      return dotter.buildEventInfo(eventType, params, expTime);
    }
  }

  @Override
  public String getExposeBlockId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "631ad17a15a59ca7c9ceef8badb70b93", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "631ad17a15a59ca7c9ceef8badb70b93");
    } else {
      // Returns whatever block id the dotter currently holds, set here or from attributes.
      return dotter.getExposeBlockId();
    }
  }

  public void setExposeBlockId(String exposeBlockId) {
    if (PatchProxy.isSupport(new Object[]{exposeBlockId}, this, changeQuickRedirect, false, "230b3d482c33dd8da4e866a4a6676251", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{exposeBlockId}, this, changeQuickRedirect, false, "230b3d482c33dd8da4e866a4a6676251");
    } else {
      // Stored in the dotter, where getExposeBlockId reads it back.
      dotter.setExposeBlockId(exposeBlockId);
    }
  }

  @Override
  public boolean isExposed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "702b43c3f747775974fa404b5023ca56", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "702b43c3f747775974fa404b5023ca56");
    } else {
      // The exposed flag is kept by the dotter, not by this view.
      return dotter.isExposed();
    }
  }

  public void init(Context context, AttributeSet atts) {
    if (PatchProxy.isSupport(new Object[]{context, atts}, this, changeQuickRedirect, false, "bab5351171880de415ec0f21442a2dde", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, atts}, this, changeQuickRedirect, false, "bab5351171880de415ec0f21442a2dde");
    } else {
      // May be called again later to reload attributes into the existing dotter. atts is null for
      // views created in code.
      dotter.initFromAttributes(context, atts);
    }

  }
}
