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
  
  CleanIconSpinListener(Launcher paramLauncher, View paramView)
  {
    this.launcher = paramLauncher;
    this.view = paramView;
  }
  
  /**
   * A cancel also resets the rotation to 0, so the view is not left tilted; a normal end keeps the
   * final rotation.
   */
  public final void onAnimationCancel(Animator paramAnimator)
  {
    super.onAnimationCancel(paramAnimator);
    // Layer type 0 is LAYER_TYPE_NONE, and it is only restored above API 16.
    if (Build.VERSION.SDK_INT > 16) {
      view.setLayerType(0, null);
    }
    view.setRotation(0.0F);
  }
  
  public final void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    if (Build.VERSION.SDK_INT > 16) {
      view.setLayerType(0, null);
    }
  }
  
  public final void onAnimationStart(Animator paramAnimator)
  {
    super.onAnimationStart(paramAnimator);
  }
}
