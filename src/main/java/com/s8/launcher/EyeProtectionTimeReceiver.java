/*
 * Turns on timed eye protection when its broadcast arrives and the timing setting is on. On
 * devices matching the checked brand, with MiuiUtil version 8 and below Nougat MR1, it shows a
 * ColorViewToast overlay. Elsewhere it uses ColorViewManager, but first turns protection off and
 * returns if checkFloatWindowPermission or f.c fails. Unless it returned early,
 * updateEyeProtection runs last.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.charging.b.f;
import com.s8.launcher.setting.ColorViewManager;
import com.s8.launcher.setting.ColorViewToast;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.MiuiUtil;

final class EyeProtectionTimeReceiver
  extends BroadcastReceiver
{
  final Launcher launcher;
  
  EyeProtectionTimeReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    SettingData.getEyeProtection(context);
    if (SettingData.getProtectionTimeing(context))
    {
      if ((TextUtils.equals("Xiaomi", Build.BRAND)) && (MiuiUtil.getMiuiVersion() == 8) && (!Utilities.ATLEAST_NOUGAT_MR1))
      {
        if (launcher.mEyeViewToast == null) {
          launcher.mEyeViewToast = ColorViewToast.getInstance(context);
        }
        // Only one of mManager and mEyeViewToast is kept: each branch nulls the other before
        // adding its view.
        launcher.mManager = null;
        launcher.mEyeViewToast.addView();
        SettingData.setEyeProtection(context, true);
      }
      else
      {
        if ((TextUtils.equals("Xiaomi", Build.BRAND)) && ((MiuiUtil.getMiuiVersion() > 8) || (Utilities.ATLEAST_NOUGAT_MR1)) && (!MiuiUtil.checkFloatWindowPermission(context)))
        {
          SettingData.setEyeProtection(context, false);
          return;
        }
        // On Nougat MR1 and later, a false result from f.c also turns protection off and skips the
        // update below.
        if ((Utilities.ATLEAST_NOUGAT_MR1) && (!f.c(context)))
        {
          SettingData.setEyeProtection(context, false);
          return;
        }
        if (launcher.mManager == null) {
          launcher.mManager = ColorViewManager.getInstance(context);
        }
        launcher.mEyeViewToast = null;
        launcher.mManager.addViewByTiming();
      }
    }
    Launcher.updateEyeProtection(launcher, launcher);
  }
}
