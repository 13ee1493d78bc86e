/*
 * Confirmation dialog whose positive button dismisses it, stores an agreed-to-terms flag in
 * LiteCache and then runs the caller's listener; the terms text is shown with tappable links only
 * until that flag has been stored.
 */
package com.bratelio.sticker.moudle.dialogs;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.calrolin.common.litecache.LiteCache;
import com.calrolin.libs.stickerpackuser.R;
import com.calrolin.uikit.dialog.BaseDialog;

public class UploadDialog extends BaseDialog {

    private final static String AGREE_TOS = "agree_tos";
    private View.OnClickListener mPositiveListener;
    public UploadDialog(Context context) {
        super(context, R.style.Base_DialogTheme);
    }

    @Override
    protected void initView() {
        mContentView = View.inflate(getContext(), R.layout.upload_dialog, null);
        TextView mPositive = mContentView.findViewById(R.id.positive);
        mPositive.setOnClickListener(v -> {
            dismiss();
            // With no listener set, a click only dismisses: the flag is not stored, so the terms
            // text keeps showing on later dialogs.
            if(mPositiveListener == null) return;
            LiteCache.getInstance().set(AGREE_TOS, Boolean.TRUE);

            mPositiveListener.onClick(v);

        });

        TextView tosText = mContentView.findViewById(R.id.tos_txt);
        if(!LiteCache.getInstance().getBoolean(AGREE_TOS, false)) {
            tosText.setText(Html.fromHtml(getContext().getResources().getString(R.string.upload_dialog_tos_all)));
            // LinkMovementMethod is what lets the links parsed from the HTML string respond to
            // taps.
            tosText.setMovementMethod(LinkMovementMethod.getInstance());
            tosText.setVisibility(View.VISIBLE);
        } else {
            tosText.setVisibility(View.GONE);
        }


    }

    public void onPositive(View.OnClickListener listener) {
        mPositiveListener = listener;
    }
}
