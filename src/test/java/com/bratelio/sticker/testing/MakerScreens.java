package com.bratelio.sticker.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.utils.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The host's part for the maker screens' tests: a host activity, starts, settling. */
public final class MakerScreens {

    private MakerScreens() {
    }

    /**
     * A plain activity the app's start calls run from, once the app's launch has set up Fresco
     * (FlashActivity does it before any other screen shows).
     */
    public static FragmentActivity host() {
        ImageLoader.initFresco(RuntimeEnvironment.getApplication());
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Runs the main looper with its clock and gives the background threads real time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** The activity that the given one started last (null when none). */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names, then lets it settle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent, long settleMillis) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle(settleMillis);
        return controller;
    }

    /** A small real PNG in the app's files dir (the makers hand their results on by these names). */
    public static File png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The screen of the app that from (or the app) starts next, waiting up to millis for it (system requests, such as permissions, are passed over). */
    public static Intent awaitStarted(Activity from, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent intent = started(from);
        while ((intent == null || intent.getComponent() == null) && System.currentTimeMillis() < end) {
            settle(100);
            intent = started(from);
        }
        return intent != null && intent.getComponent() != null ? intent : null;
    }

    /** A sticker the user made before: a webp in the app's files, listed as the makers list them. */
    public static String localSticker() throws Exception {
        String name = "sticker_r_" + System.nanoTime() + ".webp";
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("stickers/empty_sticker.webp");
             FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), name))) {
            out.write(in.readAllBytes());   // a real webp, as the makers write (the app ships this one)
        }
        LocalStickerHelper.saveStickerOnlyPath(name);
        return name;
    }

    /** The app's created stickers now listed that were not in before. */
    public static List<String> madeSince(List<String> before) {
        List<String> made = new ArrayList<>(Arrays.asList(LocalStickerHelper.loadAllLocalStickers()));
        made.removeAll(before);
        return made;
    }

    /** Whether the sticker is among the app's created stickers (Mine's Created list). */
    public static boolean created(String name) {
        return com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource.getMineLocalSticker(name.replace(".webp", "")) != null;
    }

    /**
     * The window manager's part once a screen is up: it tells the screen's window that the user sees it. Robolectric
     * leaves windows app-invisible, so image views (Fresco's) never start loading their images.
     */
    public static void windowShown(Activity activity) throws InterruptedException {
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        settle(200);
    }

    /**
     * The web engine's part: it gives a WebView the frame its parent lays it out in. Robolectric's WebView has no
     * engine, which keeps the frame empty (0 x 0), so nothing could be drawn from it.
     */
    public static void webViewFramed(android.webkit.WebView web) {
        ReflectionHelpers.setField(android.view.View.class, web, "mRight", web.getLeft() + web.getMeasuredWidth());
        ReflectionHelpers.setField(android.view.View.class, web, "mBottom", web.getTop() + web.getMeasuredHeight());
    }

    /** The app's created stickers as listed now. */
    public static List<String> made() {
        return Arrays.asList(LocalStickerHelper.loadAllLocalStickers());
    }

    /** Stickers the user made before (files in the app's storage, listed as the makers list them). */
    public static List<String> localStickers(int count) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String name = "sticker_r_" + System.nanoTime() + ".webp";
            Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), name))) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 90, out);
            }
            com.bratelio.sticker.helper.LocalStickerHelper.saveStickerOnlyPath(name);
            names.add(name);
        }
        return names;
    }

    /** The local sticker, named with prefix, that was not among before; waits for the maker to store it (null when none). */
    public static String newSticker(List<String> before, String prefix, long millis) {
        String[] found = new String[1];
        PackScreens.idleUntil(() -> {
            for (String id : com.bratelio.sticker.helper.LocalStickerHelper.loadAllLocalStickers()) {
                if (id.startsWith(prefix) && !before.contains(id)) {
                    found[0] = id;
                }
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    /** The local stickers now. */
    public static List<String> localStickersNow() {
        return new ArrayList<>(Arrays.asList(com.bratelio.sticker.helper.LocalStickerHelper.loadAllLocalStickers()));
    }

    /** The view of the shown dialog fragment of this class under fm (or its children), waiting for it (null when none). */
    public static View dialog(androidx.fragment.app.FragmentManager fm, Class<?> cls, long millis) {
        View[] found = new View[1];
        PackScreens.idleUntil(() -> (found[0] = findDialog(fm, cls)) != null, millis);
        return found[0];
    }

    private static View findDialog(androidx.fragment.app.FragmentManager fm, Class<?> cls) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null && f.getView().isShown()) {
                return f.getView();
            }
            View inner = findDialog(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The activity of this class that from (or the app) started, waiting for it; other starts are passed over. */
    public static Intent started(Activity from, Class<?> cls, long millis) {
        Intent[] found = new Intent[1];
        PackScreens.idleUntil(() -> {
            Intent next;
            while ((next = started(from)) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    /** Scrolls the list to the row as a swipe would and gives the row's view once it is laid out (null when it is not). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        PackScreens.idleUntil(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null, 10000);
        return holder[0] == null ? null : holder[0].itemView;
    }

    /**
     * Types text into the Compose text field under root, as Finger.type does for a view: the field must show at a
     * size inside the window; the text goes in through the field's own set-text action, as a keyboard's input does.
     */
    @SuppressWarnings("unchecked")
    public static void typeCompose(View root, String text) {
        View[] holder = new View[1];
        SemanticsNode field = textField(root, holder);
        org.junit.Assert.assertTrue("no text field shown", field != null);
        Finger.reachable(holder[0], field.getBoundsInWindow());
        AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> set =
                field.getConfig().get(SemanticsActions.INSTANCE.getSetText());
        set.getAction().invoke(new AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SemanticsNode textField(View view, View[] holder) {
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            SemanticsNode found = textField(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
            if (found != null) {
                holder[0] = view;
                return found;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode found = textField(((ViewGroup) view).getChildAt(i), holder);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SemanticsNode textField(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = textField(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps, in the pack maker's sticker grid, the rows of these stickers (scrolling to each); gives how many it tapped. */
    public static int tapStickers(Activity page, List<String> names) throws Exception {
        RecyclerView grid = page.findViewById(com.dratetia.textsticker.R.id.sticker_list);
        List<String> left = new ArrayList<>(names);
        int tapped = 0;
        for (long end = System.currentTimeMillis() + 20000; !left.isEmpty() && System.currentTimeMillis() < end; ) {
            settle(100);
            for (int pos = 0; pos < grid.getAdapter().getItemCount() && !left.isEmpty(); pos++) {
                if (grid.getAdapter().getItemViewType(pos) != 1) continue;
                View row = row(grid, pos);
                if (row == null) continue;
                String shown = String.valueOf(row.findViewById(com.dratetia.textsticker.R.id.sticker_preview).getTag());
                for (String name : left) {
                    if (name.startsWith(shown) || shown.startsWith(name.replace(".webp", ""))) {
                        Finger.tap(row);
                        settle(100);
                        left.remove(name);
                        tapped++;
                        break;
                    }
                }
            }
        }
        return tapped;
    }

    /** The shown text view under root whose text is text (null when none). */
    public static View shownText(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the fragment of this class under fm or its children, waiting for it to show (null when it does not). */
    public static View fragmentView(androidx.fragment.app.FragmentManager fm, Class<?> cls) {
        return dialog(fm, cls, 10000);
    }

    /**
     * Fresco as on a device, for screens that wait for their images (call before host(), whose initFresco then finds
     * Fresco set up; the app's cache and downsampling settings are kept). Two parts of a device Robolectric lacks:
     * Fresco's native memory library (its buffers go to the Java heap instead) and a BitmapFactory that decodes into
     * the bitmap a caller hands it to reuse (inBitmap), without which Fresco's decoder fails every image with
     * IllegalStateException; this decoder decodes each image into a new bitmap.
     */
    public static void imagesDecoded() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app,
                com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(app)
                        .setMainDiskCacheConfig(com.facebook.cache.disk.DiskCacheConfig.newBuilder(app)
                                .setBaseDirectoryPath(app.getCacheDir()).setBaseDirectoryName("freso").build())
                        .setDownsampleEnabled(true)
                        .setResizeAndRotateEnabledForNetwork(true)
                        .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
                        .setImageDecoder((encoded, length, quality, options) -> new com.facebook.imagepipeline.image.CloseableStaticBitmap(
                                android.graphics.BitmapFactory.decodeStream(encoded.getInputStream()),
                                com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser.getInstance(), quality, 0))
                        .build());
    }

    /** Making a pack asks for a sign-in: Google, whose account picker is the host's part. */
    public static void signInWithGoogle(FragmentActivity page) {
        View login = dialog(page.getSupportFragmentManager(), com.bratelio.sticker.base.UserLoginBottomSheet.class, 10000);
        org.junit.Assert.assertNotNull("no sign-in sheet", login);
        Finger.tap(login.findViewById(com.dratetia.textsticker.R.id.google_btn));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(com.google.android.gms.auth.api.signin.AccountPickerActivity.class, pick.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        Finger.type((android.widget.EditText) form.getChildAt(1), "maker@example.com");
        Finger.tap(form.getChildAt(2));
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Three photos of size x size in the gallery (the media store), and the permission to read them. */
    public static void galleryPhotos(String prefix, int size) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        DeviceMediaStore.install();
        for (int i = 0; i < 3; i++) {
            File photo = new File(app.getFilesDir(), prefix + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(60 * i, 160, 90));
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            DeviceMediaStore.addImage(photo, null, null, size, size, 1700000000L + i);
        }
    }
}
