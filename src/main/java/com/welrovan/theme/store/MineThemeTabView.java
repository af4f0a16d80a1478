/*
 * Shows the themes on the device in a grid and opens a menu per item offering apply, share, rate
 * and, for removable themes, uninstall. reloadThemeList builds the list in a fixed order. First
 * come built-in entries chosen by the theme tab type, then downloaded themes from the stored
 * config that still have a folder on disk, then DIY themes named in preferences, and each
 * package's index is recorded in themePositions along the way. The first onResume builds the list
 * and its adapter, and refresh() later refills that same list and redraws. applyTheme marks the
 * new entry applied, clears the old one and broadcasts the choice, while uninstallTheme first
 * moves off the theme if it is current and then removes an app or deletes a theme's files. A
 * receiver registered in onCreate and dropped in onDestroy listens for uninstall requests.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welrovan.gsl.R;
import com.welrovan.theme.ThemePreviewUtil;
import com.welrovan.theme.store.model.ThemeItem;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.ThemeFileUtil;
import com.welrovan.theme.store.util.ThemeInstallUtil;
import com.lib.ch.ChargingVersionService;
import com.charging.util.ChargingStatUtil;
import com.s8.launcher.LauncherApplication;
import com.s8.launcher.Utilities;
import com.s8.launcher.diytheme.util.DIYUtils;
import com.s8.launcher.service.UploadIconPackService;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineThemeTabView extends TabView implements AdapterView.OnItemClickListener {
    /**
     * Entries in display order; an index into this list is the position used by onItemClick,
     * applyTheme and uninstallTheme.
     */
    List<ThemeItem> themes;
    /**
     * Package of the applied theme, compared by isCurrentTheme when entries are marked and
     * replaced by applyTheme and setAppliedTheme. Every DIY entry shares one package name, so this
     * value alone cannot tell DIY entries apart.
     */
    String currentPackage;
    /**
     * Maps package name to index in themes, for built-in and downloaded entries only; DIY entries
     * are never put here, which is why applyTheme has a fallback scan. A repeated package keeps
     * the last index put.
     */
    HashMap<String, Integer> themePositions;
    Context context;

    public static String installedThemeAction = "action_installed_theme";
    /**
     * Created anew each time an unapplied entry is applied, and closed through dismissApplyDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Apps queued for icon upload; emptied on every reload and filtered against the
     * already-uploaded list in uploadInstalledIcons.
     */
    private ArrayList<ApplicationInfo> appInfos;
    private GridView gridView;
    // receives theme uninstall requests
    private BroadcastReceiver installReceiver;
    /**
     * True until the first onResume builds the list and adapter; later resumes skip that work, so
     * refresh() is the way to rebuild afterwards. onDestroy also sets it false.
     */
    private boolean needsReload = true;
    /**
     * When true, applyWallpaperFromPackage finds the wallpaper but does not set it and returns
     * false.
     */
    boolean wallpaperBlocked = false;



    /**
     * Created in onResume over the themes list; refresh only notifies it, because reloadThemeList
     * refills the same list object instead of replacing it.
     */
    private ThemeAdapter adapter;

    // 判断是当前主题
    private boolean isCurrentTheme(String packageName) {
        // Every package name that reloadThemeList compares here is a non-null string, so a null
        // currentPackage marks no entry as applied.
        return TextUtils.equals(packageName, currentPackage);
    }


    /**
     * Each constructor inflates the layout into this view right away, so the grid already exists
     * when onCreate looks it up.
     */
    public MineThemeTabView(Context context) {
        super(context);
        this.context = context;
        inflateView();
    }

    public MineThemeTabView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateView();
    }

    public MineThemeTabView(Context context,
                            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateView();
    }

    // 卸载主题：已安装的应用走系统卸载，下载的主题删除本地文件
    static void uninstallTheme(MineThemeTabView view, String packageName, int position) {
        // The theme being removed must not stay applied, so the entry at index 1 is applied first.
        // Which theme sits there depends on the tab type; for type 6 it is the native theme. When
        // the removed theme is itself at index 1 (type 0 lists only the native theme before it),
        // the entry at index 0 is applied instead. applyTheme() does nothing if that entry is
        // already applied.
        if (TextUtils.equals(view.currentPackage, packageName)) {
            view.applyTheme(position == 1 ? 0 : 1);
        }
        // A theme installed as an app goes to the system uninstaller through AppUtil; only a theme
        // that is not an installed package falls through to file deletion.
        if (ThemeInstallUtil.isInstalled(view.context, packageName)) {
            AppUtil.uninstalledApp(view.context, packageName);
        } else {
            // The package checked here comes from the list entry at position, not from the
            // packageName argument.
            String pkg = view.themes.get(position).packageName;
            // Built-in packages never reach deletion. The length check needs more than 22
            // characters, so at least four characters must follow the 19-character prefix.
            if (!TextUtils.equals("native", pkg) && !TextUtils.equals("com.s8.launcher.androidL", pkg)
                    && !TextUtils.equals("com.s8.launcher.androidO", pkg)
                    && !TextUtils.equals("com.s8.launcher.androidO_native", pkg)
                    && !TextUtils.equals("com.s8.launcher.androidO_round", pkg)
                    && !TextUtils.equals("com.s8.launcher.teardrop", pkg)
                    && !TextUtils.equals("com.s8.launcher.square", pkg) && !TextUtils.equals("com.s8.launcher.s8", pkg)
                    && !TextUtils.equals("com.s8.launcher.s8.unity", pkg)
                    && !TextUtils.equals("com.s8.launcher.colortheme", pkg)
                    && !TextUtils.equals("com.s8.launcher.androidP", pkg) && pkg.length() > 22) {
                // Index 19 skips the "com.welrovan.theme." prefix that reloadThemeList() puts on
                // downloaded themes, so "com.welrovan.theme.Blue" gives the folder name "Blue".
                String themeName = pkg.substring(19);
                // The unpacked folder and its zip both sit under the entry's dirPath: for dirPath
                // D and name Blue they are D + "Blue" and D + "Blue.zip".
                File themeDir = new File(view.themes.get(position).dirPath + themeName);
                File themeZip = new File(view.themes.get(position).dirPath + themeName + ".zip");
                // Nothing is deleted, refreshed or broadcast unless at least one of the two
                // exists; once inside, both deletions are attempted whichever one was present.
                if (themeDir.exists() || themeZip.exists()) {
                    ThemeFileUtil.deleteDir(themeDir.getPath());
                    ThemeFileUtil.deleteFile(themeZip.getPath());
                    // refresh() rebuilds from the config, where an entry is kept only if its
                    // folder exists, so the removed theme is already off the list when the
                    // deletion broadcast goes out.
                    view.refresh();
                    Intent intent = new Intent();
                    intent.setAction(ThemeActions.ACTION_THEME_DELETED);
                    view.context.sendBroadcast(intent);
                }
            }
        }
        // The uninstall event is logged in every case, including when nothing was removed.
        MobclickThemeReceiver.onEvent(view.context, "ThemeStore", "uninstall");
    }

    private void inflateView() {
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById in onCreate can reach grid_view.
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this,
                true);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridView = findViewById(R.id.grid_view);
        // This view handles grid taps itself; the menu it opens is built in onItemClick.
        gridView.setOnItemClickListener(this);
        // Created here and again by reloadThemeList if still null, so the map exists before any
        // list is built.
        themePositions = new HashMap<String, Integer>();
        // 广播接收器
        installReceiver = new UninstallReceiver(this);
        try {
            // Registered on the context rather than on the view, so it must be unregistered in
            // onDestroy.
            IntentFilter uninstallFilter = new IntentFilter("uninstall_theme");
            // From Android 13 the overload taking flags is used, and RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out; older releases use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(installReceiver, uninstallFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(installReceiver, uninstallFilter);
            }
        } catch (Exception e) {
            // A failed registration is only logged; the unregister in onDestroy is guarded for
            // this case.
            e.printStackTrace();
        }
    }

    // 重新加载主题列表
    private void reloadThemeList() {
        // Each collection is emptied in place when it exists, so anything holding the same list
        // object sees the new contents after a reload.
        if (themes != null) {
            themes.clear();
        } else {
            themes = new ArrayList<ThemeItem>();
        }

        if (appInfos != null) {
            appInfos.clear();
        } else {
            appInfos = new ArrayList<ApplicationInfo>();
        }

        if (themePositions == null) {
            themePositions = new HashMap<String, Integer>();
        } else {
            themePositions.clear();
        }

        // The tab type picks the built-in entries that head the list; a type outside 0 to 6 adds
        // none, leaving only downloaded and DIY themes.
        int type = SettingData.getThemeTabInitType(context);
        ThemeItem localTheme;
        switch (type) {
            // Without IS_KK_LAUNCHER, type 1 gives androidL, teardrop, square and then native from
            // case 0, at indices 0 to 3. With it, s8.unity and ios sit at 1 and 2, and native ends
            // at 5.
            case 1:
                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_O_theme);
                localTheme.packageName = "com.s8.launcher.androidL";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                // position is read before the add, so it equals the entry's index; every built-in
                // entry below follows the same pattern.
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                if (Utilities.IS_KK_LAUNCHER) {
                    localTheme = new ThemeItem();
                    localTheme.name = context.getString(R.string.android_S8_theme);
                    localTheme.packageName = "com.s8.launcher.s8.unity";
                    localTheme.applied = isCurrentTheme(localTheme.packageName);
                    localTheme.position = themes.size();
                    themes.add(localTheme);
                    themePositions.put(localTheme.packageName, localTheme.position);

                    localTheme = new ThemeItem();
                    localTheme.name = context.getString(R.string.android_ios_n_theme);
                    localTheme.packageName = "com.s8.launcher.ios";
                    localTheme.applied = isCurrentTheme(localTheme.packageName);
                    localTheme.position = themes.size();
                    themes.add(localTheme);
                    themePositions.put(localTheme.packageName, localTheme.position);
                }

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_teardrop_theme);
                localTheme.packageName = "com.s8.launcher.teardrop";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_square_theme);
                localTheme.packageName = "com.s8.launcher.square";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);
                // 继续添加原生主题
            case 0:
                // Type 0 on its own yields just the native entry at index 0.
                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.native_theme);
                localTheme.packageName = "native";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);
                break;

            // Type 2 yields six entries: androidO 0, androidO_round 1, teardrop 2, square 3,
            // androidO_native 4, native 5.
            case 2:
                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_O_theme);
                localTheme.packageName = "com.s8.launcher.androidO";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                ThemeItem item = new ThemeItem();
                item.name = context.getString(R.string.android_O_theme_round);
                item.packageName = "com.s8.launcher.androidO_round";
                item.applied = isCurrentTheme(item.packageName);
                item.position = themes.size();
                themes.add(item);
                themePositions.put(item.packageName, item.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_teardrop_theme);
                localTheme.packageName = "com.s8.launcher.teardrop";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_square_theme);
                localTheme.packageName = "com.s8.launcher.square";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                item = new ThemeItem();
                item.name = context.getString(R.string.android_O_theme_native);
                item.packageName = "com.s8.launcher.androidO_native";
                item.applied = isCurrentTheme(item.packageName);
                item.position = themes.size();
                themes.add(item);
                themePositions.put(item.packageName, item.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.native_theme);
                localTheme.packageName = "native";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);
                break;

            // Type 3 yields s8 0, s8.unity 1, teardrop 2, square 3, native 4.
            case 3:
                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_S8_theme);
                localTheme.packageName = "com.s8.launcher.s8";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_S8_theme_unity);
                localTheme.packageName = "com.s8.launcher.s8.unity";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_teardrop_theme);
                localTheme.packageName = "com.s8.launcher.teardrop";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_square_theme);
                localTheme.packageName = "com.s8.launcher.square";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.native_theme);
                localTheme.packageName = "native";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);
                break;

            // Type 4 yields ios 0, androidL 1, teardrop 2, square 3, native 4.
            case 4:
                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_ios_theme);
                localTheme.packageName = "com.s8.launcher.ios";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_O_theme);
                localTheme.packageName = "com.s8.launcher.androidL";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_teardrop_theme);
                localTheme.packageName = "com.s8.launcher.teardrop";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_square_theme);
                localTheme.packageName = "com.s8.launcher.square";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.native_theme);
                localTheme.packageName = "native";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);
                break;

            // Type 5 yields colortheme 0, teardrop 1, square 2, native 3.
            case 5:
                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_shape_theme);
                localTheme.packageName = "com.s8.launcher.colortheme";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_teardrop_theme);
                localTheme.packageName = "com.s8.launcher.teardrop";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_square_theme);
                localTheme.packageName = "com.s8.launcher.square";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.native_theme);
                localTheme.packageName = "native";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);
                break;

            // Type 6 yields only androidP 0 and native 1.
            case 6:
                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.android_p_theme);
                localTheme.packageName = "com.s8.launcher.androidP";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);

                localTheme = new ThemeItem();
                localTheme.name = context.getString(R.string.native_theme);
                localTheme.packageName = "native";
                localTheme.applied = isCurrentTheme(localTheme.packageName);
                localTheme.position = themes.size();
                themes.add(localTheme);
                themePositions.put(localTheme.packageName, localTheme.position);
                break;

            default:
                break;
        }

        // 读配置
        ThemeItem theme;
        // A config that fails to load is treated like no config: json stays null, and neither
        // downloaded nor DIY themes are added.
        String json = null;
        try {
            json = ThemeConfigService.loadConfig();
        } catch (Exception e) {
            // ignore
        }

        // The DIY themes are also read inside this block, so they appear only when a config was
        // loaded.
        if (json != null) {
            List<ThemeItem> themesOrderByTime = new ArrayList<ThemeItem>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("themes");

                // An entry lacking a theme_preview or category_name array makes getJSONArray
                // throw, which ends the whole loop. Entries collected before it are still sorted
                // and added, because that happens in a separate try.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject info = jsonArray.getJSONObject(i);
                    theme = new ThemeItem();
                    theme.name = info.optString("theme_name");
                    // Every downloaded theme shares the one theme directory; its folder and zip
                    // are named after the theme.
                    theme.dirPath = ThemeFileUtil.themeDir;
                    theme.themeId = info.optInt("theme_id");
                    theme.likeCount = info.optInt("theme_like");
                    theme.previews.clear();
                    JSONArray previewsJsonArray = info.getJSONArray("theme_preview");
                    for (int j = 0; j < previewsJsonArray.length(); j++) {
                        String preview = previewsJsonArray.getString(j);
                        // Each stored preview string is passed through ThemePreviewUtil before
                        // use.
                        preview = ThemePreviewUtil.resolvePreviewPath(preview);
                        theme.previews.add(preview);
                    }

                    // previewPath and category take the first element of their arrays, and stay
                    // unset when an array is empty.
                    if (!theme.previews.isEmpty()) {
                        theme.previewPath = theme.previews.get(0);
                    }

                    theme.categories.clear();
                    JSONArray categoryJsonArray = info.getJSONArray("category_name");
                    for (int k = 0; k < categoryJsonArray.length(); k++) {
                        String category = categoryJsonArray.getString(k);
                        theme.categories.add(category);
                    }

                    if (!theme.categories.isEmpty()) {
                        theme.category = theme.categories.get(0);

                    }
                    theme.zipUrl = info.optString("zip_url");
                    theme.local = true;
                    // The package name is built from the theme name: "Blue" becomes
                    // "com.welrovan.theme.Blue". uninstallTheme and applyTheme strip these 19
                    // characters back off to get the folder name.
                    theme.packageName = "com.welrovan.theme." + theme.name;
                    theme.applied = isCurrentTheme(theme.packageName);

                    String pkg = theme.packageName;
                    String themeName = pkg.substring(19);

                    // Only themes whose folder exists are listed, so a config entry whose folder
                    // was deleted drops out. The folder's modification time is stored for the
                    // sort.
                    File tempFile = new File(theme.dirPath + themeName);
                    if (tempFile.exists()) {
                        long time = tempFile.lastModified();
                        theme.lastModified = time;
                        themesOrderByTime.add(theme);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Sorted with ThemeItemComparator and then appended after the built-in entries.
                // Each index is recorded before the add, so the current size is the new entry's
                // index; with five built-in entries, the first downloaded theme lands at 5.
                Collections.sort(themesOrderByTime, new ThemeItemComparator(this));
                for (int i = 0; i < themesOrderByTime.size(); i++) {
                    themePositions.put(themesOrderByTime.get(i).packageName, themes.size());
                    theme = themesOrderByTime.get(i);
                    themes.add(theme);
                }

                themesOrderByTime.clear();

                // Every value in the diy_theme preferences is taken as a DIY theme name. A
                // non-String value throws ClassCastException, which the catch below handles, and
                // the remaining DIY entries are skipped.
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("diy_theme", Context.MODE_PRIVATE);
                Map<String, ?> allEntities = sharedPreferences.getAll();

                Log.e("TAG", "遍历map的方法   " + allEntities.size());
                for (Map.Entry<String, ?> entry : allEntities.entrySet()) {
                    ThemeItem item = new ThemeItem();
                    item.name = (String) entry.getValue();

                    // Only names with local DIY data are listed. All of them share the androidDIY
                    // package, get no themePositions entry and have neither applied nor position
                    // set here.
                    if (DIYUtils.checkLocalDIYThemeExists(item.name)) {
                        item.local = true;
                        item.packageName = "com.s8.launcher.androidDIY";
                        themes.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyAdapterChanged() {
        // Does nothing before onResume has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    // 取消Dialog
    final void dismissApplyDialog() {
        // progressDialog is still null if nothing has been applied yet. The grid is redrawn as
        // well, so the applied markers changed by applyTheme show once the dialog closes.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        notifyAdapterChanged();
    }

    @Override
    public final void refresh() {
        // Rebuilds the list in place and redraws without creating a new adapter; uninstallTheme
        // calls this after deleting files.
        reloadThemeList();
        notifyAdapterChanged();
        uploadInstalledIcons();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // A new menu dialog is built for each tap. The chosen action goes to
        // MenuItemClickListener, which receives the tapped index, name and package together with
        // the dialog.
        ThemeMenuDialog menu = new ThemeMenuDialog(context);
        final String packageName = themes.get(pos).packageName;
        String themeName = this.themes.get(pos).name;
        ListView listview = new ListView(context);
        ListAdapter listAdapter = null;
        List<String> list = new ArrayList<String>();
        list.add(this.context.getString(R.string.theme_apply));
        list.add(context.getString(R.string.theme_share));
        list.add(this.context.getString(R.string.theme_rate));
        // The uninstall entry is offered only for packages that are neither built in nor this app
        // itself. Because it is appended last, the first three menu positions are always apply,
        // share and rate.
        if (!TextUtils.equals(this.context.getPackageName(), packageName) && !TextUtils.equals("native", packageName)
                && !TextUtils.equals("com.s8.launcher", packageName) && !TextUtils.equals("com.s8.launcher.androidL", packageName)
                && !TextUtils.equals("com.s8.launcher.androidO", packageName) && !TextUtils.equals("com.s8.launcher.androidO_native", packageName)
                && !TextUtils.equals("com.s8.launcher.androidO_round", packageName) && !TextUtils.equals("com.s8.launcher.teardrop", packageName)
                && !TextUtils.equals("com.s8.launcher.square", packageName) && !TextUtils.equals("com.s8.launcher.s8", packageName)
                && !TextUtils.equals("com.s8.launcher.s8.unity", packageName) && !TextUtils.equals("com.s8.launcher.ios", packageName)
                && !TextUtils.equals("com.s8.launcher.colortheme", packageName) && !TextUtils.equals("com.s8.launcher.androidP", packageName))
            list.add(this.context.getString(R.string.theme_uninstall));
        listAdapter = new MenuAdapter(this.context, list);
        listview.setAdapter(listAdapter);
        menu.setView(listview);
        // The layout params are read only after setView, because a newly built ListView has none
        // of its own; read before setView, lp would be null.
        ViewGroup.LayoutParams lp = listview.getLayoutParams();
        lp.width = (int) getResources().getDimension(R.dimen.theme_install_choose_list_wigth);
        listview.setOnItemClickListener(new MenuItemClickListener(this, pos, themeName, packageName, menu));
        menu.show();
        // The tapped position is logged on every tap, whatever the user later picks.
        ChargingStatUtil.logEvent(context, "ThemeStore", "installedTab_clickPosition: " + pos);
    }

    // 应用主题
    public final void applyTheme(int pos) {
        ThemeItem themeItem = themes.get(pos);
        // Applying an entry already marked applied does nothing, and no dialog is shown.
        if (!themeItem.applied) {

            // The dialog is shown before the branch, so it is already on screen on both paths; the
            // local path dismisses it directly only when no wallpaper file exists.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.applying_theme));
            progressDialog.show();

            // Entries with local set, which are downloaded and DIY themes, are applied here in
            // full. reloadThemeList never sets local on built-in entries, so those go to an
            // ApplyThemeRunnable with their index, posted 100 ms later.
            if (themeItem.local) {
                // 上次应用主题
                int lastAppliedThemePos = themePositions.get(currentPackage) == null ? 1
                        : themePositions.get(currentPackage);
                // The previously applied entry is found through themePositions. When
                // currentPackage has no entry there, as with DIY themes, the entry marked applied
                // is cleared, or index 1 when none is.
                for (int i = 0; themePositions.get(currentPackage) == null && i < themes.size(); i++) {
                    // Each applied entry the scan meets overwrites the index, so the last one in
                    // list order wins.
                    if (themes.get(i).applied) {
                        lastAppliedThemePos = i;
                    }
                }
                // One previous entry is unmarked and the new one is marked just after, so the list
                // keeps a single applied marker.
                ThemeItem ti = themes.get(lastAppliedThemePos);
                ti.applied = false;

                // 新的应用
                this.currentPackage = themeItem.packageName;
                themeItem.applied = true;

				// 主题配置文件名称
                String packageName = themeItem.packageName;
                // DIY themes are identified by their own name, which contains "DIY_". Every other
                // local theme uses its package name minus the 19-character "com.welrovan.theme."
                // prefix.
                String themeFileName = themeItem.name.contains("DIY_") ? themeItem.name : packageName.substring(19);

				// 发往launcher
                Intent intent = new Intent(ThemeActions.ACTION_APPLY_THEME);
                // For "com.welrovan.theme.Blue" the file name sent is "Blue"; for a DIY entry
                // named "DIY_1" it is "DIY_1".
                intent.putExtra("EXTRA_THEME_FILE_NAME", themeFileName);
                intent.putExtra("EXTRA_THEME_PKG", themeItem.packageName);
                intent.putExtra("EXTRA_THEME_NAME", themeItem.name);

                // The broadcast is sent before the wallpaper step and does not depend on its
                // outcome.
                context.sendBroadcast(intent);

                // The wallpaper folder is the theme name with spaces removed: "Ocean Blue" is
                // looked up as themeDir + "OceanBlue/wallpaper.jpg".
                String themeTemp = themeItem.name.replace(" ", "").trim();
                // 壁纸路径
                String wallpaperPath = ThemeFileUtil.themeDir + themeTemp + "/wallpaper.jpg";
                if (ThemeFileUtil.exists(wallpaperPath)) {
                    // The wallpaper is applied off the UI thread on the shared pool, and this
                    // branch does not dismiss the dialog itself.
                    new WallpaperApplyTask(this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    wallpaperPath);
                } else {
                    dismissApplyDialog();
                }
				// 统计
                ChargingStatUtil.logEvent(context, "ui_theme_apply_para",
                        themeItem.name);

            } else {
				// 非本地主题，延迟应用
                postDelayed(
                        new ApplyThemeRunnable(this, pos), 100L);
            }
        }
    }


    @Override
    public final void setAppliedTheme(String pkg) {
        // A null package falls back to this app's own package name. super still receives the
        // argument as given, null included.
        currentPackage = pkg;
        if (currentPackage == null) {
            currentPackage = context.getPackageName();
        }
        super.setAppliedTheme(pkg);
    }

    @Override
    protected final void onResume() {
        super.onResume();

        if (needsReload) {
            // The list is built before the adapter is created, so the adapter starts with the full
            // contents.
            reloadThemeList();

            if (adapter != null) {
                // The old adapter is released before it is replaced.
                adapter.release();
            }
            adapter = new ThemeAdapter(context, themes);
            gridView.setAdapter(adapter);
            uploadInstalledIcons();
            // Cleared only after a successful build, so later resumes reuse this adapter.
            needsReload = false;
        }
    }

    private void uploadInstalledIcons() {
        // Uploads run only when the version service allows them and Wi-Fi is connected; otherwise
        // appInfos is left as it is.
        if (ChargingVersionService.isSendAppClick(context) && AppUtil.isWifiConnected(context)) {
            SharedPreferences preferences = context.getSharedPreferences("upload_icon_pack", Context.MODE_PRIVATE);
            // The uploaded record is one string of package names, each followed by ";". A queued
            // app whose name plus ";" appears in it is dropped. The default is an empty string,
            // which removes nothing.
            String uploadDatas = preferences.getString("pref_apps_uploaded", "");
            if (appInfos != null && !appInfos.isEmpty()) {
                Iterator<ApplicationInfo> iterator = appInfos.iterator();
                while (iterator.hasNext()) {
                    if (uploadDatas.contains(iterator.next().packageName + ";")) {
                        iterator.remove();
                    }
                }
            }
            // The service is started only if something is left to upload; the list travels inside
            // a Bundle under key_upload_data.
            if (appInfos != null && !appInfos.isEmpty()) {
                Intent intent = new Intent(context.getApplicationContext(), UploadIconPackService.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("key_upload_data", appInfos);
                intent.putExtra("extra_upload_data", bundle);
                context.startService(intent);
            }
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Keeps a later onResume on this instance from rebuilding the list.
        needsReload = false;
        adapter.release();
        themes.clear();
        themePositions.clear();
        appInfos.clear();
        try {
            // The unregister is guarded because it throws IllegalArgumentException when the
            // receiver was never registered, as after a failed registration in onCreate.
            context.unregisterReceiver(installReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 应用壁纸
     * packageName: 主题包名
     * */
    protected final boolean applyWallpaperFromPackage(String packageName) {
        try {
            // Reads the theme app's own resources through a package context. A package that is not
            // installed throws NameNotFoundException, which is caught below and gives false.
            Context themePackageContext = context.createPackageContext(packageName,
                    Context.CONTEXT_IGNORE_SECURITY);
            Resources themeResource = themePackageContext.getResources();
            // The string resource theme_wallpaper holds the name of a drawable in the same
            // package, and that drawable becomes the wallpaper.
            int resId = themeResource.getIdentifier("theme_wallpaper", "string",
                    packageName);
            // getIdentifier returns 0 for a name it cannot find, so each lookup is checked before
            // it is used.
            if (resId > 0) {
                String wallpaper = themeResource.getString(resId);

                int wallpaperRes = themeResource.getIdentifier(wallpaper,
                        "drawable", packageName);
                if (wallpaperRes > 0 && !wallpaperBlocked) {
                    // The wallpaper is set through the application context, but with the theme
                    // package's Resources, since the id belongs to that package.
                    AppUtil.setWallpaperByResId(
                            LauncherApplication.getContext(), themeResource,
                            wallpaperRes);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the package is missing, when either resource is missing, when
        // wallpaperBlocked is set, or when any exception occurs while setting the wallpaper.
        return false;
    }
}
