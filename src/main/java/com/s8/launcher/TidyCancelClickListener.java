package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

final class TidyCancelClickListener
  implements View.OnClickListener
{
  final Launcher launcher;
  final MaterialDialog dialog;
  
  TidyCancelClickListener(Launcher paramLauncher, MaterialDialog paramDialog)
  {
    this.launcher = paramLauncher;
    this.dialog = paramDialog;
  }
  
  /**
   * A click only dismisses the dialog; no setting is changed.
   */
  public final void onClick(View paramView)
  {
    dialog.dismiss();
  }
}
