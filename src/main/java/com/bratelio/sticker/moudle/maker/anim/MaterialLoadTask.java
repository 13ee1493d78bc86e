/*
 * Walks a sticker template's materials and turns each one into a sticker mark on the fragment's
 * draw view, choosing how by the material's kind string. Emoji text is drawn into a fresh square
 * bitmap. Meme and xmas images are decoded from the app's assets. Online memes are handed to
 * ImageLoader with a MaterialDownloadListener, so their mark is added by that listener rather than
 * in this loop. Text materials go through the fragment's text-style renderer, whose callback adds
 * the mark. Each mark is then placed with applyRegion using the material's region. Unknown kinds,
 * and materials missing their URI or text, are skipped.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.moudle.maker.Material;
import com.bratelio.sticker.moudle.maker.StickerBitmap;
import com.bratelio.sticker.moudle.maker.StickerTemplate;
import com.bratelio.sticker.moudle.maker.TextStyle;
import com.bratelio.sticker.moudle.maker.photo.StyleTextBg;
import com.bratelio.sticker.moudle.maker.photo.StyleTextColor;
import com.bratelio.sticker.moudle.maker.photo.StyleTextShadow;
import com.bratelio.sticker.moudle.maker.photo.StyleTextStroke;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.widgets.photoeditor.StickerMark;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

class MaterialLoadTask extends InjectUITask {

    final AnimMakerFragment fragment;

    final StickerTemplate template;
    final String path;

    MaterialLoadTask(AnimMakerFragment fragment, StickerTemplate template, String path) {

        this.fragment = fragment;
        this.template = template;
        this.path = path;
    }

    @Override
    public void run() {
        List<Material> materials = template.getMaterials();
        // A null or empty material list adds no marks at all.
        if (materials == null || materials.isEmpty()) return;
        for (Material material : materials) {
            switch (material.getMaterial()) {
                case "emoji": {
                    String uri = material.getUri();
                    if (!TextUtils.isEmpty(uri)) {
                        // The emoji canvas is a fixed 170-pixel square regardless of screen
                        // density, while the text size is converted from 44dp through dip2px.
                        int len = 170;
                        Bitmap b = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(b);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setTextSize(Utils.dip2px(44.0F));
                        // The x value of 85 centres the glyph horizontally because the paint is
                        // centre-aligned. For y, ascent is negative, so subtracting half of
                        // descent plus ascent moves the baseline down to centre the glyph
                        // vertically. For example, with ascent -40 and descent 10, y = 85 - (-30 /
                        // 2) = 100.
                        c.drawText(uri, c.getWidth() / 2, (int)
                                (c.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2), paint);
                        StickerBitmap stickerBitmap = new StickerBitmap(StickerBitmap.TYPE_EMOJI, uri, b);
                        StickerMark mark = fragment.mDrawView.addImageStickerMark(stickerBitmap, path);
                        fragment.applyRegion(material.getRegion(), mark, false);
                    }
                    break;
                }
                case "meme": {
                    String uri = material.getUri();
                    if (uri == null) break;
                    // Try-with-resources closes the asset stream. A missing asset throws
                    // IOException, which is caught, so only this material is dropped and the loop
                    // continues.
                    try (InputStream is = fragment.getResources().getAssets().open(uri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        StickerBitmap stickerBitmap = new StickerBitmap(StickerBitmap.TYPE_MEME, uri, bitmap);
                        StickerMark mark = fragment.mDrawView.addImageStickerMark(stickerBitmap, path);
                        fragment.applyRegion(material.getRegion(), mark, false);
                    } catch (IOException ignored) {
                    }
                    break;
                }

                case "meme_online": {
                    // Catching Throwable means any failure while starting the download skips just
                    // this material. The break on a null URI leaves the switch, not the loop.
                    try {
                        String uri = material.getUri();
                        if (uri == null) break;
                        // Passing this task gives the listener access to the fragment and path,
                        // which it needs to add the mark later.
                        ImageLoader.downloadImage(uri, new MaterialDownloadListener(this, uri, material));
                    } catch (Throwable e) {
                    }
                    break;
                }
                case "xmas": {
                    String uri = material.getUri();
                    if (uri == null) break;
                    try (InputStream is = fragment.getResources().getAssets().open(uri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        StickerBitmap stickerBitmap = new StickerBitmap(StickerBitmap.TYPE_XMAS, uri, bitmap);
                        StickerMark mark = fragment.mDrawView.addImageStickerMark(stickerBitmap, path);
                        fragment.applyRegion(material.getRegion(), mark, false);
                    } catch (IOException ignored) {
                    }
                    break;
                }
                case "text":
                    String text = material.getText();
                    TextStyle textStyle = material.getTextStyle();
                    // Both non-empty text and a style are required; if either is missing, the
                    // material is silently skipped.
                    if (!TextUtils.isEmpty(text) && textStyle != null) {
                        fragment.createTextBitmap_TextStyle(text, textStyle, (bitmap, text1, textColor, textStroke, textBg, textShadow, textWidth, biasX, biasY)
                                -> addTextStickerMark(path, material, bitmap, text1, textColor, textStroke, textBg, textShadow, textWidth, biasX, biasY));
                    }
                    break;
            }
        }
    }

    /**
     * Target of the text renderer's callback. It passes the rendered bitmap together with its
     * colour, stroke, background, shadow, width and bias offsets to the draw view, so the mark
     * keeps its styling, then places it like the image branches do.
     */
    private void addTextStickerMark(String path, Material material, Bitmap bitmap, String text, StyleTextColor textColor, StyleTextStroke textStroke, StyleTextBg textBg, StyleTextShadow textShadow, float textWidth, int biasX, int biasY) {
        StickerMark mark = fragment.mDrawView.addBitmapStickerMark(
                bitmap,
                text,
                textColor,
                textStroke,
                textBg,
                textShadow,
                textWidth,
                biasX,
                biasY,
                true,
                path
        );
        fragment.applyRegion(material.getRegion(), mark, false);
    }

}
