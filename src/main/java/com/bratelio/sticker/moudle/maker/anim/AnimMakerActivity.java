/*
 * Hosts the animated sticker maker screen: startEdit turns one of several sticker types into a
 * source path plus optional template, edit id, tags, classification and material, packs them into
 * an Intent, and starts this activity, for a result when the process asks for it. onCreate sets up
 * an edge-to-edge window, reads the same extra keys back and hands them to a single
 * AnimMakerFragment, which does the editing. Back presses go to the fragment first and otherwise
 * pass through an exit dialog. The keyboard visibility listener forwards open and closed events to
 * the fragment so it can manage the text cursor.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.platform.BaseActivity;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.detail.SimpleSticker;
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineLocalSticker;
import com.bratelio.sticker.moudle.maker.Material;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.pojo.MixSticker;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.VirtualSticker;
import com.bratelio.sticker.pojo.WASticker;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.DisplayUtils;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class AnimMakerActivity extends BaseActivity {

    /**
     * Request code used when the process has flag 1 and a result is wanted; callers match it in
     * their result handling.
     */
    public static final int LOCAL_MODE_REQUEST_CODE = 100101;

    private AnimMakerFragment animMakerFragment;

    private final String TAG = "AnimMakerActivity";
    private String mPortal;

    /**
     * Each supported sticker type supplies its own path and, for some, an edit id, template id or
     * material; an object of any other type leaves all of them null, so the activity opens with a
     * null path.
     */
    @Deprecated
    public static void startEdit(Context context, Fragment targetFragment, Object sticker, String classification, String portal, List<String> tags, ToolsMakerProcess process) {
        String path = null;
        String templateId = null;
        String editId = null;
        Material material = null;
        // Null tags become an empty list so the tags extra is simply left out below.
        if (tags == null) {
            tags = Collections.emptyList();
        }
        if (sticker instanceof OnlineSticker) {
            templateId = ((OnlineSticker) sticker).getTemplateId();
            editId = ((OnlineSticker) sticker).getId();
            path = ((OnlineSticker) sticker).getOriginal();
        } else if (sticker instanceof VirtualSticker) {
            path = ((VirtualSticker) sticker).getPath();
        } else if (sticker instanceof MixSticker) {
            MixSticker mixSticker = (MixSticker) sticker;
            path = mixSticker.getSourceOriginal();
            editId = mixSticker.getOnlineId();
            material = mixSticker.getMaterial();
        } else if (sticker instanceof WASticker) {
            WASticker waSticker = (WASticker) sticker;
            path = "file://" + waSticker.getPath();
            editId = waSticker.getInternalFileName().replace(".webp", "");
        } else if (sticker instanceof MineLocalSticker) {
            path = ((MineLocalSticker) sticker).getPath();
        } else if (sticker instanceof SimpleSticker) {
            // A SimpleSticker without a Uri leaves path null.
            Uri uri = ((SimpleSticker) sticker).getUri();
            if (uri != null) {
                path = uri.toString();
            }
        }
        Intent intent = new Intent(context, AnimMakerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("portal", portal);
        // Optional extras are only added when non-empty, so onCreate reads null for any that are
        // skipped.
        if (!TextUtilsEx.isEmpty(templateId)) {
            intent.putExtra("template_id", templateId);
        }
        if (!TextUtilsEx.isEmpty(editId)) {
            intent.putExtra("edit_id", editId);
        }
        if (!CollectionUtils.isEmpty(tags)) {
            intent.putStringArrayListExtra("tags", new ArrayList<>(tags));
        }
        if (!TextUtilsEx.isEmpty(classification)) {
            intent.putExtra("classification", classification);
        }
        if (material != null) {
            // Stored under "anim_maker_text" and read back with getSerializableExtra, so Material
            // must stay Serializable.
            intent.putExtra("anim_maker_text", (Serializable) material);
        }
        intent.putExtra("process", process);

        // process must be non-null because hasFlags is called on it. With flag 1 and an Activity
        // context the screen starts for a result, through targetFragment when given so the result
        // reaches that fragment; otherwise it is a plain start and no result is returned.
        if (process.hasFlags(1) && context instanceof Activity) {
            if (targetFragment != null) {
                targetFragment.startActivityForResult(intent, LOCAL_MODE_REQUEST_CODE);
            } else {
                ((Activity) context).startActivityForResult(intent, LOCAL_MODE_REQUEST_CODE);
            }
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment can consume the press itself; if not, the activity only finishes when the
        // user picks discard in the exit dialog.
        if (animMakerFragment != null && animMakerFragment.onBackPressed()) {
            return;
        }
        AnimMakerExitDialogFragment.show(getSupportFragmentManager()).setOnDiscard(() -> {
            // The discard callback is a Kotlin function type, so it must return Unit.INSTANCE.
            AnimMakerActivity.super.onBackPressed();
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anim_maker);
        Window window = getWindow();
        // Clears translucent status and draws behind a transparent status bar so the layout runs
        // edge to edge.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        DisplayUtils.setSystemBarMode(this, true);

        final String path = getIntent().getStringExtra("path");
        mPortal = getIntent().getStringExtra("portal");
        Logger.d(TAG, "portal is " + mPortal);
        final String templateId = getIntent().getStringExtra("template_id");
        final String classification = getIntent().getStringExtra("classification");
        // "bg_id" is never set by startEdit, so it is null unless the launching Intent adds it.
        final String bgId = getIntent().getStringExtra("bg_id");
        final Material material = (Material) getIntent().getSerializableExtra("anim_maker_text");
        final ToolsMakerProcess process = getIntent().getParcelableExtra("process");
        final List<String> tags = new ArrayList<>();

        // Tags are only copied when the extra exists, since getStringArrayListExtra returns null
        // otherwise and addAll(null) would throw.
        if (getIntent().hasExtra("tags")) {
            tags.addAll(getIntent().getStringArrayListExtra("tags"));
        }
        animMakerFragment = AnimMakerFragment.getInstance(path, templateId, tags, getIntent().getStringExtra("edit_id"),
                material, bgId, classification, mPortal, process);

        // commitNow attaches the fragment synchronously, so it is in place before the keyboard
        // listener below can call into it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, animMakerFragment)
                .commitNow();

        AnalysisManager.sendEvent("DIYMaker_Open", new StickerParams().withPortal(mPortal));
        KeyboardVisibilityEvent.setEventListener(
                this,
                isOpen -> {
                    if (animMakerFragment != null) {
                        animMakerFragment.controlEditTextCursor(isOpen);
                    }
                }
        );
    }
}
