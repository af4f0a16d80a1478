/*
 * Runs the home screen: onCreate checks the stored locale, builds the views, starts the widget
 * host, binds the pages, hotseat items and widgets that LauncherModel loaded, registers the status
 * and clock receivers, and posts its first-run work. Tapping a shortcut grows a circle from its
 * icon and starts the app when the circle ends, and tapping a folder icon opens a grid over the
 * drag layer. mState, mOpenFolder and mStateAnimation are shared by the drawer transitions, the
 * back key and HOME. Intents from onCreate and onNewIntent reach mainActionEvent through the
 * handler, and onActivityResult places a picked widget or frees its id.
 */
package com.s8.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.charging.util.e;
import com.s8.launcher.LauncherSettings.Favorites;
import com.s8.launcher.data.DrawerSortByFavoriteManager;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.ColorViewManager;
import com.s8.launcher.setting.ColorViewToast;
import com.s8.launcher.setting.SearchDrawable;
import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;
import com.welrovan.theme.store.ThemeActions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The launcher's main activity: the desktop of pages and hotseat loaded from LauncherProvider, its
 * folders, the app drawer, the overview panel, the status bar clone, the search bar and the
 * launcher's own actions sent to it as intents.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The launcher's own actions, which mainActionEvent compares with the incoming intent's
     * action; each one selects one branch there.
     */
    static final String ACTION_TIDY = "com.welrovan.gsl.action.TIDY_DESKTOP";
    static final String ACTION_SORT_FOLDERS = "com.welrovan.gsl.action.SORT_FOLDERS";
    static final String ACTION_NO_CLASSIFY = "com.welrovan.gsl.action.NO_CLASSIFY";
    static final String ACTION_CLEAN = "com.welrovan.gsl.action.CLEAN";
    /**
     * Read by mainActionEvent after the action branch, so a notice can come with any intent, HOME
     * included; the link type defaults to 0 when absent.
     */
    static final String EXTRA_NOTICE_MESSAGE = "notice_message";
    static final String EXTRA_NOTICE_LINK_TYPE = "notice_link_type";
    static final String EXTRA_NOTICE_LINK = "notice_link";
    /**
     * Request code that pickAppWidget passes to startActivityForResult; onActivityResult returns
     * at once for every other code.
     */
    static final int REQUEST_PICK_APPWIDGET = 9;
    /**
     * Host id given to the AppWidgetHost in onCreate; the ids that pickAppWidget allocates belong
     * to this host.
     */
    private static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Milliseconds of the status bar clone slide; both follow-up runnables are posted with this
     * same delay so that they run when the slide ends.
     */
    private static final int SLIDE_DURATION = 300;

    /** The scroller of the search bar. */
    public interface QSBScroller {
    }

    /** A view that takes part in the change between the desktop and the drawer. */
    interface LauncherTransitionable {
        /**
         * dispatchOnLauncherTransitionStart passes whether mState is WORKSPACE, and both show
         * methods set mState before they dispatch, so opening the drawer passes false and closing
         * it passes true.
         */
        void onLauncherTransitionStart(boolean toWorkspace);

        /**
         * Gets the animation fraction, 0 to 1, through dispatchOnLauncherTransitionStep.
         */
        void onLauncherTransitionStep(float t);

        /**
         * Here toWorkspace comes from the caller of dispatchOnLauncherTransitionEnd, not from
         * mState.
         */
        void onLauncherTransitionEnd(boolean toWorkspace);
    }

    /** The locale the launcher last ran with. */
    static class LocaleConfiguration {
        /**
         * The stored locale as a string, or null when none is stored; null never equals the
         * current locale, so the first start always writes one.
         */
        String locale;
    }

    /**
     * APPS_CUSTOMIZE holds from the moment showAllApps starts; both show methods return early when
     * the launcher is already in the target state.
     */
    private enum State { WORKSPACE, APPS_CUSTOMIZE }

    /**
     * Set from the drawer animation setting each time showAllApps runs; showWorkspace reads it, so
     * the drawer closes with the same style it opened with.
     */
    static boolean isCircle;
    static int laterCount;
    /**
     * Static guard against starting a new status bar slide while one runs; in this class only
     * clearLauncherViewSliding sets it back to false.
     */
    private static boolean sLauncherViewSliding;
    /**
     * One profile per process; its column and row counts are cast to int where the hotseat, the
     * pages and the folders are sized.
     */
    private static final DeviceProfile sDeviceProfile = new DeviceProfile();

    /**
     * Handler on the main looper, so every runnable posted here runs on the UI thread after the
     * current method has returned.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    Workspace mWorkspace;
    CellLayout mHotseat;
    DragLayer mDragLayer;
    View mLauncherView;
    SearchDropTargetBar mSearchDropTargetBar;
    SearchDrawable mSearchDrawable;
    TextView mSearchTime;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    View mOverviewPanel;
    View mStatusBarClone;
    ImageView statusBarWifiImage;
    ImageView statusBarSoundImage;
    ImageView statusBarPhoneImage;
    ImageView statusBarBatteryImage;
    TextView statusBarBatteryLevel;
    /**
     * Battery values that updateBatteryStatus shows: the level as a bare number, and the charging
     * state as the choice of image.
     */
    int levelBattery;
    boolean isCharging;
    int phoneLevel;
    /**
     * The hide-notification-bar setting as read in onCreate; hideNotificationBar shows the clone
     * only while it is true.
     */
    boolean isShowStatusBarClone;
    /**
     * Whether the clone counts as shown; updateStatusBarCloneShown sets it from moveY, and
     * setStatusBarCloneVisibility itself does not.
     */
    boolean mStatusBarCloneShown;
    /**
     * Current downward offset of the launcher view in pixels: 24dp while the clone shows and 0
     * otherwise. The next slide starts from this value.
     */
    int moveY;
    /**
     * The drawer transition in progress, if any; cancelStateAnimation stops it before a new
     * transition is built.
     */
    AnimatorSet mStateAnimation;
    private State mState = State.WORKSPACE;
    private String mDrawerStyle;
    ImageView mFolderIconImageView;
    FolderIcon mOpenFolderIcon;
    /**
     * Non-null while a folder is open. It blocks a second openFolder and long clicks, and it sends
     * back and HOME to closeFolderOrAsk.
     */
    View mOpenFolder;
    /**
     * Set by applyMergeSetting and reset by each openFolder; when true, closeFolder also fades the
     * folder icon out and attaches the removal listeners.
     */
    private boolean mMergeOnClose;
    /**
     * Ids of the folders the user chose to keep. They live only in this field and are never
     * written out, so the question comes back after the activity is created again.
     */
    private final HashSet<Long> mKeptFolders = new HashSet<>();
    /**
     * Placement of the widget being picked: the desktop container and the screen id of the page
     * that was current when the picker opened.
     */
    ItemInfo mPendingAddInfo;
    AppWidgetProviderInfo mPendingAddWidgetInfo;
    /**
     * Widget id allocated before the picker opens, or -1 before any. onActivityResult falls back
     * to it when the result has no id.
     */
    private int mPendingAppWidgetId = -1;
    AppWidgetHost mAppWidgetHost;
    ColorViewManager mManager;
    ColorViewToast mEyeViewToast;
    ProgressDialog cancelClassifyFolderDialog;
    QSBScroller mQsbScroller;
    /**
     * Search bar style, color and logo as last drawn; onResume compares the stored settings with
     * these and redraws only the parts that changed.
     */
    private int mSearchBarStyle;
    private int mSearchBarColor;
    private int mSearchBarLogo;
    /**
     * Receivers are created once with the activity, registered in registerReceivers and
     * unregistered in onDestroy; the two registrations must stay paired.
     */
    private final BroadcastReceiver mWifiReceiver = new WifiStateReceiver(this);
    private final BroadcastReceiver mBatteryReceiver = new BatteryStateReceiver(this);
    private final BroadcastReceiver mRingerReceiver = new RingerModeReceiver(this);
    private final BroadcastReceiver mSearchTimeReceiver = new SearchTimeReceiver(this);
    private final BroadcastReceiver mEyeReceiver = new EyeProtectionTimeReceiver(this);
    private final BroadcastReceiver mThemeReceiver = new ThemeReceiver(this);
    /**
     * Registered with TelephonyManager for signal strength updates; onDestroy stops them by
     * passing LISTEN_NONE.
     */
    private final PhoneStateListener mSignalListener = new SignalStrengthListener(this);

    /**
     * Every Launcher instance gets the same static profile.
     */
    static DeviceProfile getDeviceProfile() {
        return sDeviceProfile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated; the current locale is written out only when it
        // differs from the stored one.
        checkForLocaleChange();
        setContentView(R.layout.launcher);
        // Needs the inflated layout; bindWorkspace below needs the mWorkspace and mHotseat that
        // this finds.
        setupViews();
        // The widget host must exist before bindWorkspace, which creates host views for the saved
        // widgets.
        mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();
        mQsbScroller = new QsbScrollerImpl(this);
        // Fills LauncherModel's static lists of screens, items and widgets, which bindWorkspace
        // reads next.
        LauncherModel.loadWorkspace(this);
        bindWorkspace();
        registerReceivers();
        // Posted, like the other first-run work below, so that it runs after onCreate has returned
        // and the views are attached.
        mHandler.post(new VersionStampRunnable(this));
        // The tip shows only while its setting is true; showTeachingView sets it to false.
        if (SettingData.getShowTeachingView(this)) {
            mHandler.post(new TeachingViewRunnable(this));
        }
        isShowStatusBarClone = SettingData.getHideNotificationBar(this);
        if (isShowStatusBarClone) {
            mHandler.post(new HideNotificationBarRunnable(this));
        }
        // Only a fresh start handles its launch intent here. After a recreation the saved state is
        // present and the intent is skipped, and later intents come through onNewIntent.
        if (savedInstanceState == null) {
            mHandler.post(new MainActionRunnable(this, getIntent()));
        }
    }

    private void setupViews() {
        mLauncherView = findViewById(R.id.drag_layer);
        // The drag layer is the view that slides for the status bar clone, and it is also the
        // parent of open folders and of the launch circle.
        mDragLayer = (DragLayer) mLauncherView;
        mWorkspace = findViewById(R.id.workspace);
        mWorkspace.setOnLongClickListener(this);
        mHotseat = findViewById(R.id.hotseat);
        // One row with one cell per profile column; bindItem places the hotseat items into it.
        mHotseat.setGridSize((int) sDeviceProfile.numColumns, 1);
        mSearchDropTargetBar = findViewById(R.id.search_drop_target_bar);
        mSearchTime = findViewById(R.id.search_time);
        mAppsCustomizeTabHost = findViewById(R.id.apps_customize_pane);
        mAppsCustomizeContent = findViewById(R.id.apps_customize_pane_content);
        mOverviewPanel = findViewById(R.id.overview_panel);
        mStatusBarClone = findViewById(R.id.status_bar_clone);
        statusBarWifiImage = findViewById(R.id.status_bar_wifi);
        statusBarSoundImage = findViewById(R.id.status_bar_sound);
        statusBarPhoneImage = findViewById(R.id.status_bar_phone);
        statusBarBatteryImage = findViewById(R.id.status_bar_battery);
        statusBarBatteryLevel = findViewById(R.id.status_bar_battery_level);
        findViewById(R.id.all_apps_button).setOnClickListener(this);
        // All five overview buttons get the same touch and click listeners; onClick tells them
        // apart by id.
        int[] buttons = {R.id.add_button, R.id.wallpaper_button, R.id.widget_button, R.id.settings_button,
                R.id.kk_settings_button};
        for (int id : buttons) {
            View button = findViewById(id);
            button.setOnTouchListener(new OverviewButtonTouchListener(this));
            button.setOnClickListener(this);
        }
        // Kept so that onResume can tell which search bar settings changed while the launcher was
        // in the background.
        mSearchBarStyle = SettingData.getSearchBarBg(this);
        mSearchBarColor = SettingData.getSearchBarColor(this);
        mSearchBarLogo = SettingData.getSearchBarLogo(this);
        mSearchDrawable = new SearchDrawable(this, mSearchBarStyle, mSearchBarColor, mSearchBarLogo);
        mSearchDropTargetBar.setBackground(mSearchDrawable);
        // Shows or hides the clock by the style just read.
        updateSearchTime();
    }

    private void registerReceivers() {
        registerReceiver(mWifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(mRingerReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        // ACTION_TIME_TICK arrives once a minute, so both of these receivers run every minute; it
        // can only be received through a receiver registered in code.
        registerReceiver(mSearchTimeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        registerReceiver(mEyeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        // With RECEIVER_NOT_EXPORTED, this receiver takes only broadcasts from this app or the
        // system, not from other apps.
        registerReceiver(mThemeReceiver, new IntentFilter(ThemeActions.ACTION_APPLY_THEME), Context.RECEIVER_NOT_EXPORTED);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mSignalListener,
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so each line here must match a registration in registerReceivers.
        unregisterReceiver(mWifiReceiver);
        unregisterReceiver(mBatteryReceiver);
        unregisterReceiver(mRingerReceiver);
        unregisterReceiver(mSearchTimeReceiver);
        unregisterReceiver(mEyeReceiver);
        unregisterReceiver(mThemeReceiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mSignalListener,
                PhoneStateListener.LISTEN_NONE);
        // Stops updates for this host's widgets; their ids stay allocated.
        mAppWidgetHost.stopListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the circle that startActivitySafely grew, so the desktop is visible again when
        // the user comes back.
        mDragLayer.setCircleRadius(0);
        int style = SettingData.getSearchBarBg(this);
        int color = SettingData.getSearchBarColor(this);
        int logo = SettingData.getSearchBarLogo(this);
        // A change of style or color redraws the background.
        if (style != mSearchBarStyle || color != mSearchBarColor) {
            mSearchDrawable.upDate(style, color);
        }
        // The logo matters only for styles 3 and 4. For example, style 4 with logo 3 calls
        // setScaleLogo(3), style 3 with logo 3 calls setLogo(3), and style 1 changes no logo.
        if ((style != mSearchBarStyle || logo != mSearchBarLogo) && (style == 3 || style == 4)) {
            if (style == 4 && logo >= 2 && logo <= 5) {
                mSearchDrawable.setScaleLogo(logo);
            } else {
                mSearchDrawable.setLogo(logo);
            }
        }
        // Stored after the comparisons, so that the next resume compares against what is drawn
        // now.
        mSearchBarStyle = style;
        mSearchBarColor = color;
        mSearchBarLogo = logo;
        // A style switched in settings can also show or hide the clock.
        updateSearchTime();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Posted like the first intent in onCreate; HOME presses arrive here while the activity is
        // alive.
        mHandler.post(new MainActionRunnable(this, intent));
    }

    private void checkForLocaleChange() {
        LocaleConfiguration stored = readConfiguration(this);
        Configuration config = getResources().getConfiguration();
        // Only the first locale of the list counts, stored in its toString form, for example
        // "en_US".
        String locale = config.getLocales().get(0).toString();
        if (!locale.equals(stored.locale)) {
            stored.locale = locale;
            new LocaleConfigurationWriter(this, "WriteLocaleConfiguration", stored).start();
        }
    }

    static LocaleConfiguration readConfiguration(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("launcher.preferences", MODE_PRIVATE);
        LocaleConfiguration configuration = new LocaleConfiguration();
        // A missing key gives null.
        configuration.locale = prefs.getString("locale", null);
        return configuration;
    }

    static void applyLocaleConfiguration(Context context, LocaleConfiguration configuration) {
        // commit writes synchronously and returns only when the write is finished, so this blocks
        // its caller.
        context.getSharedPreferences("launcher.preferences", MODE_PRIVATE).edit()
                .putString("locale", configuration.locale)
                .commit();
    }

    private void bindWorkspace() {
        // Starts from an empty desktop and hotseat; every view below is built again from
        // LauncherModel's lists.
        mWorkspace.removeAllViews();
        mHotseat.removeAllViews();
        // One page for each saved screen, in list order; getPageForScreenId later maps an item's
        // screenId to one of these pages.
        for (int i = 0; i < LauncherModel.sBgWorkspaceScreens.size(); i++) {
            CellLayout page = new CellLayout(this);
            page.setGridSize((int) sDeviceProfile.numColumns, (int) sDeviceProfile.numRows);
            page.setOnLongClickListener(this);
            mWorkspace.addView(page);
        }
        // bindItem skips an item whose screen has no page.
        for (ItemInfo item : LauncherModel.sBgWorkspaceItems) {
            bindItem(item);
        }
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        // Widgets are bound after the pages exist. A widget whose provider info is null, or whose
        // screen has no page, gets no view, but its entry stays in the map.
        for (Map.Entry<ItemInfo, Integer> widget : LauncherModel.sBgAppWidgets.entrySet()) {
            ItemInfo item = widget.getKey();
            int appWidgetId = widget.getValue();
            AppWidgetProviderInfo info = widgetManager.getAppWidgetInfo(appWidgetId);
            CellLayout page = mWorkspace.getPageForScreenId(item.screenId);
            if (info != null && page != null) {
                View hostView = mAppWidgetHost.createView(this, appWidgetId, info);
                hostView.setTag(item);
                page.addViewToCell(hostView, item.cellX, item.cellY, item.spanX, item.spanY);
            }
        }
        // The desktop always opens on the first page.
        mWorkspace.setCurrentPage(0);
    }

    void bindItem(ItemInfo item) {
        // A FolderInfo becomes a FolderIcon; every other item must be a ShortcutInfo, because of
        // the cast.
        View view = item instanceof FolderInfo ? createFolderIcon((FolderInfo) item)
                : createShortcut((ShortcutInfo) item);
        // The hotseat container ignores screenId; other items go to the page of their screen,
        // which may be null.
        CellLayout layout = item.container == Favorites.CONTAINER_HOTSEAT ? mHotseat
                : mWorkspace.getPageForScreenId(item.screenId);
        if (layout != null) {
            layout.addViewToCell(view, item.cellX, item.cellY, item.spanX, item.spanY);
        }
    }

    private Drawable iconFor(Intent intent) {
        Drawable icon;
        try {
            icon = getPackageManager().getActivityIcon(intent);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Folder icons pass a null intent and get the first tint; shortcuts whose lookup
            // failed get the second.
            shape.setColor(intent == null ? 0xCCFFB300 : 0xCC4FC3F7);
            icon = shape;
        }
        // Every icon is 48dp square. The bounds must be set here because setCompoundDrawables
        // draws each drawable with the bounds it already has.
        int size = Utilities.pxFromDp(48, getResources().getDisplayMetrics());
        icon.setBounds(0, 0, size, size);
        return icon;
    }

    TextView createShortcut(ShortcutInfo info) {
        TextView view = new TextView(this);
        view.setText(info.title);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextColor(0xFFFFFFFF);
        view.setCompoundDrawables(null, iconFor(info.intent), null, null);
        // The tag carries the ShortcutInfo that onClick and findShortcutView read back.
        view.setTag(info);
        view.setOnClickListener(this);
        return view;
    }

    private FolderIcon createFolderIcon(FolderInfo info) {
        FolderIcon icon = new FolderIcon(this, info);
        icon.setText(info.title);
        icon.setGravity(Gravity.CENTER_HORIZONTAL);
        icon.setTextColor(0xFFFFFFFF);
        // The null intent gives folders the folder tint from iconFor.
        icon.setCompoundDrawables(null, iconFor(null), null, null);
        // No tag is set on folders, so onClick finds them by their type.
        icon.setOnClickListener(this);
        return icon;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by id first. Other views are matched by tag, and then by type, so a
        // view with a shortcut tag launches even if it is a FolderIcon.
        int id = v.getId();
        if (id == R.id.all_apps_button) {
            showAllApps();
        } else if (id == R.id.wallpaper_button) {
            // Shows a chooser of the wallpaper pickers, titled with the button's label.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                    getString(R.string.wallpaper_button)));
        } else if (id == R.id.widget_button) {
            pickAppWidget();
        } else if (id == R.id.settings_button || id == R.id.kk_settings_button) {
            LauncherSetting.startLauncherSetting(this);
        } else if (v.getTag() instanceof ShortcutInfo) {
            startActivitySafely(v, ((ShortcutInfo) v.getTag()).intent);
        } else if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        }
    }

    /** Records the launch and starts the app when the circle growing from the icon ends. */
    void startActivitySafely(View v, Intent intent) {
        // The app opens in a task of its own rather than on top of the launcher's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package comes from the explicit component, or else from the intent's package. An
        // implicit intent may have neither, and then no launch is recorded.
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        // Launches of the launcher's own package are not counted for the drawer's favorite sort.
        if (pkg != null && !pkg.equals(getPackageName())) {
            DrawerSortByFavoriteManager.getInstance(this).addLaunch(pkg);
        }
        // The circle's center is the middle of the icon in window coordinates; an icon at (100,
        // 400) that is 80 by 90 gives (140, 445).
        int[] location = new int[2];
        v.getLocationInWindow(location);
        mDragLayer.mCircleCenter[0] = location[0] + v.getWidth() / 2f;
        mDragLayer.mCircleCenter[1] = location[1] + v.getHeight() / 2f;
        // The radius grows from 0 to the larger side of the drag layer in 250 ms; on a 1080 by
        // 2280 layer it ends at 2280.
        ValueAnimator grow = ValueAnimator.ofInt(0, Math.max(mDragLayer.getWidth(), mDragLayer.getHeight()));
        grow.setDuration(250);
        grow.addUpdateListener(a -> mDragLayer.setCircleRadius((Integer) a.getAnimatedValue()));
        // The intent is started only when the growth ends; onResume sets the radius back to 0.
        grow.addListener(new LaunchAfterAnimationListener(this, intent));
        grow.start();
    }

    /** True when the component's app is one of the locked apps. */
    static boolean isAppLock(Launcher launcher, ComponentName component) {
        // The list gets a ";" in front and is searched for ";pkg;", so only whole names match and
        // every entry must end with ";". With "com.a;com.b;", com.b is locked and com.ab is not. A
        // null component is never locked.
        return component != null
                && (";" + SettingData.getAppLockList(launcher)).contains(";" + component.getPackageName() + ";");
    }

    void openFolder(FolderIcon icon) {
        // Only one folder can be open; further taps are ignored until it closes.
        if (mOpenFolder != null) {
            return;
        }
        FolderInfo info = icon.mInfo;
        CellLayout folder = new CellLayout(this);
        int columns = sDeviceProfile.folderNumColumns;
        // The row count is a ceiling division, with at least one row: 7 apps in 4 columns give (7
        // + 3) / 4 = 2 rows, and an empty folder still gets 1 row.
        folder.setGridSize(columns, Math.max(1, (info.contents.size() + columns - 1) / columns));
        folder.setBackgroundColor(0xEE37474F);
        for (int i = 0; i < info.contents.size(); i++) {
            // App i goes to column i % columns and row i / columns; with 4 columns, app i = 5
            // lands at column 1, row 1.
            folder.addViewToCell(createShortcut(info.contents.get(i)), i % columns, i / columns, 1, 1);
        }
        // 96dp for each row, using the row count that the grid took from setGridSize.
        int height = Utilities.pxFromDp(96, getResources().getDisplayMetrics()) * folder.mCountY;
        mDragLayer.addView(folder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.CENTER));
        mOpenFolder = folder;
        mOpenFolderIcon = icon;
        // A newly opened folder starts without the merge choice; only applyMergeSetting sets it.
        mMergeOnClose = false;
        CellLayout parent = mWorkspace.getParentCellLayoutForView(icon);
        // The folder's own cell on the icon's page is marked as the cell the open folder leaves
        // behind.
        parent.setFolderLeaveBehindCell(info.cellX, info.cellY);
        // A snapshot of the icon, at least 1 by 1, because createBitmap throws for a width or
        // height of 0 when the icon has not been laid out.
        Bitmap image = Bitmap.createBitmap(Math.max(1, icon.getWidth()), Math.max(1, icon.getHeight()), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(image));
        mFolderIconImageView = new ImageView(this);
        mFolderIconImageView.setImageBitmap(image);
        int[] location = new int[2];
        icon.getLocationInWindow(location);
        mFolderIconImageView.setTranslationX(location[0]);
        mFolderIconImageView.setTranslationY(location[1]);
        mDragLayer.addView(mFolderIconImageView, new FrameLayout.LayoutParams(image.getWidth(), image.getHeight()));
        // The real icon is hidden while its snapshot grows to 1.5 times; closeFolder scales the
        // snapshot back to 1.
        icon.setVisibility(View.INVISIBLE);
        AnimatorSet open = new AnimatorSet();
        open.playTogether(ObjectAnimator.ofFloat(mFolderIconImageView, View.SCALE_X, 1.5f),
                ObjectAnimator.ofFloat(mFolderIconImageView, View.SCALE_Y, 1.5f));
        open.start();
    }

    /** Back and HOME: a folder left with one app or none asks first, unless it was kept. */
    void closeFolderOrAsk() {
        // Callers reach this only when mOpenFolder is set, which openFolder sets together with
        // mOpenFolderIcon.
        FolderInfo info = mOpenFolderIcon.mInfo;
        // A folder with more than one app, or one kept before, closes at once. For example, 3 apps
        // close at once, 1 app asks to merge, keep or cancel, and 0 apps asks to remove the
        // folder.
        if (info.contents.size() > 1 || mKeptFolders.contains(info.id)) {
            closeFolder();
        } else if (info.contents.size() == 1) {
            // The one-app question comes from the material dialogs library, and
            // FolderConfirmCallback receives the chosen button.
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(info.title)
                    .content(R.string.folder_one_app).positiveText(R.string.folder_merge)
                    .negativeText(R.string.folder_keep).neutralText(R.string.cancel)
                    .callback(new FolderConfirmCallback(this)).show();
        } else {
            // An empty folder gets the launcher's own dialog, with remove and cancel buttons.
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle(info.title).setMessage(R.string.folder_empty);
            dialog.setPositiveButton(R.string.folder_remove, new CloseFolderClickListener(this, dialog));
            dialog.setNegativeButton(R.string.cancel, new DismissClickListener(this, dialog));
            dialog.show();
        }
    }

    /** The open folder gives up its cell: its one app takes it, and the folder goes on close. */
    void applyMergeSetting() {
        FolderInfo info = mOpenFolderIcon.mInfo;
        // Set even when the folder does not hold exactly one app, so closeFolder still fades out
        // and removes the icon.
        mMergeOnClose = true;
        if (info.contents.size() == 1) {
            // The single app leaves the folder's list, takes the folder's container, screen and
            // cell in the database, and is bound at that place.
            ShortcutInfo app = info.contents.remove(0);
            LauncherModel.moveItemInDatabase(this, app, info.container, info.screenId, info.cellX, info.cellY);
            bindItem(app);
        }
    }

    /** The open folder stays and is not asked about again while the launcher runs. */
    void cancelMergeSetting() {
        // Kept by folder id, so closeFolderOrAsk closes this folder at once from now on.
        mKeptFolders.add(mOpenFolderIcon.mInfo.id);
    }

    void closeFolder() {
        // Does nothing when no folder is open.
        if (mOpenFolder == null) {
            return;
        }
        mDragLayer.removeView(mOpenFolder);
        // Cleared before the animation runs, so openFolder, long clicks and the back key are not
        // blocked while the folder closes.
        mOpenFolder = null;
        FolderIcon icon = mOpenFolderIcon;
        mOpenFolderIcon = null;
        AnimatorSet close = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFolderIconImageView, View.SCALE_X, 1f);
        close.playTogether(scaleX, ObjectAnimator.ofFloat(mFolderIconImageView, View.SCALE_Y, 1f));
        // The end listener is attached to the X scale alone, so it fires once for the whole set;
        // it gets the icon and the icon's parent.
        scaleX.addListener(new FolderCloseEndListener(this, (ViewGroup) icon.getParent(), icon));
        if (mMergeOnClose) {
            // When merging, the icon fades to 0, and both removal listeners are attached to this
            // fade.
            ObjectAnimator remove = ObjectAnimator.ofFloat(icon, View.ALPHA, 0f);
            remove.addListener(new RemoveFolderIconListener(this, icon, icon.mInfo));
            remove.addListener(new RemoveDrawerFolderListener(this, icon.mInfo));
            // scaleX is already in the set, so this adds the fade to start together with it.
            close.playTogether(scaleX, remove);
        }
        close.start();
    }

    void showAllApps() {
        if (mState == State.APPS_CUSTOMIZE) {
            return;
        }
        // Built again at each opening from every launcher activity the package manager reports, so
        // installed and removed apps show without a separate refresh.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ShortcutInfo> apps = new ArrayList<>();
        for (ResolveInfo ri : getPackageManager().queryIntentActivities(main, 0)) {
            ShortcutInfo app = new ShortcutInfo();
            app.title = ri.loadLabel(getPackageManager());
            app.intent = new Intent(main).setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
            apps.add(app);
        }
        apps.sort(LauncherModel.getAppNameComparator());
        List<View> icons = new ArrayList<>();
        for (ShortcutInfo app : apps) {
            icons.add(createShortcut(app));
        }
        mAppsCustomizeContent.setApps(icons);
        // An empty list brings up a notice with a restart button, unless the setting for a blank
        // drawer allows an empty one.
        if (icons.isEmpty() && !SettingData.getDrawerOpenBlank(this)) {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle(R.string.notice).setMessage(R.string.drawer_blank);
            dialog.setPositiveButton(R.string.restart, new BlankDrawerRestartClickListener(this, dialog)).show();
        }
        // Set before the animation, so the transition start sees false for the desktop and a
        // second tap during the animation returns early.
        mState = State.APPS_CUSTOMIZE;
        // Read at each opening: "Circle" reveals, "Zoom" scales, and any other value fades.
        mDrawerStyle = SettingData.getDrawerAnimation(this);
        isCircle = "Circle".equals(mDrawerStyle);
        final View fromView = mWorkspace;
        final AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
        final AppsCustomizePagedView content = mAppsCustomizeContent;
        final View page = content.getChildAt(content.getCurrentPage());
        cancelStateAnimation();
        final AnimatorSet anim = new AnimatorSet();
        mStateAnimation = anim;
        // A plain close leaves the drawer at alpha 0, so the alpha is set back here before any
        // style opens it.
        toView.setAlpha(1f);
        // The circle style shows the drawer and fades its reveal view in; the start is posted
        // rather than called here.
        if (isCircle) {
            toView.setVisibility(View.VISIBLE);
            toView.mRevealView.setVisibility(View.VISIBLE);
            anim.play(ObjectAnimator.ofFloat(toView.mRevealView, View.ALPHA, 0f, 1f));
            anim.addListener(new CircleShowAppsEndListener(this, fromView, toView, toView.getBackground(), toView.mRevealView,
                    page, content, content));
            dispatchOnLauncherTransitionStart(fromView, true);
            dispatchOnLauncherTransitionStart(toView, true);
            mHandler.post(new StateAnimationStartRunnable(this, anim));
        } else if ("Zoom".equals(mDrawerStyle)) {
            ValueAnimator step = ValueAnimator.ofFloat(0f, 1f);
            step.addUpdateListener(new ShowAppsStepListener(this, fromView, toView));
            anim.playTogether(step, ObjectAnimator.ofFloat(toView, View.SCALE_X, 0.8f, 1f),
                    ObjectAnimator.ofFloat(toView, View.SCALE_Y, 0.8f, 1f));
            anim.addListener(new ZoomShowAppsListener(this, toView, fromView, true));
            toView.setVisibility(View.INVISIBLE);
            toView.getViewTreeObserver().addOnGlobalLayoutListener(new StartOnLayoutListener(this,
                    new ZoomShowAppsStartRunnable(this, anim, toView, 0.8f, fromView, true), toView));
            toView.requestLayout();
        } else {
            toView.setVisibility(View.VISIBLE);
            anim.play(ObjectAnimator.ofFloat(toView, View.ALPHA, 0f, 1f));
            anim.addListener(new ShowAppsEndListener(this, fromView, toView));
            mHandler.post(new ShowAppsStartRunnable(this, anim, fromView, toView));
        }
    }

    void showWorkspace(Runnable onComplete) {
        if (mState != State.APPS_CUSTOMIZE) {
            return;
        }
        mState = State.WORKSPACE;
        final AppsCustomizeTabHost fromView = mAppsCustomizeTabHost;
        final View toView = mWorkspace;
        final AppsCustomizePagedView content = mAppsCustomizeContent;
        final View page = content.getChildAt(content.getCurrentPage());
        cancelStateAnimation();
        final AnimatorSet anim = new AnimatorSet();
        mStateAnimation = anim;
        // The desktop is made visible first, so that it shows under the drawer as the drawer goes.
        toView.setVisibility(View.VISIBLE);
        dispatchOnLauncherTransitionStart(fromView, true);
        dispatchOnLauncherTransitionStart(toView, true);
        // Closing follows isCircle and mDrawerStyle as showAllApps set them, not the current
        // setting.
        if (isCircle || "Zoom".equals(mDrawerStyle)) {
            ValueAnimator step = ValueAnimator.ofFloat(0f, 1f);
            step.addUpdateListener(new HideAppsStepListener(this, fromView, toView));
            if (isCircle) {
                // The circle style fades the reveal view from 1 to 0 while the step listener
                // reports progress.
                anim.playTogether(step, ObjectAnimator.ofFloat(fromView.mRevealView, View.ALPHA, 1f, 0f));
                anim.addListener(new CircleHideAppsEndListener(this, fromView.mRevealView, fromView, toView, onComplete, page,
                        content, content, Workspace.State.NORMAL));
            } else {
                // The zoom style shrinks the drawer from 1 to 0.8.
                anim.playTogether(step, ObjectAnimator.ofFloat(fromView, View.SCALE_X, 1f, 0.8f),
                        ObjectAnimator.ofFloat(fromView, View.SCALE_Y, 1f, 0.8f));
                anim.addListener(new ZoomHideAppsEndListener(this, fromView, true, toView, onComplete, Workspace.State.NORMAL));
            }
            mHandler.post(new StateAnimationStartRunnable(this, anim));
        } else {
            // A plain close fades the drawer to 0 and starts at once instead of being posted.
            anim.play(ObjectAnimator.ofFloat(fromView, View.ALPHA, 1f, 0f));
            anim.addListener(new HideAppsEndListener(this, fromView, toView, onComplete));
            anim.start();
        }
    }

    private void cancelStateAnimation() {
        if (mStateAnimation != null) {
            // Animator.cancel calls onAnimationCancel and then onAnimationEnd, so the end
            // listeners of the old transition still run.
            mStateAnimation.cancel();
            mStateAnimation = null;
        }
    }

    static void setPivotsForZoom(View view) {
        // Centers the pivot; a 1080 by 1920 view gets (540, 960).
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
    }

    void dispatchOnLauncherTransitionStart(View v, boolean animated) {
        // The animated flag is not read; the direction comes from mState.
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(mState == State.WORKSPACE);
        }
    }

    static void dispatchOnLauncherTransitionStep(View v, float t) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStep(t);
        }
    }

    void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(toWorkspace);
        }
    }

    /** Ends the way into the drawer: the desktop and the search bar give way to it. */
    static void onShowAllAppsEnd(Launcher launcher) {
        // Hidden so that only the drawer shows.
        launcher.mWorkspace.setVisibility(View.INVISIBLE);
        launcher.mSearchDropTargetBar.hideSearchBar();
        launcher.mAppsCustomizeTabHost.requestFocus();
    }

    /** Ends the way back to the desktop: it shows again with its search bar. */
    static void onShowWorkspaceEnd(Launcher launcher) {
        launcher.mWorkspace.setVisibility(View.VISIBLE);
        // Alpha set back to 1 in case a transition changed the desktop's alpha.
        launcher.mWorkspace.setAlpha(1f);
        launcher.mSearchDropTargetBar.showSearchBar();
    }

    @Override
    public void onBackPressed() {
        // Order of the back key: an open folder first, then the drawer, then the overview panel.
        // On the plain desktop it does nothing, and super is never called, so the activity is not
        // finished.
        if (mOpenFolder != null) {
            closeFolderOrAsk();
        } else if (mState == State.APPS_CUSTOMIZE) {
            showWorkspace(new NoOpRunnable(this));
        } else if (mOverviewPanel.getVisibility() == View.VISIBLE) {
            // Hides the panel with no callback.
            exitSpringLoadedDragModeDelayed(false, false, null);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks work only on the desktop with no folder open; returning false lets the event
        // go on to other handlers.
        if (mState != State.WORKSPACE || mOpenFolder != null) {
            return false;
        }
        mOverviewPanel.setVisibility(View.VISIBLE);
        mHandler.post(new OverviewFocusRunnable(this));
        return true;
    }

    /** Buttons of the overview panel shrink while pressed. */
    static void onclickScaleAnimation(Launcher launcher, View view, MotionEvent event) {
        // The masked action drops the pointer index bits of multi-touch events.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Shrinks to 0.9 in 100 ms; ACTION_CANCEL restores the size as well, so a touch taken
            // away from the button does not leave it small.
            view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
        }
    }

    private void pickAppWidget() {
        mPendingAddInfo = new ItemInfo();
        mPendingAddInfo.container = Favorites.CONTAINER_DESKTOP;
        // The widget will go on the page that is current when the picker opens.
        mPendingAddInfo.screenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.getCurrentPage());
        // Allocated before the picker opens because the picker binds to this id; onActivityResult
        // frees it when the pick is not OK.
        mPendingAppWidgetId = mAppWidgetHost.allocateAppWidgetId();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAppWidgetId);
        startActivityForResult(pick, REQUEST_PICK_APPWIDGET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_APPWIDGET) {
            return;
        }
        // Without result data the pending id is used.
        int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAppWidgetId)
                : mPendingAppWidgetId;
        if (resultCode == RESULT_OK) {
            mPendingAddWidgetInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
            AppWidgetHostView layout = mAppWidgetHost.createView(this, appWidgetId, mPendingAddWidgetInfo);
            // Placing the widget is left to the handler, which receives the id, the host view and
            // the result code.
            mHandler.post(new AddAppWidgetRunnable(this, appWidgetId, layout, resultCode));
        } else {
            // A pick that is not OK frees the id, so no unused id stays with the host.
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            mHandler.post(new CancelAddAppWidgetRunnable(this, resultCode));
        }
    }

    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView,
            AppWidgetProviderInfo info) {
        CellLayout page = mWorkspace.getPageForScreenId(screenId);
        int[] cell = new int[2];
        // When the screen has no page or the page has no free cell, the id is freed and an
        // out-of-space toast shows.
        if (page == null || !page.findVacantCell(cell)) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        ItemInfo item = new ItemInfo();
        item.itemType = Favorites.ITEM_TYPE_APPWIDGET;
        item.container = container;
        item.screenId = screenId;
        item.cellX = cell[0];
        item.cellY = cell[1];
        ContentValues values = new ContentValues();
        values.put(Favorites.APPWIDGET_ID, appWidgetId);
        // Saved to the database with its widget id, then added to sBgAppWidgets, the map that
        // bindWorkspace reads.
        LauncherModel.addItemToDatabase(this, item, values);
        LauncherModel.sBgAppWidgets.put(item, appWidgetId);
        // The tag links the view to its database item, as bindWorkspace does for saved widgets.
        hostView.setTag(item);
        page.addViewToCell(hostView, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    /** Leaves the overview panel; onComplete runs after the delay. */
    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay, Runnable onComplete) {
        // The panel hides at once; onComplete waits 600 ms with extendedDelay and 300 ms without
        // it.
        mOverviewPanel.setVisibility(View.GONE);
        if (onComplete != null) {
            mHandler.postDelayed(onComplete, extendedDelay ? 600 : 300);
        }
    }

    void hideNotificationBar() {
        // FLAG_FULLSCREEN hides the system status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isShowStatusBarClone) {
            setStatusBarCloneVisibility(true);
        }
    }

    /** Shows the clone and slides the launcher view down by its height, or back. */
    void setStatusBarCloneVisibility(boolean visible) {
        // Ignored while a slide runs, or when the clone is already in the requested state.
        if (sLauncherViewSliding || visible == mStatusBarCloneShown) {
            return;
        }
        sLauncherViewSliding = true;
        mStatusBarClone.setVisibility(visible ? View.VISIBLE : View.GONE);
        int from = moveY;
        // The slide moves by the difference between offsets. Showing at density 3 makes moveY 72
        // and moves 0 to 72; hiding then moves 0 to -72.
        moveY = visible ? Utilities.pxFromDp(24, getResources().getDisplayMetrics()) : 0;
        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, moveY - from);
        slide.setDuration(SLIDE_DURATION);
        // fillAfter keeps the view drawn at its end position after the slide.
        slide.setFillAfter(true);
        mLauncherView.startAnimation(slide);
        mHandler.postDelayed(new LauncherViewOffsetRunnable(this), SLIDE_DURATION);
        mHandler.postDelayed(new SlideEndRunnable(), SLIDE_DURATION);
    }

    static void clearLauncherViewSliding() {
        sLauncherViewSliding = false;
    }

    static void updateStatusBarCloneShown(Launcher launcher) {
        // Counts as shown exactly when the view is offset.
        launcher.mStatusBarCloneShown = launcher.moveY != 0;
    }

    static void updateBatteryStatus(Launcher launcher) {
        // Shows the level as a bare number and picks the charging image from isCharging.
        launcher.statusBarBatteryLevel.setText(String.valueOf(launcher.levelBattery));
        launcher.statusBarBatteryImage.setImageResource(launcher.isCharging
                ? R.drawable.stat_sys_battery_charge : R.drawable.stat_sys_battery);
    }

    /** Styles 3 and 4 show the time in the search bar. */
    void updateSearchTime() {
        // Only styles 3 and 4 show the clock, as 24-hour HH:mm, for example 09:05; other styles
        // hide it.
        boolean show = mSearchBarStyle == 3 || mSearchBarStyle == 4;
        mSearchTime.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mSearchTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        }
    }

    /** Shows the tint while protection is on; removes it when protection and timing are off. */
    static void updateEyeProtection(Launcher launcher, Context context) {
        // With protection on, the toast view adds the tint if it exists; otherwise the shared
        // ColorViewManager, fetched on first need, adds it.
        if (SettingData.getEyeProtection(context)) {
            if (launcher.mEyeViewToast != null) {
                launcher.mEyeViewToast.addView();
            } else {
                if (launcher.mManager == null) {
                    launcher.mManager = ColorViewManager.getInstance(context);
                }
                launcher.mManager.addViewbyEyeProtectionMode();
            }
        } else if (!SettingData.getProtectionTimeing(context)) {
            if (launcher.mEyeViewToast != null) {
                launcher.mEyeViewToast.removeView();
            }
            if (launcher.mManager != null) {
                launcher.mManager.removeView();
            }
        }
    }

    void mainActionEvent(Intent intent) {
        String action = intent.getAction();
        // HOME is MAIN with the HOME category: it closes an open folder first, then the drawer,
        // and on the plain desktop it does nothing.
        if (Intent.ACTION_MAIN.equals(action) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            if (mOpenFolder != null) {
                closeFolderOrAsk();
            } else if (mState == State.APPS_CUSTOMIZE) {
                showWorkspace(new NoOpRunnable(this));
            }
        } else if (ACTION_TIDY.equals(action)) {
            showTidyDialog();
        } else if (ACTION_SORT_FOLDERS.equals(action)) {
            mHandler.post(new RearrangeRunnable(this));
        } else if (ACTION_NO_CLASSIFY.equals(action)) {
            // A one-element array, so that the cancel listener and the posted runnable share a
            // flag that either one can change.
            boolean[] noClassify = {false};
            cancelClassifyFolderDialog = new ProgressDialog(this);
            cancelClassifyFolderDialog.setMessage(getString(R.string.undo_classify_running));
            // Cancelable, so the back key can dismiss the dialog and call the cancel listener.
            cancelClassifyFolderDialog.setCancelable(true);
            cancelClassifyFolderDialog.setOnCancelListener(new NoClassifyCancelListener(this, noClassify));
            cancelClassifyFolderDialog.show();
            mHandler.post(new NoClassifyRunnable(this, noClassify));
        } else if (ACTION_CLEAN.equals(action)) {
            // Only the current page and the hotseat are searched; when no shortcut is found
            // nothing spins, but the cleaning is still posted.
            View icon = findShortcutView(ACTION_CLEAN);
            if (icon != null) {
                icon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Two full turns in one second on a hardware layer; the listener receives the
                // icon.
                ObjectAnimator spin = ObjectAnimator.ofFloat(icon, View.ROTATION, 0f, 720f);
                spin.setDuration(1000);
                spin.addListener(new CleanIconSpinListener(this, icon));
                spin.start();
            }
            mHandler.post(new CleanRunnable(this));
        }
        if (intent.hasExtra(EXTRA_NOTICE_MESSAGE)) {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle(R.string.notice).setMessage(intent.getStringExtra(EXTRA_NOTICE_MESSAGE));
            dialog.setPositiveButton(R.string.got_it, new NoticeLinkClickListener(this,
                    intent.getIntExtra(EXTRA_NOTICE_LINK_TYPE, 0), intent.getStringExtra(EXTRA_NOTICE_LINK), dialog));
            dialog.show();
        }
    }

    private View findShortcutView(String action) {
        // The current page is cast to a ViewGroup and may be null; the null check in the inner
        // loop skips it.
        for (ViewGroup layout : new ViewGroup[]{(ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), mHotseat}) {
            for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
                Object tag = layout.getChildAt(i).getTag();
                // Matches the first shortcut whose intent action equals the given action; every
                // tagged shortcut needs a non-null intent.
                if (tag instanceof ShortcutInfo && action.equals(((ShortcutInfo) tag).intent.getAction())) {
                    return layout.getChildAt(i);
                }
            }
        }
        return null;
    }

    private void showTidyDialog() {
        MaterialDialog dialog = new MaterialDialog(this);
        CheckBox rarely = new CheckBox(this);
        rarely.setText(R.string.tidy_with_rarely);
        // The checkbox starts from the stored setting, and its listener is handed the same
        // checkbox.
        rarely.setChecked(SettingData.getTidyIconWithRarely(this));
        rarely.setOnCheckedChangeListener(new TidyRarelyCheckedListener(this, rarely));
        dialog.setTitle(R.string.tidy_desktop).setMessage(R.string.tidy_desktop_message);
        dialog.setContentView(rarely);
        // OK and cancel each get their own listener; the OK listener also receives the checkbox.
        dialog.setPositiveButton(android.R.string.ok, new TidyClickListener(this, rarely, dialog));
        dialog.setNegativeButton(R.string.cancel, new TidyCancelClickListener(this, dialog));
        dialog.show();
    }

    /** The one-time tip of the first start; its button leads to the settings. */
    void showTeachingView() {
        // Cleared before the dialog shows, so the tip is not shown again even if it is dismissed
        // without pressing its button.
        SettingData.setShowTeachingView(this, false);
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.teaching_title).setMessage(R.string.teaching_message);
        dialog.setPositiveButton(R.string.launcher_settings, new OpenSettingsClickListener(this, dialog)).show();
    }

    static void showRateDialog(Activity activity) {
        // Any activity can show this dialog; the rate-now listener receives that activity's
        // package name.
        e dialog = new e(activity, activity.getString(R.string.rate_title), activity.getString(R.string.rate_message));
        dialog.setPositiveButton(activity.getString(R.string.rate_now),
                new RateNowClickListener(activity, activity.getPackageName(), dialog));
        dialog.setNegativeButton(activity.getString(R.string.rate_later), new RateLaterClickListener(dialog));
        dialog.show();
    }

    /** Stores the theme the themes tab applied and restarts the launcher with it. */
    static final class ThemeReceiver extends BroadcastReceiver {
        /**
         * The launcher whose handler schedules the restart.
         */
        final Launcher launcher;

        ThemeReceiver(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the package from the "EXTRA_THEME_PKG" extra, which is null when the extra is
            // missing.
            SettingData.setThemePackageName(context, intent.getStringExtra("EXTRA_THEME_PKG"));
            // The restart runs 500 ms later on the launcher's main-thread handler.
            launcher.mHandler.postDelayed(new ThemeRestartRunnable(launcher), 500);
        }
    }
}
