package com.s8.launcher;

import android.view.View;

import com.charging.util.e;

final class RateLaterClickListener
  implements View.OnClickListener
{
  final e dialog;
  
  RateLaterClickListener(e paramDialog)
  {
    this.dialog = paramDialog;
  }
  
  public final void onClick(View paramView)
  {
    // laterCount is static, so the count is shared by every launcher instance in the process.
    Launcher.laterCount++;
    dialog.c();
  }
}
