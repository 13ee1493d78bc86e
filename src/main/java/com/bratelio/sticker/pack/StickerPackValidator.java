/*
 * Validation runs in a fixed order and stops at the first broken rule: identifier, publisher and
 * name, then the optional links and email, then the tray image, then the sticker count and each
 * sticker. Image checks read the whole file through StickerPackLoader.fetchStickerAsset, so only
 * files reachable through the provider pass. ImageHeader parses just the first bytes for kind,
 * size and animation; pixels are never decoded. I/O failures are rewrapped, so callers only need
 * to catch IllegalStateException.
 */
package com.bratelio.sticker.pack;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks a pack against the rules of the messaging app before it is offered there: identifier,
 * name and publisher, the tray image, the number of stickers and, for each sticker, its file
 * (WebP, 512 x 512, within the size limit, animated exactly when the pack is) and its emojis.
 * The files are read through StickerContentProvider, as the messaging app reads them. Every
 * broken rule throws IllegalStateException with the reason.
 */
public class StickerPackValidator {
    /**
     * Limits are in KiB and are compared after multiplying by ONE_KIBIBYTE: 100 KiB is 102400
     * bytes, and a file of exactly that size passes because the checks use >.
     */
    public static final int STICKER_FILE_SIZE_LIMIT_KB = 100;
    public static final int ANIMATED_STICKER_FILE_SIZE_LIMIT_KB = 500;
    public static final int EMOJI_MAX_LIMIT = 3;
    /**
     * With a minimum of 0, a sticker with no emojis, or a null emoji list, passes.
     */
    public static final int EMOJI_MIN_LIMIT = 0;
    public static final int IMAGE_HEIGHT = 512;
    public static final int IMAGE_WIDTH = 512;
    /**
     * The number of stickers must be from 3 to 30 inclusive.
     */
    public static final int STICKER_SIZE_MIN = 3;
    public static final int STICKER_SIZE_MAX = 30;
    public static final int CHAR_COUNT_MAX = 128;
    public static final long ONE_KIBIBYTE = 1024;
    public static final int TRAY_IMAGE_FILE_SIZE_MAX_KB = 50;
    public static final int TRAY_IMAGE_DIMENSION_MIN = 24;
    public static final int TRAY_IMAGE_DIMENSION_MAX = 512;

    /**
     * Matches letters, digits and underscore (\w), plus hyphen, dot, comma, apostrophe and space.
     * For example, "my pack_1" passes and "pack:1" fails; the whole identifier must match.
     */
    private static final Pattern IDENTIFIER_PATTERN = Pattern.compile("[\\w\\-.,' ]+");

    public static void verifyStickerPackValidity(@NonNull Context context, @NonNull StickerPack stickerPack)
            throws IllegalStateException {
        String identifier = stickerPack.getIdentifier();
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalStateException("sticker pack identifier is empty");
        }
        if (identifier.length() > CHAR_COUNT_MAX) {
            throw new IllegalStateException("sticker pack identifier cannot exceed " + CHAR_COUNT_MAX + " characters");
        }
        if (!IDENTIFIER_PATTERN.matcher(identifier).matches()) {
            throw new IllegalStateException("sticker pack identifier can only contain letters, digits, "
                    + "spaces and _ - . , ' : " + identifier);
        }
        // Publisher is checked before name. Each must have 1 to 128 characters.
        checkStringField(stickerPack.getPublisher(), "sticker pack publisher", identifier);
        checkStringField(stickerPack.getName(), "sticker pack name", identifier);
        // Only presence is checked here; the tray file itself is checked in checkTrayImage.
        if (TextUtils.isEmpty(stickerPack.getTrayImageFile())) {
            throw new IllegalStateException("sticker pack tray id is empty, sticker pack identifier:" + identifier);
        }
        // Each link may be empty; a non-empty one must match Patterns.WEB_URL.
        checkUrl(stickerPack.getAndroidPlayStoreLink(), "android play store link");
        checkUrl(stickerPack.getIosAppStoreLink(), "iOS app store link");
        checkUrl(stickerPack.getPublisherWebsite(), "publisher website");
        checkUrl(stickerPack.getPrivacyPolicyWebsite(), "privacy policy website");
        checkUrl(stickerPack.getLicenseAgreementWebsite(), "license agreement website");
        if (!TextUtils.isEmpty(stickerPack.getPublisherEmail())
                && !Patterns.EMAIL_ADDRESS.matcher(stickerPack.getPublisherEmail()).matches()) {
            throw new IllegalStateException("publisher email is not valid: " + stickerPack.getPublisherEmail());
        }

        // The tray file is read before the sticker count is checked, so a pack with too few
        // stickers still has its tray image opened first.
        checkTrayImage(context, stickerPack);

        List<Sticker> stickers = stickerPack.getStickers();
        // A null sticker list counts as 0 and fails the minimum of 3, so the loop below never sees
        // null.
        int count = stickers == null ? 0 : stickers.size();
        if (count < STICKER_SIZE_MIN || count > STICKER_SIZE_MAX) {
            throw new IllegalStateException("sticker pack sticker count should be between "
                    + STICKER_SIZE_MIN + " to " + STICKER_SIZE_MAX + " inclusive, it currently has "
                    + count + ", sticker pack identifier:" + identifier);
        }
        for (Sticker sticker : stickers) {
            validateSticker(context, identifier, sticker, stickerPack.isAnimatedStickerPack());
        }
    }

    /**
     * Rejects null or empty values and values longer than CHAR_COUNT_MAX (128) characters; what
     * names the field in the message.
     */
    private static void checkStringField(String value, String what, String identifier) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalStateException(what + " is empty, sticker pack identifier:" + identifier);
        }
        if (value.length() > CHAR_COUNT_MAX) {
            throw new IllegalStateException(what + " cannot exceed " + CHAR_COUNT_MAX
                    + " characters, sticker pack identifier:" + identifier);
        }
    }

    private static void checkUrl(String url, String what) {
        if (!TextUtils.isEmpty(url) && !Patterns.WEB_URL.matcher(url).matches()) {
            throw new IllegalStateException(what + " is not a valid url: " + url);
        }
    }

    /**
     * Reads the whole file as bytes. IOException and IllegalArgumentException become
     * IllegalStateException with the cause kept; other exceptions pass through unchanged.
     */
    private static byte[] readFile(Context context, String identifier, String fileName, String what) {
        try {
            return StickerPackLoader.fetchStickerAsset(identifier, fileName, context.getContentResolver());
        } catch (IOException | IllegalArgumentException e) {
            throw new IllegalStateException("cannot open " + what + ", " + fileName
                    + ", sticker pack identifier:" + identifier, e);
        }
    }

    private static void checkTrayImage(Context context, StickerPack stickerPack) {
        String identifier = stickerPack.getIdentifier();
        String tray = stickerPack.getTrayImageFile();
        // The suffix test is case-sensitive, so "tray.PNG" is rejected.
        if (!tray.endsWith(".png") && !tray.endsWith(".webp")) {
            throw new IllegalStateException("tray image should be png or webp: " + tray);
        }
        byte[] bytes = readFile(context, identifier, tray, "tray image");
        // 50 KiB is 51200 bytes; a larger tray file fails before its header is read.
        if (bytes.length > TRAY_IMAGE_FILE_SIZE_MAX_KB * ONE_KIBIBYTE) {
            throw new IllegalStateException("tray image should be less than " + TRAY_IMAGE_FILE_SIZE_MAX_KB
                    + " KB, tray image file: " + tray);
        }
        // Null means the bytes are neither PNG nor a WebP form that ImageHeader knows. The
        // header's kind is not compared with the file extension.
        ImageHeader header = ImageHeader.read(bytes);
        if (header == null) {
            throw new IllegalStateException("tray image is not a png or webp image: " + tray);
        }
        // Width and height must each be from 24 to 512 inclusive; the tray need not be square.
        if (header.width > TRAY_IMAGE_DIMENSION_MAX || header.width < TRAY_IMAGE_DIMENSION_MIN) {
            throw new IllegalStateException("tray image width should be between " + TRAY_IMAGE_DIMENSION_MIN
                    + " and " + TRAY_IMAGE_DIMENSION_MAX + " pixels, current tray image width is "
                    + header.width + ", tray image file: " + tray);
        }
        if (header.height > TRAY_IMAGE_DIMENSION_MAX || header.height < TRAY_IMAGE_DIMENSION_MIN) {
            throw new IllegalStateException("tray image height should be between " + TRAY_IMAGE_DIMENSION_MIN
                    + " and " + TRAY_IMAGE_DIMENSION_MAX + " pixels, current tray image height is "
                    + header.height + ", tray image file: " + tray);
        }
    }

    private static void validateSticker(Context context, String identifier, Sticker sticker, boolean animatedPack) {
        List<String> emojis = sticker.getEmojis();
        // A null emoji list counts as zero, and since the minimum is 0 only more than 3 emojis
        // fails.
        int emojiCount = emojis == null ? 0 : emojis.size();
        if (emojiCount > EMOJI_MAX_LIMIT || emojiCount < EMOJI_MIN_LIMIT) {
            throw new IllegalStateException("emoji count exceed limit, sticker pack identifier:" + identifier
                    + ", filename:" + sticker.getImageFileName());
        }
        String fileName = sticker.getImageFileName();
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalStateException("no file path for sticker, sticker pack identifier:" + identifier);
        }
        // Case-sensitive suffix check; "a.WEBP" is rejected.
        if (!fileName.endsWith(".webp")) {
            throw new IllegalStateException("sticker should be a webp image, sticker pack identifier:"
                    + identifier + ", filename:" + fileName);
        }
        byte[] bytes = readFile(context, identifier, fileName, "sticker");
        ImageHeader header = ImageHeader.read(bytes);
        // The header must be WebP, so PNG bytes saved under a .webp name fail here.
        if (header == null || !header.webp) {
            throw new IllegalStateException("sticker is not a webp image, sticker pack identifier:"
                    + identifier + ", filename:" + fileName);
        }
        // The limit follows the header: animated files may be 500 KiB (512000 bytes), static files
        // 100 KiB (102400 bytes). Size is checked before the pack-type match, so a 300 KiB
        // animated sticker in a static pack fails on the animation rule, not on size.
        long limitKb = header.animated ? ANIMATED_STICKER_FILE_SIZE_LIMIT_KB : STICKER_FILE_SIZE_LIMIT_KB;
        if (bytes.length > limitKb * ONE_KIBIBYTE) {
            throw new IllegalStateException("sticker should be less than " + limitKb + " KB, sticker pack identifier:"
                    + identifier + ", filename:" + fileName);
        }
        // Stickers must be exactly 512 by 512.
        if (header.width != IMAGE_WIDTH || header.height != IMAGE_HEIGHT) {
            throw new IllegalStateException("sticker should be " + IMAGE_WIDTH + " x " + IMAGE_HEIGHT
                    + " pixels, current size is " + header.width + " x " + header.height
                    + ", sticker pack identifier:" + identifier + ", filename:" + fileName);
        }
        // Every sticker must be of the pack's kind: animated stickers only in animated packs,
        // static ones only in static packs.
        if (header.animated != animatedPack) {
            throw new IllegalStateException((animatedPack
                    ? "animated pack holds a static sticker" : "static pack holds an animated sticker")
                    + ", sticker pack identifier:" + identifier + ", filename:" + fileName);
        }
    }

    /**
     * Width, height and kind of a PNG or WebP image, read from its header.
     */
    static final class ImageHeader {
        final int width;
        final int height;
        final boolean webp;
        final boolean animated;

        private ImageHeader(int width, int height, boolean webp, boolean animated) {
            this.width = width;
            this.height = height;
            this.webp = webp;
            this.animated = animated;
        }

        /**
         * PNG needs at least 24 bytes and WebP at least 30; shorter arrays give null, so every
         * offset read below is within bounds.
         */
        static ImageHeader read(byte[] b) {
            // PNG width and height are big-endian at bytes 16 to 19 and 20 to 23; for example, 00
            // 00 02 00 gives 512. A PNG is reported as neither WebP nor animated, so it can never
            // pass the sticker check.
            if (b.length >= 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
                // IHDR follows the 8-byte signature: length, "IHDR", then big-endian width, height.
                return new ImageHeader(be32(b, 16), be32(b, 20), false, false);
            }
            // Only the "RIFF" tag at byte 0 and "WEBP" at byte 8 are checked; the RIFF size at
            // bytes 4 to 7 is not read.
            if (b.length < 30 || b[0] != 'R' || b[1] != 'I' || b[2] != 'F' || b[3] != 'F'
                    || b[8] != 'W' || b[9] != 'E' || b[10] != 'B' || b[11] != 'P') {
                return null;
            }
            // The four bytes at offset 12 name the first chunk, and that name picks the branch
            // below.
            String chunk = new String(b, 12, 4);
            switch (chunk) {
                case "VP8X": {
                    // Byte 20 holds the flags, and bit 0x02 marks animation. Width and height are
                    // stored minus one as 24-bit little-endian values at 24 and 27; for example,
                    // ff 01 00 gives 511 + 1 = 512.
                    boolean animated = (b[20] & 0x02) != 0;
                    int width = 1 + le24(b, 24);
                    int height = 1 + le24(b, 27);
                    return new ImageHeader(width, height, true, animated);
                }
                // The low 14 bits of each 16-bit value are the size, and the top two bits are
                // dropped; for example, bytes 00 02 at 26 give 512. This form is never reported as
                // animated.
                case "VP8 ": {
                    // Key frame: 3-byte frame tag, start code 9d 01 2a, then 14-bit width, height.
                    int width = le16(b, 26) & 0x3fff;
                    int height = le16(b, 28) & 0x3fff;
                    return new ImageHeader(width, height, true, false);
                }
                // Bytes 21 to 24 are read as one little-endian int. A 512 by 512 image stores 511
                // in bits 0 to 13 and 511 in bits 14 to 27.
                case "VP8L": {
                    // Signature 0x2f, then 14 bits width - 1 and 14 bits height - 1.
                    int bits = (b[21] & 0xff) | (b[22] & 0xff) << 8 | (b[23] & 0xff) << 16 | (b[24] & 0xff) << 24;
                    int width = (bits & 0x3fff) + 1;
                    int height = ((bits >> 14) & 0x3fff) + 1;
                    return new ImageHeader(width, height, true, false);
                }
                // Any other first chunk yields null, and the callers turn that into a "not a webp
                // image" failure.
                default:
                    return null;
            }
        }

        /**
         * Reads four bytes as a big-endian int; the & 0xff masks stop Java's signed bytes from
         * spreading their sign into the upper bits.
         */
        private static int be32(byte[] b, int i) {
            return (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
        }

        private static int le24(byte[] b, int i) {
            return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16;
        }

        private static int le16(byte[] b, int i) {
            return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8;
        }
    }
}
