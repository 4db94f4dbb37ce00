/*
 * A layered drawable that cross-fades its layers. Each layer has a target of shown or hidden, and
 * draw moves every layer's alpha linearly toward its target over duration milliseconds, then
 * scales it by the overall alpha. Callers change targets with showLayer or resetLayers, which
 * restart the animation, or finish at once with jumpToTarget. draw snapshots the current alphas as
 * start values, measures progress with SystemClock.uptimeMillis and keeps invalidating until all
 * layers have arrived. startAlphas, currentAlphas and targetVisible are parallel arrays indexed
 * like layers, and a suspend counter shared by suspendInvalidation, resumeInvalidation and
 * drawLayer holds back redraw requests while it is above zero.
 */
package com.dianping.imagemanager.drawable;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class FadeDrawable extends LayeredDrawableBase {
   public static ChangeQuickRedirect patchRedirect;
   private Drawable[] layers;
   /**
    * Overall alpha, 0 to 255, that multiplies each layer's alpha at draw time; it starts at 255.
    */
   public int alpha;
   // 动画状态：0 = 待开始, 1 = 进行中, 2 = 已完成
   public int animationState;
   /**
    * Alpha each layer is drawn with before the overall scaling; advanceAlphas keeps it within 0 to
    * 255.
    */
   public int[] currentAlphas;
   public int duration;
   public boolean[] targetVisible;
   /**
    * Alphas captured when an animation starts; advanceAlphas measures each step from these rather
    * than from the current values.
    */
   public int[] startAlphas;
   public long startTime;
   /**
    * Count of nested suspensions. invalidateSelf only passes through at zero, so suspend and
    * resume calls must come in pairs.
    */
   public int suspendDepth;

   public FadeDrawable(Drawable[] layers) {
      super(layers);
      Object[] args = new Object[]{layers};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "48569b3ba253815d79c0edf9a5a18448", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "48569b3ba253815d79c0edf9a5a18448");
      } else {
         this.layers = layers;
         this.startAlphas = new int[layers.length];
         this.currentAlphas = new int[layers.length];
         this.alpha = 255;
         this.targetVisible = new boolean[layers.length];
         this.suspendDepth = 0;
         // reset writes index 0 of each array, so at least one layer is expected.
         this.reset();
      }
   }

   public void invalidateSelf() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "688b8f127a736084297ab8d2b9900320", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "688b8f127a736084297ab8d2b9900320");
      } else if (this.suspendDepth == 0) {
         super.invalidateSelf();
      }
   }

   public void suspendInvalidation() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "092d0d41f85a6bfebdec51e153c4a00a", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "092d0d41f85a6bfebdec51e153c4a00a");
      } else {
         ++this.suspendDepth;
      }
   }

   public void resumeInvalidation() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "cfb30bcc4f06d898efcc5611c80852d4", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "cfb30bcc4f06d898efcc5611c80852d4");
      } else {
         --this.suspendDepth;
         // The redraw attempted here only goes through once the last nested suspension has been
         // lifted.
         this.invalidateSelf();
      }
   }

   public void setDuration(int duration) {
      Object[] args = new Object[]{duration};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "20db0ba40ad4abf97deb8af2a83fbc28", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "20db0ba40ad4abf97deb8af2a83fbc28");
      } else {
         this.duration = duration;
         // A running animation is put back to state 0. The next draw then restarts from the
         // present alphas with the new duration instead of rescaling the elapsed time.
         if (this.animationState == 1) {
            this.animationState = 0;
         }
      }
   }

   private void reset() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "9f032a5b378ef527962682d43b9ea2ec", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "9f032a5b378ef527962682d43b9ea2ec");
      } else {
         // The start state shows layer 0 fully and hides the rest, with no animation pending.
         this.animationState = 2;
         Arrays.fill(this.startAlphas, 0);
         this.startAlphas[0] = 255;
         Arrays.fill(this.currentAlphas, 0);
         this.currentAlphas[0] = 255;
         Arrays.fill(this.targetVisible, false);
         this.targetVisible[0] = true;
      }
   }

   public void showLayer(int index) {
      Object[] args = new Object[]{index};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "617d29e54657de51234f92d632f58cb7", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "617d29e54657de51234f92d632f58cb7");
      } else {
         // Only this layer's target changes and the others keep theirs, so showing layer 1 while
         // layer 0 is shown fades layer 1 in without fading layer 0 out.
         this.animationState = 0;
         this.targetVisible[index] = true;
         this.invalidateSelf();
      }
   }

   public void resetLayers() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "0f287a7da0b1205773c5bbc4310b1d63", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "0f287a7da0b1205773c5bbc4310b1d63");
      } else {
         // Every layer's target becomes hidden, so the following draws fade all of them out.
         this.animationState = 0;
         Arrays.fill(this.targetVisible, false);
         this.invalidateSelf();
      }
   }

   public void jumpToTarget() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "8fa04960029dd4a4b84302b66cf3f095", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "8fa04960029dd4a4b84302b66cf3f095");
      } else {
         // Skips the animation: each alpha becomes 255 or 0 from its target, and state 2 makes
         // draw leave the alphas alone.
         this.animationState = 2;

         for (int index = 0; index < this.layers.length; ++index) {
            this.currentAlphas[index] = this.targetVisible[index] ? 255 : 0;
         }

         this.invalidateSelf();
      }
   }

   private boolean advanceAlphas(float progress) {
      Object[] args = new Object[]{progress};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "790d2fc5a5467e1de9da735ffe2efe8c", 4611686018427387904L)) {
         return (Boolean)PatchProxy.accessDispatch(args, this, redirect, false, "790d2fc5a5467e1de9da735ffe2efe8c");
      } else {
         boolean done = true;

         for (int index = 0; index < this.layers.length; ++index) {
            int direction = this.targetVisible[index] ? 1 : -1;

            // Linear step covering the full 0 to 255 range per unit of progress, starting from the
            // start value. Example: a layer at 100 fading in gives 100 + 127.5 = 227 at progress
            // 0.5, and at progress 1 the 355 is clamped to 255. A layer that starts partway
            // therefore arrives before progress reaches 1.
            this.currentAlphas[index] = (int)(this.startAlphas[index] + direction * 255 * progress);
            if (this.currentAlphas[index] < 0) {
               this.currentAlphas[index] = 0;
            }

            if (this.currentAlphas[index] > 255) {
               this.currentAlphas[index] = 255;
            }

            // The result stays true only if every layer sits exactly at 255 when shown or 0 when
            // hidden.
            if (this.targetVisible[index] && this.currentAlphas[index] < 255) {
               done = false;
            }

            if (!this.targetVisible[index] && this.currentAlphas[index] > 0) {
               done = false;
            }
         }

         return done;
      }
   }

   public void draw(Canvas canvas) {
      Object[] args = new Object[]{canvas};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "6a138ded0d31baa0e19d9bf738ab1440", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "6a138ded0d31baa0e19d9bf738ab1440");
      } else {
         boolean done = true;
         switch (this.animationState) {
         case 0:
            // State 0: the current alphas become the start point and the clock starts. Progress 0
            // leaves the alphas unchanged, while a zero duration uses progress 1 to finish within
            // this one frame.
            System.arraycopy(this.currentAlphas, 0, this.startAlphas, 0, this.layers.length);
            this.startTime = this.getCurrentTime();
            done = this.advanceAlphas(this.duration == 0 ? 1.0F : 0.0F);
            this.animationState = done ? 2 : 1;
            break;
         case 1:
            // Progress is elapsed time over duration and can pass 1 on a late frame; the clamping
            // in advanceAlphas keeps the alphas in range.
            done = this.advanceAlphas((float)(this.getCurrentTime() - this.startTime) / (float)this.duration);
            this.animationState = done ? 2 : 1;
            break;
         default:
            break;
         }

         for (int index = 0; index < this.layers.length; ++index) {
            // Integer scaling by the overall alpha: a layer at 200 with alpha 128 draws at 200 *
            // 128 / 255 = 100.
            this.drawLayer(canvas, this.layers[index], this.currentAlphas[index] * this.alpha / 255);
         }

         // While any layer is still moving, another frame is requested, unless invalidation is
         // suspended.
         if (!done) {
            this.invalidateSelf();
         }
      }
   }

   private void drawLayer(Canvas canvas, Drawable layer, int layerAlpha) {
      Object[] args = new Object[]{canvas, layer, layerAlpha};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "e1b8a01364f13667b7f5dcd98d9305dc", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "e1b8a01364f13667b7f5dcd98d9305dc");
      } else if (layer != null && layerAlpha > 0) {
         // mutate gives the layer its own state, so the alpha change does not reach other
         // drawables sharing it. The raised depth stops any invalidation that reaches this
         // drawable's invalidateSelf during setAlpha from requesting another frame.
         ++this.suspendDepth;
         layer.mutate().setAlpha(layerAlpha);
         --this.suspendDepth;
         layer.draw(canvas);
      }
   }

   public void setAlpha(int alpha) {
      Object[] args = new Object[]{alpha};
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "90fde3ee239f59c024a11aba7bc31236", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "90fde3ee239f59c024a11aba7bc31236");
      } else if (this.alpha != alpha) {
         this.alpha = alpha;
         this.invalidateSelf();
      }

   }

   public int getAlpha() {
      return this.alpha;
   }

   public long getCurrentTime() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = patchRedirect;
      // Uptime clock in milliseconds, the same unit as duration, so their ratio in draw is the
      // animation progress.
      return PatchProxy.isSupport(args, this, redirect, false, "1492544df5c28e7eda718a426be6a616", 4611686018427387904L) ? (Long)PatchProxy.accessDispatch(args, this, redirect, false, "1492544df5c28e7eda718a426be6a616") : SystemClock.uptimeMillis();
   }

   public boolean isLayerVisible(int index) {
      // Reports the target, not the present alpha, so a layer that is still fading out already
      // counts as not visible.
      return this.targetVisible[index];
   }

   public int getIntrinsicWidth() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "bac8193aacd82f73f1bbc25326bf2c85", 4611686018427387904L)) {
         return (Integer)PatchProxy.accessDispatch(args, this, redirect, false, "bac8193aacd82f73f1bbc25326bf2c85");
      } else {
         int width = -1;

         // Only layers targeted as visible count and the widest wins; a result that is not
         // positive becomes -1, meaning no intrinsic width. Example: visible layers of width 300
         // and -1 give 300.
         for (int index = 0; index < this.layers.length; ++index) {
            if (this.isLayerVisible(index)) {
               Drawable layer = this.layers[index];
               if (layer != null) {
                  width = Math.max(width, layer.getIntrinsicWidth());
               }
            }
         }

         if (width > 0) {
            return width;
         } else {
            return -1;
         }
      }
   }

   public int getIntrinsicHeight() {
      Object[] args = new Object[0];
      ChangeQuickRedirect redirect = patchRedirect;
      if (PatchProxy.isSupport(args, this, redirect, false, "55536e8beb64a111844b60f085d1d142", 4611686018427387904L)) {
         return (Integer)PatchProxy.accessDispatch(args, this, redirect, false, "55536e8beb64a111844b60f085d1d142");
      } else {
         int height = -1;

         // Same rule as the width: the tallest layer targeted as visible, or -1 when none reports
         // a positive height.
         for (int index = 0; index < this.layers.length; ++index) {
            if (this.isLayerVisible(index)) {
               Drawable layer = this.layers[index];
               if (layer != null) {
                  height = Math.max(height, layer.getIntrinsicHeight());
               }
            }
         }

         if (height > 0) {
            return height;
         } else {
            return -1;
         }
      }
   }
}
