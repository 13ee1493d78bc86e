/*
 * Keeps a list of committed tags and shows them as ReplacementSpan chips ahead of the text still
 * being typed. After each edit the watcher calls syncTags. It reads intact chips back from their
 * spans and commits newly separated plain text. If anything changed, it calls render to rebuild
 * the whole text. mUpdating is set during render so its own setText does not re-enter syncTags.
 */
package com.calrolin.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An edit text that turns what is typed into tags: a newline or comma commits the text typed
 * since the last tag as a new tag (trimmed; blank text and repeats are dropped), drawn as a
 * rounded chip. Deleting into a chip removes that tag.
 */
public class TagsEditText extends AppCompatEditText {
    private static final int CHIP_COLOR = 0x1F000000;

    private final List<String> mTags = new ArrayList<>();
    private boolean mUpdating;

    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!mUpdating) {
                syncTags(s);
            }
        }
    };

    public TagsEditText(Context context) {
        super(context);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(mWatcher);
    }

    /**
     * Replaces all tags; text typed but not committed is dropped.
     */
    public void setTags(String... tags) {
        mTags.clear();
        if (tags != null) {
            for (String tag : tags) {
                addTag(tag);
            }
        }
        render("");
    }

    /**
     * The committed tags, in order. Text not yet committed is not included.
     */
    public List<String> getTags() {
        return new ArrayList<>(mTags);
    }

    private void addTag(String tag) {
        if (tag == null) {
            return;
        }
        String trimmed = tag.trim();
        // e.g. "  java " is stored as "java"; a second "java" or a blank "  " is ignored.
        if (!trimmed.isEmpty() && !mTags.contains(trimmed)) {
            mTags.add(trimmed);
        }
    }

    /**
     * Rebuilds the tag list from the chips still intact in the text, then commits every
     * separator-terminated piece of the plain text.
     */
    private void syncTags(Editable s) {
        TagSpan[] spans = s.getSpans(0, s.length(), TagSpan.class);
        // Sorting by position keeps tags in on-screen chip order.
        Arrays.sort(spans, (a, b) -> s.getSpanStart(a) - s.getSpanStart(b));
        boolean[] inChip = new boolean[s.length()];
        List<String> kept = new ArrayList<>();
        boolean changed = false;
        for (TagSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            // Characters under any span leave the plain text even if the chip no longer matches,
            // so a partly deleted chip vanishes whole.
            for (int i = Math.max(0, start); i < end && i < inChip.length; i++) {
                inChip[i] = true;
            }
            // A chip counts only if non-empty and still spelling its tag; deleting one letter of
            // "java" leaves "jav", dropping the tag.
            if (end > start && s.subSequence(start, end).toString().equals(span.tag)) {
                kept.add(span.tag);
            } else {
                changed = true;
            }
        }
        // Catches chips deleted entirely, whose spans are gone and so never set changed above.
        if (kept.size() != mTags.size()) {
            changed = true;
        }
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (!inChip[i]) {
                plain.append(s.charAt(i));
            }
        }
        String pending = plain.toString();
        mTags.clear();
        mTags.addAll(kept);
        // Example: chips [a] and plain "b,c" give lastSeparator 1, commit "b" and leave "c",
        // rendering [a][b] then "c".
        int lastSeparator = Math.max(pending.lastIndexOf('\n'), pending.lastIndexOf(','));
        if (lastSeparator >= 0) {
            for (String piece : pending.substring(0, lastSeparator).split("[\n,]")) {
                addTag(piece);
            }
            pending = pending.substring(lastSeparator + 1);
            changed = true;
        }
        if (changed) {
            // Pending text that is only whitespace is dropped on re-render.
            render(pending.trim().isEmpty() ? "" : pending);
        }
    }

    private void render(String pending) {
        // Without the flag, setText would fire the watcher and re-run syncTags on the text being
        // built; finally clears it even if rendering throws.
        mUpdating = true;
        try {
            SpannableStringBuilder text = new SpannableStringBuilder();
            for (String tag : mTags) {
                int start = text.length();
                text.append(tag);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at a chip's edges out of the chip.
                text.setSpan(new TagSpan(tag, getResources().getDisplayMetrics().density), start,
                        text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.append(pending);
            setText(text);
            setSelection(text.length());
        } finally {
            mUpdating = false;
        }
    }

    /**
     * The span keeps its tag so syncTags can compare it with the text it still covers.
     */
    private static class TagSpan extends ReplacementSpan {
        final String tag;
        private final float mPadding;
        private final float mMargin;
        private final RectF mRect = new RectF();

        TagSpan(String tag, float density) {
            this.tag = tag;
            mPadding = 8 * density;
            mMargin = 4 * density;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            // Text width, padding on both sides and a trailing margin; e.g. density 2 and 40px of
            // text give 16+40+16+8 = 80px, of which draw fills 72px.
            return Math.round(paint.measureText(text, start, end) + mPadding * 2 + mMargin);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            float width = paint.measureText(text, start, end) + mPadding * 2;
            // The shared paint's colour and style are restored so the text draws as before.
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            mRect.set(x, top, x + width, bottom);
            float radius = (bottom - top) / 2f;
            paint.setColor(CHIP_COLOR);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(mRect, radius, radius, paint);
            paint.setColor(color);
            paint.setStyle(style);
            canvas.drawText(text, start, end, x + mPadding, y, paint);
        }
    }
}
