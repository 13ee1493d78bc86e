/*
 * Shows a finished sticker bitmap, read from ObjectStore by the key in the "bitmap_key" extra, and
 * saves it when the save button is tapped. A missing key or a non-bitmap value shows a failure
 * toast and closes the screen. Saving scales the bitmap, compresses it into bytes, writes them to
 * an internal file with a random .webp name, registers that file with LocalStickerHelper, opens
 * PackEditPageActivity and finishes.
 */
package com.bratelio.sticker.moudle.maker.sticker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.moudle.maker.pack.connect.PackEditPageActivity;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class StickerMakerResultActivity extends PlatformBaseActivity {
    private final static String TAG = "StickerMakerResultActivity";

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_maker_result);
        ImageView preview = findViewById(R.id.preview);
        if(getIntent() != null && getIntent().hasExtra("bitmap_key")){
            Object bmp = ObjectStore.get(getIntent().getStringExtra("bitmap_key"));
            if(!(bmp instanceof Bitmap)){
                ToastUtils.shortShow(StickerMakerResultActivity.this, com.yalantis.ucrop.R.string.choose_failed);
                finish();
                return;
            }

            Bitmap oriBtm = (Bitmap) bmp;
            preview.setImageBitmap(oriBtm);
            findViewById(R.id.sticker_save_btn).setOnClickListener(v -> {
                Bitmap btm = null;
                try {

                    btm = BitmapUtils.scaleToSticker(oriBtm);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Compression writes into memory first so the whole byte array can be written
                    // to the internal file in one call.
                    BitmapUtils.compressBitmap(btm, baos, 100.f);

                    // A random UUID in the name keeps each saved sticker in its own file.
                    String fileName = "sticker_maker_" + UUID.randomUUID() + ".webp";
                    FileUtils.writeInternalFileData(fileName, baos.toByteArray());
                    LocalStickerHelper.saveMakerSticker(fileName);
                    PackEditPageActivity.start(this, "SMaker");
                    StickerMakerResultActivity.this.finish();
                } catch (Throwable e){
                    Logger.e(TAG, e);
                } finally {
                    // The scaled copy is recycled whether saving succeeded or failed; it stays
                    // null if scaling itself threw.
                    BitmapUtils.recycle(btm);
                }
            });
        } else {
            ToastUtils.shortShow(StickerMakerResultActivity.this, com.yalantis.ucrop.R.string.choose_failed);
            finish();
        }
    }
}
