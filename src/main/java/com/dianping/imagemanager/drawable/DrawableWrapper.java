/*
 * A Drawable that forwards drawing, sizing, padding, opacity, state, level, bounds and hotspot to
 * one inner drawable, which can be swapped at run time. The wrapper registers itself as the inner
 * drawable's callback, so the inner drawable's redraw and scheduling requests surface as the
 * wrapper's own. The paint settings set on the wrapper (alpha, color filter, dither and bitmap
 * filtering) are recorded in a DrawableProperties as well as passed on. exchangeDrawable can then
 * give an incoming drawable the same settings and copy the wrapper's bounds, level, visibility and
 * state onto it. setDrawable is exchangeDrawable plus a redraw request, and every method except
 * getCurrent first offers the call to PatchProxy.
 */
package com.dianping.imagemanager.drawable;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
   public static ChangeQuickRedirect patchRedirect;
   private static final Matrix identityMatrix = new Matrix();
   /**
    * Collects the values passed to setAlpha, setColorFilter, setDither and setFilterBitmap;
    * exchangeDrawable hands it to each incoming drawable so a swap keeps those settings.
    */
   private DrawableProperties properties;
   /**
    * The drawable every call is forwarded to; each time a drawable is assigned here, this wrapper
    * is set as its callback.
    */
   private Drawable wrappedDrawable;

   public DrawableWrapper(Drawable drawable) {
      Object[] args = new Object[]{drawable};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "cb6b6f2c4c24d237ddea0b684ed465a3", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "cb6b6f2c4c24d237ddea0b684ed465a3");
      } else {
         this.properties = new DrawableProperties();
         this.wrappedDrawable = drawable;
         if (drawable != null) {
            // Setting the wrapper as callback routes the inner drawable's invalidate and schedule
            // calls into invalidateDrawable, scheduleDrawable and unscheduleDrawable below.
            drawable.setCallback(this);
         }
      }
   }

   public Drawable setDrawable(Drawable drawable) {
      Object[] args = new Object[]{drawable};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "3168896d38766ed5cb65a1b5e9ebca3a", 4611686018427387904L)) {
         return (Drawable)PatchProxy.accessDispatch(args, this, redirect, false, "3168896d38766ed5cb65a1b5e9ebca3a");
      } else {
         // exchangeDrawable swaps without redrawing; the invalidateSelf here asks the wrapper's
         // own callback to draw the new content.
         Drawable previous = this.exchangeDrawable(drawable);
         this.invalidateSelf();
         return previous;
      }
   }

   public Drawable exchangeDrawable(Drawable drawable) {
      Object[] objArr = {drawable};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c9d982cb2d77f3423d3f29a2ffa4a929", 4611686018427387904L)) {
         return (Drawable)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c9d982cb2d77f3423d3f29a2ffa4a929");
      } else {
         Drawable previous = this.wrappedDrawable;
         // Order matters: the recorded paint settings go on first. Then copyProperties copies this
         // wrapper's bounds, changing configurations, level, visibility and state onto the new
         // drawable, so it draws at the wrapper's size and state from its first frame. A null
         // drawable passes through both helpers as a no-op.
         DrawableUtils.applyProperties(drawable, this.properties);
         DrawableUtils.copyProperties(drawable, this);
         this.wrappedDrawable = drawable;
         if (drawable != null) {
            drawable.setCallback(this);
         }
         return previous;
      }
   }

   public int getOpacity() {
      Object[] objArr = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      // Opacity is whatever the inner drawable reports, so it can change when the drawable is
      // exchanged.
      return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5669a230873e67f4364511dae42d8dcc", 4611686018427387904L) ? (Integer)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5669a230873e67f4364511dae42d8dcc") : this.wrappedDrawable.getOpacity();
   }

   public void setAlpha(int alpha) {
      Object[] objArr = {alpha};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "de4166988dd449959729f14ba9fc0c02", 4611686018427387904L)) {
         PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de4166988dd449959729f14ba9fc0c02");
      } else {
         // Recording the value before forwarding it lets a later exchangeDrawable give the same
         // alpha to the replacement drawable.
         this.properties.setAlpha(alpha);
         this.wrappedDrawable.setAlpha(alpha);
      }
   }

   public void setColorFilter(ColorFilter filter) {
      Object[] objArr = {filter};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d61674b6fbf9d3baf14f72c189f0ae16", 4611686018427387904L)) {
         PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d61674b6fbf9d3baf14f72c189f0ae16");
      } else {
         // The filter is kept in the properties too, so a swapped-in drawable receives it without
         // the caller setting it again.
         this.properties.setColorFilter(filter);
         this.wrappedDrawable.setColorFilter(filter);
      }
   }

   public void setDither(boolean dither) {
      Object[] objArr = {new Byte(dither ? (byte) 1 : (byte) 0)};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "41a03c6b14e59d73e6bcfd7452554f5b", 4611686018427387904L)) {
         PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "41a03c6b14e59d73e6bcfd7452554f5b");
      } else {
         // Same pattern as setAlpha: store the flag for future drawables, then apply it to the
         // present one.
         this.properties.setDither(dither);
         this.wrappedDrawable.setDither(dither);
      }
   }

   public void setFilterBitmap(boolean filterBitmap) {
      Object[] objArr = {new Byte(filterBitmap ? (byte) 1 : (byte) 0)};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c780c64be332040a9c807407fd1197eb", 4611686018427387904L)) {
         PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c780c64be332040a9c807407fd1197eb");
      } else {
         // Stored as well as forwarded, so bitmap filtering survives an exchange.
         this.properties.setFilterBitmap(filterBitmap);
         this.wrappedDrawable.setFilterBitmap(filterBitmap);
      }
   }

   public boolean setVisible(boolean visible, boolean restart) {
      Object[] objArr = {new Byte(visible ? (byte) 1 : (byte) 0), new Byte(restart ? (byte) 1 : (byte) 0)};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f4a331e5065c251e81bedea2eeb813f8", 4611686018427387904L)) {
         return (Boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f4a331e5065c251e81bedea2eeb813f8");
      }
      // super.setVisible updates the wrapper's own visible flag, which copyProperties later reads
      // through isVisible when a drawable is swapped in. The value returned comes from the inner
      // drawable instead.
      super.setVisible(visible, restart);
      return this.wrappedDrawable.setVisible(visible, restart);
   }

   public void onBoundsChange(Rect bounds) {
      Object[] objArr = {bounds};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0254db7e43443ec2164d79fe385f41b2", 4611686018427387904L)) {
         PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0254db7e43443ec2164d79fe385f41b2");
      } else {
         // The framework calls onBoundsChange from setBounds when the wrapper's bounds change,
         // which keeps the inner drawable on the same rectangle.
         this.wrappedDrawable.setBounds(bounds);
      }
   }

   public boolean isStateful() {
      Object[] objArr = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "326d55e9f215835620e7a14d18c7e110", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "326d55e9f215835620e7a14d18c7e110") : this.wrappedDrawable.isStateful();
   }

   public boolean onStateChange(int[] state) {
      Object[] objArr = {state};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      // setState on the wrapper lands here. Returning the inner drawable's result tells the
      // framework whether its appearance changed and a redraw is needed.
      return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0ba13437a15fb81eb1ffafe35e4b9a93", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0ba13437a15fb81eb1ffafe35e4b9a93") : this.wrappedDrawable.setState(state);
   }

   public boolean onLevelChange(int level) {
      Object[] objArr = {Integer.valueOf(level)};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      // setLevel on the wrapper arrives here; the inner drawable's answer decides whether the
      // framework treats the level change as visible.
      return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f002fee560c55d616d351fcee09e90da", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f002fee560c55d616d351fcee09e90da") : this.wrappedDrawable.setLevel(level);
   }

   public void draw(Canvas canvas) {
      Object[] objArr = {canvas};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec3b2ca93e0a7c6507d821578ee8294f", 4611686018427387904L)) {
         PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ec3b2ca93e0a7c6507d821578ee8294f");
      } else {
         // The wrapper paints nothing itself; all output comes from the inner drawable, within the
         // bounds forwarded in onBoundsChange.
         this.wrappedDrawable.draw(canvas);
      }
   }

   public int getIntrinsicWidth() {
      Object[] objArr = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      // Intrinsic size is that of the inner drawable, so layout that measures the wrapper follows
      // whichever drawable is currently held.
      return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e091e0420c6dc6c93585cb9079c55745", 4611686018427387904L) ? (Integer)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e091e0420c6dc6c93585cb9079c55745") : this.wrappedDrawable.getIntrinsicWidth();
   }

   public int getIntrinsicHeight() {
      Object[] objArr = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5aec1512e4321ea6afb4ee7c0b8396b0", 4611686018427387904L) ? (Integer)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5aec1512e4321ea6afb4ee7c0b8396b0") : this.wrappedDrawable.getIntrinsicHeight();
   }

   public boolean getPadding(Rect padding) {
      Object[] objArr = {padding};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bf3fce786e0b977e065a64ec789b8b03", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bf3fce786e0b977e065a64ec789b8b03") : this.wrappedDrawable.getPadding(padding);
   }

   public Drawable mutate() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "152a0f5f42cab23a25b38a22718daf85", 4611686018427387904L)) {
         return (Drawable)PatchProxy.accessDispatch(args, this, redirect, false, "152a0f5f42cab23a25b38a22718daf85");
      } else {
         // Only the inner drawable is mutated. Returning this keeps the caller holding the wrapper
         // rather than the inner drawable.
         this.wrappedDrawable.mutate();
         return this;
      }
   }

   public Drawable getCurrent() {
      // Returns the inner drawable, not this wrapper, so callers asking for the current drawable
      // see the wrapped one; getDrawable reads through here.
      return this.wrappedDrawable;
   }

   public Drawable getDrawable() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = patchRedirect;
      return PatchProxy.isSupport(args, this, redirect, false, "9454fa256e02be3fa9972bc976cc1804", 4611686018427387904L) ? (Drawable)PatchProxy.accessDispatch(args, this, redirect, false, "9454fa256e02be3fa9972bc976cc1804") : this.getCurrent();
   }

   /**
    * Redraw and scheduling requests from the inner drawable are passed on through this wrapper's
    * own callback, which is set on each inner drawable as it is wrapped.
    */
   public void invalidateDrawable(Drawable who) {
      Object[] args = new Object[]{who};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "8b33b133f884c45e2452356729c048f3", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "8b33b133f884c45e2452356729c048f3");
      } else {
         // Any redraw request from the inner drawable becomes a request for the wrapper, whichever
         // drawable who is.
         this.invalidateSelf();
      }
   }

   public void scheduleDrawable(Drawable who, Runnable what, long when) {
      Object[] args = new Object[]{who, what, new Long(when)};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "a5e978548a17cb2413328745f458212d", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "a5e978548a17cb2413328745f458212d");
      } else {
         // scheduleSelf hands the runnable to the wrapper's own callback, so timed frames of an
         // animated inner drawable run through whatever hosts the wrapper.
         this.scheduleSelf(what, when);
      }
   }

   public void unscheduleDrawable(Drawable who, Runnable what) {
      Object[] args = new Object[]{who, what};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "f0c0d0141ab88ce661572840f499c389", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "f0c0d0141ab88ce661572840f499c389");
      } else {
         // Cancelling goes through the same callback path as scheduling, so a runnable scheduled
         // above can be removed.
         this.unscheduleSelf(what);
      }
   }

   /**
    * The TargetApi annotation marks that Drawable.setHotspot exists only from API level 21.
    */
   @TargetApi(21)
   public void setHotspot(float x, float y) {
      Object[] objArr = {Float.valueOf(x), Float.valueOf(y)};
      ChangeQuickRedirect changeQuickRedirect = patchRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6e7c89a37bccb82a9323ddf6d0f8674f", 4611686018427387904L)) {
         PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6e7c89a37bccb82a9323ddf6d0f8674f");
      } else {
         this.wrappedDrawable.setHotspot(x, y);
      }
   }
}
