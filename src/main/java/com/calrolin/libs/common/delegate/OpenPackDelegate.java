/*
 * Declares one operation that opens a pack by id, given a context, a from value and optional
 * extras.
 */
package com.calrolin.libs.common.delegate;

import android.content.Context;
import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

public interface OpenPackDelegate {

    void openPack(Context context, String id, String from,@Nullable Bundle bundle);
}
