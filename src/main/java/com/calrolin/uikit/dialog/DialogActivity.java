/*
 * A FragmentActivity whose onCreate only calls the superclass and sets no layout or views of its
 * own.
 */
package com.calrolin.uikit.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class DialogActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
