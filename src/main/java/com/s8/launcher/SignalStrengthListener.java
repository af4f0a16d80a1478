/*
 * Turns GSM signal strength changes into one of the launcher's status-bar signal icons. The value
 * is bucketed by dBm, and an empty operator name forces the no-signal icon.
 */
package com.s8.launcher;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

final class SignalStrengthListener
  extends PhoneStateListener
{
  final Launcher launcher;
  
  SignalStrengthListener(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  public final void onSignalStrengthsChanged(SignalStrength signalStrength)
  {
    super.onSignalStrengthsChanged(signalStrength);
    // convert the GSM signal strength (ASU) to dBm
    int i = signalStrength.getGsmSignalStrength() * 2 - 113;
    // Worked values: ASU 15 gives -83, level 4; ASU 14 gives -85, level 3; ASU 9 gives -95, level
    // 2; ASU 5 gives -103, level 1.
    if (i > -84) {
      launcher.phoneLevel = com.welrovan.gsl.R.drawable.stat_sys_signal_4;
    } else if ((i <= -84) && (i > -95)) {
      launcher.phoneLevel = com.welrovan.gsl.R.drawable.stat_sys_signal_3;
    } else if ((i <= -95) && (i > -102)) {
      launcher.phoneLevel = com.welrovan.gsl.R.drawable.stat_sys_signal_2;
    } else if (i <= -102) {
      launcher.phoneLevel = com.welrovan.gsl.R.drawable.stat_sys_signal_1;
    }
    // This test runs after the buckets, so a null or empty operator name overrides any level with
    // the zero-signal icon.
    String networkOperatorName = ((TelephonyManager)launcher.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    if ((networkOperatorName == null) || (networkOperatorName.length() == 0) || (i == 0)) {
      launcher.phoneLevel = com.welrovan.gsl.R.drawable.stat_sys_signal_0;
    }
    // The icon is set from launcher.phoneLevel, so the chosen level is kept on the launcher as
    // well as shown.
    launcher.statusBarPhoneImage.setImageResource(launcher.phoneLevel);
  }
}
