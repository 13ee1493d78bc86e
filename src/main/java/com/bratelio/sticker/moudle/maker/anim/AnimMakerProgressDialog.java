/*
 * Dialog that shows encoding progress and, on failure, swaps to an error message with a close
 * button that dismisses it. Views are looked up in onViewCreated, so setProgress and setErrorInfo
 * only work once the view exists.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dratetia.textsticker.R;

public class AnimMakerProgressDialog extends DialogFragment {
    private static final String TAG = "AnimMakerProgressDialog";

    private LinearProgressIndicator progressIndicator;
    private LinearLayout encodingContainer;
    private LinearLayout errorContainer;

    private View closeBtn;
    private TextView errorInfoTV;


    private void initView(View view) {
        progressIndicator = view.findViewById(R.id.progress_indicator);
        encodingContainer = view.findViewById(R.id.encoding_info_area);
        errorContainer = view.findViewById(R.id.error_message_area);
        // The close button id comes from the ucrop library's R class; the dialog layout must
        // contain a view with that id or closeBtn is null.
        closeBtn = view.findViewById(com.yalantis.ucrop.R.id.close_btn);
        errorInfoTV = view.findViewById(R.id.error_message);

        closeBtn.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Views are bound here, not in onCreateView; calling setErrorInfo or setProgress earlier would
     * hit null fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_anim_maker_progress, container, false);
    }

    /**
     * Hides the progress parts and shows the error text plus the close button, the only control
     * here that dismisses the dialog.
     */
    public void setErrorInfo(String info) {
        errorInfoTV.setText(info);
        encodingContainer.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        closeBtn.setVisibility(View.VISIBLE);
    }

    // (0, max)
    public void setProgress(int progress, int max) {
        // max is set before progress because ProgressBar clamps progress to the current max.
        progressIndicator.setMax(max);
        progressIndicator.setProgress(progress);
    }
}
