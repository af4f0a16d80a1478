/*
 * Runs the eye protection settings screen, where the user turns a color overlay on or off, sets
 * its strength with a seek bar, and sets a daily on/off time window. onCreate picks one overlay
 * backend, either ColorViewToast or ColorViewManager, and sets isToast to match; every later
 * overlay call branches on that flag. Each switch tap goes through onClickListener, which first
 * checks the overlay permission. If the permission is missing, it shows a dialog and resets the
 * switch without saving anything. Otherwise it writes the choice to SettingData and adds or
 * removes the overlay. isEffectiveTime decides whether the current clock time falls inside the
 * saved window.
 */
package com.s8.launcher.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.charging.util.OverlayPermission;
import com.welrovan.gsl.R;
import com.s8.launcher.Utilities;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.MiuiUtil;
import com.s8.launcher.util.UIUtil;

import java.util.Calendar;

public class EyeProtectionActivity extends Activity implements SeekBar.OnSeekBarChangeListener, SwitchView.OnSwitchClickListener {
    SeekBar mSeekBar;
    SwitchView mMasterSwitch;
    SwitchView mTimeSwitch;
    SwitchView mStartSwitch;
    SwitchView mEndSwitch;
    /**
     * Mirrors the master switch's last read state; onClickListener and the dismiss handler of the
     * permission dialog both update it.
     */
    boolean mEnable = false;
    /**
     * After onCreate, exactly one of mManager and mToast is non-null, and isToast tells which one,
     * so callers must test isToast before using either.
     */
    private ColorViewManager mManager;
    private ColorViewToast mToast;
    private boolean isToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eye_protection_mode);
        mMasterSwitch = findViewById(R.id.eye_protection_switch);
        mMasterSwitch.setOnSwitchClickListener(this, mMasterSwitch.getId());
        mTimeSwitch = findViewById(R.id.eye_protection_timing_switch);
        mTimeSwitch.setOnSwitchClickListener(this,mTimeSwitch.getId());
        mStartSwitch = findViewById(R.id.eye_turn_on_time);
        mStartSwitch.setOnSwitchClickListener(this,mStartSwitch.getId());
        mEndSwitch = findViewById(R.id.eye_end_time);
        mEndSwitch.setOnSwitchClickListener(this,mEndSwitch.getId());
        mSeekBar = findViewById(R.id.eye_protection_seekBar);
        mSeekBar.setOnSeekBarChangeListener(this);

        // MIUI 8 below API 25: show the color view through a toast instead of a window
        if (TextUtils.equals("Xiaomi", Build.BRAND) &&
                MiuiUtil.getMiuiVersion() == 8 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)) {
            mToast =  ColorViewToast.getInstance(this);
            mManager = null;
            isToast = true;
        } else {
            mManager = ColorViewManager.getInstance(this);
            mToast = null;
            isToast = false;
        }

        // Only the timing and start-time rows get a divider.
        mTimeSwitch.setDivider();
        mStartSwitch.setDivider();

        int alpha = SettingData.getColorViewAlpha(this);
        // Stored alpha is 0..255 and the bar is 0..100, e.g. 128 * 100 / 255 = 50. The listener is
        // already set, so setProgress can call onProgressChanged. That callback uses mToast or
        // mManager, so they must be assigned first. It writes back 128, as 50 maps to 128.
        mSeekBar.setProgress(alpha * 100 / 255);
        boolean eyeProtection = SettingData.getEyeProtection(this);
        mMasterSwitch.setCheck(eyeProtection);
        mEnable = eyeProtection;
        mTimeSwitch.setCheck(SettingData.getProtectionTimeing(this));
        mStartSwitch.setTime(SettingData.getStartTime(this));
        mEndSwitch.setTime(SettingData.getEndTime(this));

        // Sets a back arrow and a custom icon on the action bar. Pre-KitKat platforms expose no
        // "up" id, so that branch walks the platform action bar's view tree to find the home icon
        // instead.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.eye_protection_mode));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);

            // 调整更改up图标大小
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // The home icon is found either as the first child of the action bar's first
                // child, or as the first child of a LinearLayout at position 1 inside it; the
                // padding is 17dp on the left and 15dp on the right.
                int id = Resources.getSystem().getIdentifier("action_bar","id", "android");
                if (id > 0) {
                    ViewGroup homeGroup = (ViewGroup) getWindow().findViewById(id);
                    if (homeGroup != null && homeGroup.getChildCount() != 0 && homeGroup != null && homeGroup.getChildAt(0) != null) {
                        ViewGroup homeContainer = (ViewGroup) homeGroup.getChildAt(0);
                        if (homeContainer != null && homeContainer.getChildAt(0) != null &&
                                homeContainer.getChildAt(0) instanceof ImageView) {
                            ImageView homeIcon = (ImageView) homeContainer.getChildAt(0);
                            homeIcon.setImageResource(R.drawable.back);
                            homeIcon.setPadding(Utilities.pxFromDp(17f, getResources().getDisplayMetrics()), 0,
                                    Utilities.pxFromDp(15f, getResources().getDisplayMetrics()), 0);
                        } else if (homeContainer != null && homeContainer.getChildAt(1) != null &&
                                homeContainer.getChildAt(1) instanceof LinearLayout){
                            ViewGroup titleContainer = (ViewGroup) homeContainer.getChildAt(1);
                            if (titleContainer.getChildAt(0) != null &&
                                    titleContainer.getChildAt(0) instanceof ImageView) {
                                ImageView homeIcon = (ImageView) titleContainer.getChildAt(0);
                                homeIcon.setImageResource(R.drawable.back);
                                homeIcon.setPadding(Utilities.pxFromDp(17f, getResources().getDisplayMetrics()), 0,
                                        Utilities.pxFromDp(15f, getResources().getDisplayMetrics()), 0);
                            }
                        }
                    }
                }
            } else {
                // Any exception here, such as the view being absent or not an ImageView, is
                // swallowed, and the default icon stays.
                int upId = Resources.getSystem().getIdentifier("up","id", "android");
                if (upId > 0) {
                    try {
                        ImageView upView = (ImageView) getWindow().findViewById(upId);
                        upView.setImageResource(R.drawable.back);
                        upView.setPadding(Utilities.pxFromDp(17f, getResources().getDisplayMetrics()), 0,
                                Utilities.pxFromDp(17f, getResources().getDisplayMetrics()), 0);
                    }catch (Exception e) {

                    }
                }
            }
        }

        // Reads the action bar again so the status bar color can be tinted using the action bar's
        // current height.
        actionBar = getActionBar();
        if (actionBar != null){
            UIUtil.setWindowStatusBarColor(getWindow(),
                    ContextCompat.getColor(this, R.color.setting_primary_color), actionBar.getHeight());
        }
    }

    @Override
    public void onClickListener(int id) {
        switch (id) {
            case R.id.eye_protection_switch:
                // The switch has already toggled itself when this runs, so getCheck returns the
                // new state the user asked for.
                mEnable = mMasterSwitch.getCheck();
                // The brand-specific float window check runs first and takes priority. It applies
                // when the version number is above 8 or the API is 25 or higher, which is the same
                // case where onCreate chose the window manager over the toast. The break skips
                // SettingData, so a refused request saves nothing.
                if (mEnable && TextUtils.equals("Xiaomi", Build.BRAND) &&
                        (MiuiUtil.getMiuiVersion() > 8 || Utilities.ATLEAST_NOUGAT_MR1) &&
                        !MiuiUtil.checkFloatWindowPermission(this)) {
                    showOpenXiaomiSettingDialog();
                    mMasterSwitch.setCheck(false);
                    break;
                } else if (mEnable && Utilities.ATLEAST_NOUGAT_MR1 &&
                        !OverlayPermission.canDrawOverlays(this)) {
                    showDrawOverAppsPermissionRequestDialog();
                    mMasterSwitch.setCheck(false);
                    break;
                }
                // The preference is saved only after both permission checks pass, so a stored true
                // always follows a granted check.
                SettingData.setEyeProtection(this, mEnable);
                if (mEnable) {
                    // Controls that a dismissed permission dialog disabled work again.
                    mTimeSwitch.setEnable(true);
                    mStartSwitch.setEnable(true);
                    mEndSwitch.setEnable(true);
                    mSeekBar.setEnabled(true);
                    if (isToast) {
                        mToast.addView();
                    } else {
                        mManager.addViewbyEyeProtectionMode();
                    }
                } else {
                    removeView();
                }
                break;
            case R.id.eye_protection_timing_switch:
                // Uses the same two permission gates as the master switch. A refused request
                // unchecks the timing switch and saves nothing.
                boolean enable = mTimeSwitch.getCheck();
                if (enable && TextUtils.equals("Xiaomi", Build.BRAND) &&
                        (MiuiUtil.getMiuiVersion() > 8 || Utilities.ATLEAST_NOUGAT_MR1) &&
                        !MiuiUtil.checkFloatWindowPermission(this)) {
                    showOpenXiaomiSettingDialog();
                    mTimeSwitch.setCheck(false);
                    break;
                } else if (enable && Utilities.ATLEAST_NOUGAT_MR1 &&
                        !OverlayPermission.canDrawOverlays(this)) {
                    showDrawOverAppsPermissionRequestDialog();
                    mTimeSwitch.setCheck(false);
                    break;
                }
                SettingData.setProtectionTimeing(this, enable);

                // Turning timing off does not remove the overlay here; only the master switch or
                // the dismiss handler of the permission dialog calls removeView.
                if (enable) {
                    addView();
                }

                // Only the master switch's check mark is set here; this branch writes neither
                // mEnable nor the eye protection setting.
                if (enable && isEffectiveTime()) {
                    mMasterSwitch.setCheck(true);
                }
                break;
            case R.id.eye_turn_on_time:
                // The time rows have no check state to reset, so a missing permission just shows
                // the dialog and skips the picker.
                if (TextUtils.equals("Xiaomi", Build.BRAND) &&
                        (MiuiUtil.getMiuiVersion() > 8 || Utilities.ATLEAST_NOUGAT_MR1) &&
                        !MiuiUtil.checkFloatWindowPermission(this)) {
                    showOpenXiaomiSettingDialog();
                    break;
                } else if (Utilities.ATLEAST_NOUGAT_MR1 &&
                        !OverlayPermission.canDrawOverlays(this)) {
                    showDrawOverAppsPermissionRequestDialog();
                    break;
                }
                // The saved time must be colon-separated hour and minute, as in "22:30"; any other
                // shape makes split or Integer.valueOf throw.
                String startTime = SettingData.getStartTime(this);
                String[] split = startTime.split(":");
                int startHour = Integer.valueOf(split[0]);
                int startMinute = Integer.valueOf(split[1]);
                // The picker opens on the saved time in 24-hour mode. Confirming it saves the new
                // time, re-applies the overlay through addView, and, if timing is on and now falls
                // in the new window, checks the master switch.
                TimePickerDialog startDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i1) {
                        String time;
                        // Minutes 0 to 9 are padded by hand, so hour 7 and minute 5 give "7:05";
                        // the hour itself is never padded. Other minutes go through the string
                        // resource format.
                        if (i1 >= 0 && i1 <= 9) {
                            time = i + ":" +"0" + i1;
                        }else{
                            time = String.format(getResources().getString(R.string.eye_protection_start_time), i, i1);
                        }

                        mStartSwitch.setTime(time);
                        SettingData.setStartTime(EyeProtectionActivity.this, time);
                        addView();

                        if (isEffectiveTime() && mTimeSwitch.getCheck()) {
                            mMasterSwitch.setCheck(true);
                        }
                    }
                }, startHour, startMinute, true);
                startDialog.show();
                break;
            case R.id.eye_end_time:
                if (TextUtils.equals("Xiaomi", Build.BRAND) &&
                        (MiuiUtil.getMiuiVersion() > 8 || Utilities.ATLEAST_NOUGAT_MR1) &&
                        !MiuiUtil.checkFloatWindowPermission(this)) {
                    showOpenXiaomiSettingDialog();
                    break;
                } else if (Utilities.ATLEAST_NOUGAT_MR1 &&
                        !OverlayPermission.canDrawOverlays(this)) {
                    showDrawOverAppsPermissionRequestDialog();
                    break;
                }
                // Same flow as the start time, but it reads and writes the end time and uses the
                // end-time format resource.
                String endTime = SettingData.getEndTime(this);
                String[] split1 = endTime.split(":");
                int endHour = Integer.valueOf(split1[0]);
                int endMinute = Integer.valueOf(split1[1]);
                TimePickerDialog endDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i1) {
                        String end;
                        if (i1 >= 0 && i1 <= 9) {
                            end = i + ":" +"0" + i1;
                        }else{
                            end = String.format(getResources().getString(R.string.eye_protection_end_time), i, i1);
                        }
                        mEndSwitch.setTime(end);
                        SettingData.setEndTime(EyeProtectionActivity.this, end);
                        addView();

                        if (isEffectiveTime() && mTimeSwitch.getCheck()) {
                            mMasterSwitch.setCheck(true);
                        }
                    }
                }, endHour, endMinute, true);
                endDialog.show();
               break;
        }
    }

    /**
     * Returns true only when end is strictly later than start within one day, so equal times
     * return false. For example, (8,0) and (8,30) gives true, while (8,30) and (8,30) gives false.
     */
    private static boolean isBigger(int startHour, int startMinute, int endHour, int endMinute) {
        if (endHour > startHour || (startHour == endHour && endMinute > startMinute)) {
            return true;
        }
        return false;
    }

    /**
     * Tells whether the current local time lies in the saved window. The start is inclusive and
     * the end is exclusive.
     */
    final boolean isEffectiveTime() {
        String startTime = SettingData.getStartTime(this);
        String endTime = SettingData.getEndTime(this);
        Calendar calendar = Calendar.getInstance();
        int nHour = calendar.get(Calendar.HOUR_OF_DAY) ;
        int nMinute = calendar.get(Calendar.MINUTE) ;

        String[] split = startTime.split(":");
        int startHour = Integer.valueOf(split[0]);
        int startMinute = Integer.valueOf(split[1]);

        String[] split1 = endTime.split(":");
        int endHour = Integer.valueOf(split1[0]);
        int endMinute = Integer.valueOf(split1[1]);

        // Same-day window: it is in effect when start is not later than now and end is later than
        // now. For 08:00 to 18:00, now 12:30 gives true, and now 18:00 gives false.
        if (isBigger(startHour, startMinute, endHour, endMinute)) {
            return !isBigger(nHour, nMinute, startHour, startMinute) && isBigger(nHour,nMinute, endHour, endMinute);
        } else {
            // the period runs over midnight
            if ((startHour == endHour && startMinute == endMinute)) {
                return false;
            }
            // Window that crosses midnight: it is in effect when now is at or after start, or
            // before end. For 22:00 to 06:00, now 23:15 or 05:00 gives true, and now 12:00 gives
            // false.
            return !isBigger(nHour, nMinute, startHour, startMinute) || isBigger(nHour,nMinute,endHour, endMinute);
        }
    }

    /**
     * Shared by the timing switch and both time pickers, so every schedule change re-applies the
     * overlay through whichever backend onCreate chose. The manager path raises mIsSetting before
     * calling addViewByTiming.
     */
    final void addView() {
        if (isToast) {
            mToast.addView();
        } else {
            mManager.mIsSetting = true;
            mManager.addViewByTiming();
        }
    }

    /**
     * Removes the overlay through the backend that onCreate chose.
     */
    final void removeView() {
        if (isToast) {
            mToast.removeView();
        } else {
            mManager.removeView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
        // Maps 0..100 back to 0..255 rounded, e.g. 40 gives 102 and 50 gives 128, so a stored
        // alpha read back through the bar keeps its value. Runs for programmatic changes too and
        // saves every step.
        int alpha = Math.round((((float) progress) / 100) * 255);
        SettingData.setColorViewAlpha(this, alpha);
        if (isToast) {
            mToast.update(alpha);
        } else {
            mManager.update(alpha);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar){}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar){}

    private void showDrawOverAppsPermissionRequestDialog() {
        final MaterialDialog dlg = new MaterialDialog(this);
        dlg.setTitle(R.string.notice).setMessage(R.string.request_draw_over_app);
        dlg.setPositiveButton(R.string.got_it, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        }).show();
    }

    // 小米手机弹出对话框提示打开悬浮窗权限
    private void showOpenXiaomiSettingDialog() {
        // A one-element array, so the anonymous listeners below can record whether the button was
        // pressed.
        final boolean[] isOpen = {false};
        final MaterialDialog dlg = new MaterialDialog(this);
        dlg.setTitle(R.string.notice).setMessage(R.string.set_popup_window_perm_on_xiaomi_text);
        dlg.setPositiveButton(R.string.got_it, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss, so the dismiss listener sees that the user went to the
                // settings flow and does not undo the switch.
                isOpen[0] = true;
                dlg.dismiss();
                // Opens the permission request only if the permission is still missing when the
                // button is pressed.
                if(MiuiUtil.checkFloatWindowPermission(EyeProtectionActivity.this)){
                    return;
                }
                MiuiUtil.getFloatWindowPermission(EyeProtectionActivity.this);
            }
        });
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the dialog without pressing the button turns eye protection fully
                // off. It saves false, disables the timing, time and strength controls, and
                // removes the overlay. The master branch of onClickListener re-enables those
                // controls on the next successful turn-on.
                if (!isOpen[0]) {
                    mEnable = mMasterSwitch.getCheck();
                    if (mEnable) {
                        mEnable = false;
                        mMasterSwitch.setCheck(mEnable);
                        SettingData.setEyeProtection(EyeProtectionActivity.this, mEnable);
                        mTimeSwitch.setEnable(mEnable);
                        mStartSwitch.setEnable(mEnable);
                        mEndSwitch.setEnable(mEnable);
                        mSeekBar.setEnabled(mEnable);
                        removeView();
                    }
                }
            }
        });
        dlg.show();
    }
}
