/*
 * Listens to the spin animation of an icon view and puts the view back when the spin stops.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class CleanIconSpinListener
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  final View view;
  int animCount = 0;
  
  CleanIconSpinListener(Launcher launcher, View view)
  {
    this.launcher = launcher;
    this.view = view;
  }
  
  public final void onAnimationCancel(Animator animator)
  {
    super.onAnimationCancel(animator);
    // The layer type is only restored above API 16.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
      view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
    // Only cancellation resets rotation to 0; a normal end keeps whatever rotation the spin
    // reached.
    view.setRotation(0.0F);
  }
  
  public final void onAnimationEnd(Animator animator)
  {
    super.onAnimationEnd(animator);
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
      view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
  }
  
  public final void onAnimationStart(Animator animator)
  {
    super.onAnimationStart(animator);
  }
}
