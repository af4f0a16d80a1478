/*
 * Counts a rate-later click in the static Launcher.laterCount, then calls c on the held e object.
 */
package com.s8.launcher;

import android.view.View;

import com.charging.util.e;

final class RateLaterClickListener
  implements View.OnClickListener
{
  final e dialog;
  
  RateLaterClickListener(e dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    Launcher.laterCount++;
    dialog.c();
  }
}
