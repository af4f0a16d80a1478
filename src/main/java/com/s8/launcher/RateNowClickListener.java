/*
 * Click handler for a rating prompt; it keeps the activity, the link and the dialog given at
 * construction and uses all three together on each click.
 */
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
  
  RateNowClickListener(Activity activity, String targetLink, e dialog)
  {
    this.activity = activity;
    this.targetLink = targetLink;
    this.dialog = dialog;
  }
  
  /**
   * Opens targetLink in Google Play, then calls dialog.c().
   */
  public final void onClick(View view)
  {
    // The activity is the context for opening the link; the dialog call comes only after this
    // returns.
    AppUtil.gotoGooglePlayByUrl(activity, targetLink);
    dialog.c();
  }
}
