/*
 * Saves the tidy-with-rarely-used option to SettingData when it is toggled, then mirrors the value
 * onto the held CheckBox.
 */
package com.s8.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.s8.launcher.setting.data.SettingData;

final class TidyRarelyCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final Launcher launcher;
  final CheckBox tidyIconWithRarely;
  
  TidyRarelyCheckedListener(Launcher launcher, CheckBox tidyIconWithRarely)
  {
    this.launcher = launcher;
    this.tidyIconWithRarely = tidyIconWithRarely;
  }
  
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    SettingData.setTidyIconWithRarely(launcher, isChecked);
    // CompoundButton only notifies listeners when the checked state really changes. Setting the
    // same value here therefore does not call this listener again.
    tidyIconWithRarely.setChecked(isChecked);
  }
}
