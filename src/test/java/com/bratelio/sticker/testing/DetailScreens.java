package com.bratelio.sticker.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.helper.WhitelistCheck;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Pack and sticker screens of the detail tests: opened as the app opens them, their dialogs, and the messaging app. */
public final class DetailScreens {
    private DetailScreens() {
    }

    /** The packs WhatsApp holds, as its whitelist provider answers them. */
    static final Set<String> ADDED = ConcurrentHashMap.newKeySet();

    /** WhatsApp on the device, with the whitelist provider it answers "is this pack added" through. */
    public static void installWhatsApp() {
        ADDED.clear();
        PackageInfo wa = new PackageInfo();
        wa.packageName = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wa);
        ProviderInfo info = new ProviderInfo();
        info.authority = wa.packageName + ".provider.sticker_whitelist_check";
        info.packageName = wa.packageName;
        info.name = Whitelist.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(Whitelist.class).create(info);
    }

    /** WhatsApp adds the pack (as it does before it answers OK to the add-pack intent). */
    public static void whatsAppAdds(String packId) {
        ADDED.add(packId);
    }

    /** WhatsApp's whitelist provider: result 1 for a pack it holds. */
    public static class Whitelist extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{ADDED.contains(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The pack detail as ContentOpener.openPack starts it (lists, links, push). */
    public static <T extends android.app.Activity> ActivityController<T> open(Class<T> cls) {
        Intent intent = PackScreens.nextStarted(15000);
        assertNotNull("nothing started", intent);
        assertTrue(intent.getComponent().getClassName(), cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup();
    }

    public static <T extends android.app.Activity> ActivityController<T> openPack(Class<T> cls, String packId) {
        ContentOpener.openPack(RuntimeEnvironment.getApplication(), packId, "Test");
        return open(cls);
    }

    public static <T extends android.app.Activity> ActivityController<T> openSticker(Class<T> cls, String stickerId) {
        ContentOpener.openSticker(RuntimeEnvironment.getApplication(), stickerId, null, null, true, "Test",
                null, -1, -1, null, null);
        return open(cls);
    }

    /** The shown dialog of the fragment tagged tag, waiting for it; null if none came. */
    public static DialogFragment dialog(FragmentManager fm, String tag) {
        DialogFragment[] found = new DialogFragment[1];
        PackScreens.idleUntil(() -> (found[0] = (DialogFragment) fm.findFragmentByTag(tag)) != null
                && found[0].getDialog() != null && found[0].getDialog().isShowing(), 10000);
        return found[0];
    }

    /** A view of a dialog, waiting until it is shown. */
    public static View shown(DialogFragment dialog, int id) {
        View[] v = new View[1];
        if (!PackScreens.idleUntil(() -> (v[0] = dialog.getDialog().findViewById(id)) != null
                && v[0].isShown() && v[0].getWidth() > 0, 10000)) {
            throw new AssertionError("not shown: " + v[0] + "\n" + dump(dialog.getDialog().getWindow().getDecorView(), ""));
        }
        return v[0];
    }

    /** Waits until the view (of the activity or a dialog) is shown and can take a tap. */
    public static View shown(View v) {
        if (!PackScreens.idleUntil(() -> v.isShown() && v.getWidth() > 0 && v.hasOnClickListeners(), 15000)) {
            throw new AssertionError("not shown: " + v + " listener " + v.hasOnClickListeners() + "\n" + dump(v.getRootView(), ""));
        }
        return v;
    }

    /** Leaves the screen by back, as the user does; the system then stops and destroys the finished page. */
    public static void leave(ActivityController<? extends android.app.Activity> screen) {
        android.app.Activity page = screen.get();
        Finger.back(page);
        if (!page.isFinishing()) {
            // Once enough detail pages are open, back is the close button: it returns to the main screen,
            // which finishes the pages above it.
            Intent main = shadowOf(page).getNextStartedActivity();
            assertTrue("back neither finished the page nor returned to the main screen: " + main, main != null
                    && main.getComponent().getClassName().endsWith(".MainActivity")
                    && (main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
        // The system stops and destroys the finished page once its closing transition is over (a second here).
        screen.pause();
        PackScreens.idleUntil(() -> false, 1000);
        screen.stop().destroy();
        PackScreens.idleUntil(() -> false, 600);
    }

    /** The views under root, one a line: class, id, visibility, size, text. */
    public static String dump(View v, String indent) {
        StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
        try {
            if (v.getId() != View.NO_ID) b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        } catch (RuntimeException ignored) {
        }
        b.append(' ').append(v.getVisibility() == View.VISIBLE ? "V" : v.getVisibility() == View.GONE ? "G" : "I")
                .append(' ').append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v instanceof android.widget.TextView) b.append(" \"").append(((android.widget.TextView) v).getText()).append('"');
        b.append('\n');
        if (v instanceof android.view.ViewGroup && v.getVisibility() != View.GONE) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  "));
            }
        }
        return b.toString();
    }
}
