/*
 * One row of a list dialog. The setters only store fields and return this, and getView reads them
 * to build a new row view on each call, so changes made after getView leave rows already built as
 * they are.
 */
package com.calrolin.uikit.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.ITextView;

public class ListDialogItem implements IDialogItem {
    private IDialogItemCallback mCallback;
    private Drawable mIcon;
    private int mIconResId;
    private int mItemTag;
    private String mName;

    @SuppressWarnings("RedundantThrows")
    @Override
    public View getView(Context context) {
        ListItemView layout = new ListItemView(context);
        layout.nameView.setText(mName);
        layout.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap on the name does nothing; otherwise the callback
                // gets mItemTag, which is 0 unless setItemTag was called.
                if (mCallback == null) return;
                mCallback.onSelect(mItemTag);
            }
        });
        Drawable icon = mIcon;
        // A Drawable given through setIcon wins; the resource id is tried only without one, and a
        // failed lookup, such as the default id 0, is swallowed so the row just has no icon.
        if (icon == null) {
            try {
                icon = context.getResources().getDrawable(mIconResId);
            } catch (Exception ignored) {
            }
        }
        if (icon != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            layout.nameView.setCompoundDrawables(icon, null, null, null);
        }

        return layout;
    }

    class ListItemView extends LinearLayout {
        ITextView nameView;
        View lineView;

        ListItemView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            // Inflates the row layout with this view as parent, so its children attach directly to
            // the vertical layout.
            LayoutInflater.from(context).inflate(R.layout.uikit_item_list_dialog, this);
            nameView = findViewById(R.id.item_name);
            lineView = findViewById(R.id.item_line);
        }
    }

    public ListDialogItem setCallback(IDialogItemCallback callback) {
        mCallback = callback;
        return this;
    }

    public ListDialogItem setIcon(Drawable icon) {
        mIcon = icon;
        return this;
    }

    public ListDialogItem setIconResId(int iconResId) {
        mIconResId = iconResId;
        return this;
    }

    public ListDialogItem setItemTag(int itemTag) {
        mItemTag = itemTag;
        return this;
    }

    public ListDialogItem setName(String name) {
        mName = name;
        return this;
    }
}
