package com.s8.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.s8.launcher.setting.data.SettingData;

final class TidyRarelyCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final Launcher launcher;
  final CheckBox tidyIconWithRarely;
  
  TidyRarelyCheckedListener(Launcher paramLauncher, CheckBox paramCheckBox)
  {
    this.launcher = paramLauncher;
    this.tidyIconWithRarely = paramCheckBox;
  }
  
  /**
   * The setting is saved before the checkbox is updated. setChecked with an unchanged value does
   * not fire listeners again.
   */
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    SettingData.setTidyIconWithRarely(launcher, paramBoolean);
    tidyIconWithRarely.setChecked(paramBoolean);
  }
}
