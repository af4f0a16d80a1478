/*
 * Click listener that dismisses the MaterialDialog it was built with, whatever view was clicked.
 */
package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

final class TidyCancelClickListener
  implements View.OnClickListener
{
  final Launcher launcher;
  final MaterialDialog dialog;
  
  TidyCancelClickListener(Launcher launcher, MaterialDialog dialog)
  {
    this.launcher = launcher;
    this.dialog = dialog;
  }
  
  /**
   * The dialog is dismissed the same way for any view that was tapped.
   */
  public final void onClick(View view)
  {
    dialog.dismiss();
  }
}
