/*
 * A hidden debug settings screen that shows build and identity values and lets the user change
 * runtime switches stored by DebugUtils and LiteCache. onCreate inflates the layout, sets up the
 * title bar, records the entry time, then runs initView and initView2, which read each current
 * value into a widget and attach a listener. Each listener writes its value back on change or
 * click. Most writes go through DebugUtils setters or LiteCache keys, so the effect depends on
 * other code reading them later. The back button is ignored for two seconds after entry.
 */
package com.bratelio.sticker.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.uc.UserCenter;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.cmp.CMPHelper;
import com.bratelio.sticker.data.PackPresetHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.config.HttpApisConf;
import com.bratelio.sticker.data.dayone.DayOneHelper;
import com.bratelio.sticker.data.external.WAStickerManager;
import com.bratelio.sticker.helper.ShareHelper;
import com.bratelio.sticker.http.HttpApiHelper;
import com.bratelio.sticker.push.WANotificationHelper;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.FamilyUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.widgets.CustomTitleBar;

import java.io.File;

/**
 * Debug activity whose widgets are all wired once in onCreate; it keeps no state except the entry
 * time used by close.
 */
public class SuperManActivity extends PlatformBaseActivity {

    private final static String TAG = "SuperManActivity";
    private long mInTime;//进入该页面的时间
    /**
     * LiteCache key under which initView2 stores the free-text insert key; it is public so other
     * code can read the same entry.
     */
    public static final String ONLINE_INSERT_KEY = "ONLINE_INSERT_KEY";
    /**
     * Closes the screen only if at least 2000 ms have passed since mInTime. For example, a tap
     * 1500 ms after entry does nothing and a tap at 2500 ms calls finish.
     */
    private void close() {
        if (System.currentTimeMillis() - mInTime < 2000) {
            // DO nothing刚进上帝页面的时候，停留2秒屏蔽返回事件
        } else {
            finish();
        }
    }
    /**
     * Applies the title bar colours and icon, and routes its back button through close, so the
     * two-second guard covers that button.
     */
    private void initTitleBar() {
        CustomTitleBar titleBar = findViewById(R.id.main_title);
        titleBar.setConfig(new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .setBackListener(v -> close())
                .setBackBtn(R.drawable.back)
                .enableBackBtn(true)
                .build());
        titleBar.setTitle(getString(com.yalantis.ucrop.R.string.supper_man));
    }

    /**
     * Binds every debug control in the layout. Each block reads the current value once into its
     * widget, then attaches a listener that writes the new value back.
     */
    private void initView() {
        try {
            // Version info is read from PackageManager, and ConfigLoader supplies the bucket and
            // API version on the same text line.
            PackageInfo p = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);

            TextView version = findViewById(R.id.version_info);

            version.setText("code:" + p.versionCode + "; name=" + p.versionName + "\nBucket=" + ConfigLoader.getInstance().getApiBucket()
                    + "\nApi version=" + ConfigLoader.getInstance().getApiVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }


        TextView userId = findViewById(R.id.user_id);
        // An empty user id is shown as "NaN". The click handler reads the id again rather than
        // reusing the displayed text.
        userId.setText(TextUtils.isEmpty(UserCenter.getInstance().getUser().getId()) ? "NaN" : UserCenter.getInstance().getUser().getId());
        findViewById(R.id.user_id_container).setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserCenter.getInstance().getUser().getId())) {
                ToastUtils.shortShow(this, "user id NaN");
                return;
            }
            // Copies the raw id to the clipboard under the label "text", then confirms with a
            // toast.
            ClipData myClip = ClipData.newPlainText("text", UserCenter.getInstance().getUser().getId());
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            myClipboard.setPrimaryClip(myClip);
            ToastUtils.shortShow(this, "copy user id succ");
        });


        TextView fcmToken = findViewById(R.id.fcm_token);
        // The token is read once here and captured by the click handler, so a later change in
        // LiteCache is not seen until the screen is reopened. A missing key yields the non-empty
        // default "null", which is then shown and copied as is.
        String deviceTokenId = LiteCache.getInstance().get("device_id", "null");
        fcmToken.setText(TextUtils.isEmpty(deviceTokenId) ? "NaN" : deviceTokenId);
        findViewById(R.id.fcm_token_container).setOnClickListener(v -> {
            if (TextUtils.isEmpty(deviceTokenId)) {
                ToastUtils.shortShow(this, "fcm token NaN");
                return;
            }
            ClipData myClip = ClipData.newPlainText("text", deviceTokenId);
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            myClipboard.setPrimaryClip(myClip);
            ToastUtils.shortShow(this, "copy fcm token succ");
            Logger.d(TAG, "fcm token:" + deviceTokenId);
        });


        TextView firebaseToken = findViewById(R.id.firebase_token);
        // Unlike the value above, this get call has no default, and an empty result shows "NaN"
        // and blocks the copy.
        String firebaseDeviceToken = LiteCache.getInstance().get("firebase_token");
        firebaseToken.setText(!TextUtils.isEmpty(firebaseDeviceToken) ? firebaseDeviceToken : "NaN");
        findViewById(R.id.firebase_token_container).setOnClickListener(v -> {
            if (TextUtils.isEmpty(firebaseDeviceToken)) {
                ToastUtils.shortShow(this, "firebase token NaN");
                return;
            }
            ClipData myClip = ClipData.newPlainText("text", firebaseDeviceToken);
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            myClipboard.setPrimaryClip(myClip);
            ToastUtils.shortShow(this, "copy firebase token succ");
        });


        // Each switch below mirrors one DebugUtils flag: it is checked from the getter and calls
        // the matching setter on every toggle.
        SwitchCompat waSticker = findViewById(R.id.wa_switch);
        waSticker.setChecked(DebugUtils.isWaEnable());
        waSticker.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugUtils.setWaEnable(isChecked);
        });

        SwitchCompat superMode = findViewById(R.id.super_mode);
        superMode.setChecked(DebugUtils.isSuperModeEnable());
        superMode.setOnCheckedChangeListener((buttonView, isChecked) -> DebugUtils.setSupperModeEnable(isChecked));
        SwitchCompat defaultDataMode = findViewById(R.id.default_data_mode);
        defaultDataMode.setChecked(DebugUtils.isDefaultDataModeEnable());
        defaultDataMode.setOnCheckedChangeListener((buttonView, isChecked) -> DebugUtils.setDefaultModeEnable(isChecked));

        SwitchCompat forceLittleBoy = findViewById(R.id.force_little_boy);
        forceLittleBoy.setChecked(DebugUtils.isForceLittleBoy());
        forceLittleBoy.setOnCheckedChangeListener((buttonView, isChecked) -> DebugUtils.setForceLittleBoy(isChecked));

        SwitchCompat wa_to_download_enable = findViewById(R.id.force_download);
        // This flag is kept directly in LiteCache as an int, where 1 means on and any other value
        // means off, and the listener writes 1 or 0.
        wa_to_download_enable.setChecked(LiteCache.getInstance().getInt("super_man:wa_to_download_enable_status", 0) == 1);
        wa_to_download_enable.setOnCheckedChangeListener((buttonView, isChecked) -> LiteCache.getInstance().set("super_man:wa_to_download_enable_status", isChecked ? 1 : 0));


        findViewById(R.id.fb_test_btn).setOnClickListener(v -> {
            EditText editText = findViewById(R.id.fb_link);
            // The link typed by the user is appended as is, without encoding, after the fixed href
            // prefix and passed to ShareHelper.
            ShareHelper.goFacebook(this, UriUtils.parse("fb://facewebmodal/f?href=" + editText.getText().toString()));
        });


        // Each label begins with the numeric code stored by DebugUtils.setLang, followed by a
        // dash. There is no entry for 17, so list positions match codes only up to 16.
        String[] options = {
                "0-All",
                "1-Default",
                "2-English Language user",
                "3-BR User",
                "4-Indonesia",
                "5-India",
                "6-Pakistan",
                "7-Arab",
                "8-Africa",
                "9-US User",
                "10-The Republic of South Africa",
                "11-Thailand",
                "12-ES-MAX",
                "13-Nigeria",
                "14-zh-TW",
                "15-Singapore",
                "16-Malaysia",
                "18-HongKong",
                "19-Turkey",
                "20-Japan",
                "21-Argentina",
                "22-Russian",
                "23-pt user",
                "24-Es",
                "25-France",
                "26-Germany",
                "27-United Kingdom",
                "28-Senegal",
                "29-Ghana"
        };
        // Converts the stored code into a spinner position by finding the first label that starts
        // with the code's digits. For example, code 18 matches "18-HongKong" at position 17.
        // Because of the list order, code 1 stops at "1-Default" before reaching "10-…".
        int index = (int) DebugUtils.getLang(0);
        for (int j = 0; j < options.length; j++) {
            if (options[j].startsWith(String.valueOf(index))) {
                index = j;
                break;
            }
        }
        AppCompatSpinner firstLangSelector = findViewById(R.id.content_lang_spinner);
        ArrayAdapter<CharSequence> langAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        firstLangSelector.setAdapter(langAdapter);
        firstLangSelector.setSelection(index);
        firstLangSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the number before the first dash, so position 17 ("18-HongKong") saves
                // 18, not 17.
                DebugUtils.setLang(Integer.parseInt(options[position].split("-")[0]));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        String options2[] = {
                "Product",
                "Test",
                "ID -HOST",
                "BR -HOST"
        };
        // Reuses index for the host spinner. It stays 0 (Product) unless the current host contains
        // one of the markers checked below.
        index = 0;
        HttpApisConf httpApisConf = ConfigLoader.getInstance().getHttpApisConf();
        for (int i = 0; i < options2.length; i++) {
            if (TextUtilsEx.contains(httpApisConf.getHost(), "test")) {
                index = 1;
            } else if (TextUtilsEx.contains(httpApisConf.getHost(), "pre-as.api.example")) {
                index = 2;
            } else if (TextUtilsEx.contains(httpApisConf.getHost(), "pre-rj.api.example")) {
                index = 3;
            }
        }
        AppCompatSpinner apiSelector = findViewById(R.id.api_spinner);
        ArrayAdapter<CharSequence> hostAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options2);
        hostAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        apiSelector.setAdapter(hostAdapter);
        apiSelector.setSelection(index);
        apiSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to fixed base URLs in the same order as options2: 3 and 2 are the
                // two pre hosts, 1 is test, and anything else is the product host.
                if (position == 3) {
                    DebugUtils.setApiHost("https://pre-rj.api.example");
                } else if (position == 2) {
                    DebugUtils.setApiHost("https://pre-as.api.example");
                } else if (position == 1) {
                    DebugUtils.setApiHost("https://test.api.example");
                } else {
                    DebugUtils.setApiHost("https://api.example");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        TextView littleBoySeekRateTV = findViewById(R.id.force_little_boy_rate);
        // The rate is a float that the seek bar shows in tenths. For example, a rate of 0.5 is
        // shown as progress 5.
        littleBoySeekRateTV.setText(String.valueOf(DebugUtils.forceLittleBoyRate()));
        SeekBar littleBoySeek = findViewById(R.id.force_little_boy_rate_seek);
        littleBoySeek.setProgress((int) (DebugUtils.forceLittleBoyRate() * 10));
        littleBoySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Divides progress by 10, so progress 7 stores 0.7. The label is then refreshed by
                // reading the value back from DebugUtils.
                DebugUtils.setForceLittleBoyRate(progress / 10.0f);
                littleBoySeekRateTV.setText(String.valueOf(DebugUtils.forceLittleBoyRate()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        findViewById(R.id.send_little_boy_broadcast).setOnClickListener(v -> {
            // Passes the application context, not the activity, together with a fixed package
            // name.
            FamilyUtils.invokeDeamonPkg(getApplicationContext(), "com.dratetia.textsticker");
        });

        findViewById(R.id.clear_caches).setOnClickListener(v -> {
            // The full cache wipe is handed to TaskHelper.exec rather than run in the click
            // handler. It clears day-one data, pack presets, the AppApi folder under the cache
            // dir, the HTTP client cache and Fresco's disk caches.
            TaskHelper.exec(() -> {
                DayOneHelper.clearDayOneData();
                PackPresetHelper.clearPackPresetData();
                // The folder path is built from ObjectStore's context cache dir, not from this
                // activity.
                FileUtils.deleteDirectory(ObjectStore.getContext().getCacheDir().getAbsolutePath() + File.separator + "AppApi");
                HttpApiHelper.deleteClientCache();
                Fresco.getImagePipeline().clearDiskCaches();
            });
        });

        findViewById(R.id.clear_okhttp_caches).setOnClickListener(v -> {
            // Clears only the HTTP client cache, called directly in the click handler with no
            // toast.
            HttpApiHelper.deleteClientCache();
        });

        EditText waScanPath = findViewById(R.id.wa_scan_path);
        // The field starts with the current path. An empty entry is ignored, and any other text is
        // passed to setWaSuperManWaPath without checks.
        waScanPath.setText(WAStickerManager.getWaStickerPath());
        findViewById(R.id.wa_scan_btn).setOnClickListener(v -> {
            String path = waScanPath.getText().toString();
            if (TextUtilsEx.isEmpty(path)) {
                return;
            }
            WAStickerManager.setWaSuperManWaPath(path);
        });

        EditText openPack = findViewById(R.id.open_pack_editor);
        findViewById(R.id.open_pack_btn).setOnClickListener(v -> {
            String packId = openPack.getText().toString();
            if (TextUtilsEx.isEmpty(packId)) {
                return;
            }
            // Opens the typed pack id through ContentOpener with the fixed source "online". An
            // empty id does nothing.
            ContentOpener.openPack(this, packId, "online");
        });

        EditText forceVersionCode = findViewById(R.id.force_version_code_editor);
        // Pre-filled with the version code ConfigLoader currently reports.
        forceVersionCode.setText(String.valueOf(ConfigLoader.getInstance().getVersionCode()));
        findViewById(R.id.force_version_code_btn).setOnClickListener(v -> {
            String code = forceVersionCode.getText().toString();
            if (TextUtilsEx.isEmpty(code)) {
                return;
            }
            try {
                // Text that is not a number makes parseLong throw. The catch swallows it, so
                // nothing is stored and no toast is shown.
                long longValue = Long.parseLong(code);
                DebugUtils.setVersionCode(longValue);
                ToastUtils.shortShow(this, "ok");
            } catch (Throwable t) {

            }
        });

        EditText forceGroupId = findViewById(R.id.force_group_editor);
        // The group id is read once. The long-click logger below reports this value, not any later
        // edit in the field.
        String groupId = UserCenter.getInstance().getGroupId();
        forceGroupId.setText(groupId);
        View forceGroupIdBtn = findViewById(R.id.force_group_btn);
        forceGroupIdBtn.setOnClickListener(v -> {
            if (TextUtilsEx.isEmpty(forceGroupId.getText())) {
                return;
            }
            // Stores the trimmed id as the forced group and sets join_group to false in LiteCache.
            // Blank text stops early.
            String lastGroupId = forceGroupId.getText().toString().trim();
            LiteCache.getInstance().set("super_remote_user_group_id", lastGroupId);
            LiteCache.getInstance().set("join_group", false);
            ToastUtils.shortShow(this, "ok");
        });

        forceGroupIdBtn.setOnLongClickListener(v -> {
            Logger.d("SuperManActivity", "group id =" + groupId);
            return true;
        });

        findViewById(R.id.reset_cmp).setOnClickListener(v -> {
            // Passes this activity to CMPHelper.reset.
            CMPHelper.reset(this);
        });

        findViewById(R.id.show_wa_notif).setOnClickListener(v -> {
            // Sends the WA notification straight away, so its appearance can be checked.
            WANotificationHelper.sendNotification(this);
        });

    }

    /**
     * Binds a single text field to the ONLINE_INSERT_KEY entry in LiteCache.
     */
    private void initView2() {
        EditText insertKey = findViewById(R.id.insert_key);
        // The field is filled only when a non-empty value is stored, otherwise the layout default
        // remains.
        String key = LiteCache.getInstance().get(ONLINE_INSERT_KEY);
        if (!TextUtilsEx.isEmpty(key)) {
            insertKey.setText(key);
        }
        findViewById(R.id.insert).setOnClickListener((view)->{
            ToastUtils.shortShow(this,"saved");
            // Saves whatever is typed, including empty text, and the toast appears before the
            // write.
            LiteCache.getInstance().set(ONLINE_INSERT_KEY, insertKey.getText().toString());
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initTitleBar and initView, because both look up views by
        // id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superman);
        initTitleBar();
        // Set after the title bar exists, but close reads it only on a later tap, so the
        // two-second guard starts here.
        mInTime = System.currentTimeMillis();
        initView();
        initView2();
    }
}
