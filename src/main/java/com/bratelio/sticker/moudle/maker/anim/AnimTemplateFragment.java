/*
 * Shows the animated sticker templates found in the app's "anim" asset folder in a two-column
 * staggered grid, and opens the DIY maker when one is tapped. When the view is created, initView
 * builds the adapter over the shared templateList, fills that list from the asset listing and
 * refreshes the adapter. A tap maps the item string back to a template id and looks it up among
 * the default anim template stickers. onPageSelected fades the grid in or out as the hosting pager
 * changes page.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.uikit.utils.AnimationUtils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnimTemplateFragment extends BasePageFragment {

    /**
     * The adapter keeps this exact list instance, so it is refilled in place with clear and addAll
     * rather than reassigned.
     */
    List<String> templateList = new ArrayList<>();
    private RecyclerView mTemplateRV;
    private AnimTemplateAdapter mAdapter;
    private final String TAG = "AnimTemplateFragment";


    private final AnimTemplateAdapter.ItemClick itemClick = item -> {
        AnalysisManager.sendEvent("AnimTemplate_Item_Click");
        List<OnlineSticker> list = StickerApiHelper.loadDefaultAnimTemplateData();
        OnlineSticker result = null;
        String name = item.replace("asset:///anim/", "")
                .replace(".webp","");
        Logger.d(TAG,"item click: " + name);
        // The first sticker with a matching id wins; if none matches, result stays null and the
        // tap does nothing.
        for (OnlineSticker datum : list) {
            if (TextUtilsEx.equals(datum.getId(), name)) {
                result = datum;
                break;
            }
        }

        if (result == null) {
            return;
        }
        // requireActivity throws if the fragment is no longer attached when the tap arrives.
        ToolsMakerProcess.Build()
                .addExtraFlags(64)
                .openDIY(requireActivity(), null, result, "pe", "PE", null);
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anim_template, container, false);
    }

    /**
     * Returns the file names that AssetManager.list reports for the "anim" directory. Any failure,
     * including a null listing that makes Arrays.asList throw, is caught, and an empty list is
     * returned.
     */
    private List<String> getAssetsTemplateList() {
        List<String> templateList = new ArrayList<>();
        try {
            AssetManager am = requireContext().getAssets();
            String[] anims = am.list("anim");

            List<String> list = Arrays.asList(anims);
            templateList.clear();

            templateList.addAll(list);

            Logger.d(TAG, "asset anims:" + Arrays.toString(anims));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return templateList;
    }

    private void initView(View view) {
        mAdapter = new AnimTemplateAdapter(templateList, getLayoutInflater(), itemClick);
        mTemplateRV = view.findViewById(R.id.template_rv);
        mTemplateRV.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mTemplateRV.setAdapter(mAdapter);
        // The list is filled after the adapter is attached, so notifyDataSetChanged is needed for
        // the grid to show the templates.
        templateList.clear();
        templateList.addAll(getAssetsTemplateList());
        mAdapter.notifyDataSetChanged();
        view.findViewById(R.id.back).setOnClickListener(v -> {
           AnalysisManager.sendEvent("AnimTemplate_Back_Click");
           requireActivity().finish();
        });
    }

    @Override
    public void onPageSelected(boolean selected) {
        // This is called by the host pager and may arrive before onViewCreated has set the grid;
        // in that case it is ignored.
        if (mTemplateRV == null) {
            return;
        }
        if (selected) {
            AnimationUtils.fadeShow(mTemplateRV, null);
        }else {
            AnimationUtils.fadeHide(mTemplateRV, null);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
}
