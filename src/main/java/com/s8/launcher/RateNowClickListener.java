package com.s8.launcher;

import android.app.Activity;
import android.view.View;

import com.charging.util.e;
import com.s8.launcher.util.AppUtil;

final class RateNowClickListener
  implements View.OnClickListener
{
  final Activity activity;
  final String targetLink;
  final e dialog;
  
  RateNowClickListener(Activity paramActivity, String paramTargetLink, e paramDialog)
  {
    this.activity = paramActivity;
    this.targetLink = paramTargetLink;
    this.dialog = paramDialog;
  }
  
  /**
   * Opens targetLink in Google Play, then calls dialog.c().
   */
  public final void onClick(View paramView)
  {
    AppUtil.gotoGooglePlayByUrl(activity, targetLink);
    dialog.c();
  }
}
