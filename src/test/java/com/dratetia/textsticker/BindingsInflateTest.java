/*
 * Inflates every generated view binding found on the class path and records the ones that fail.
 * For each package it lists the *Binding.class files in that package's folder. It calls the static
 * three-argument inflate method, or the two-argument one that merge-root layouts have, each time
 * into a fresh FrameLayout. A failure is unwound to its deepest cause. A ClassNotFoundException
 * for a class listed in build-excludes.txt is skipped: it counts neither as inflated nor as
 * failed. Any other failure is collected, so one run reports every broken binding at once. The
 * test passes only when at least one binding inflated and none failed.
 */
package com.dratetia.textsticker;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every view binding in the build inflates its layout through its own inflate method and finds its views. A layout
 * that names a view class of the project which still stays out of the build (build-excludes.txt) can't inflate yet.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /**
     * Packages whose binding classes are scanned; a package with no folder on the class path adds
     * nothing, because classesIn returns an empty list for it.
     */
    private static final String[] PACKAGES = {
            "com.dratetia.textsticker.databinding", "com.calrolin.uikit.databinding", "com.calrolin.collection.databinding",
            "com.calrolin.libs.common.databinding", "com.calrolin.libs.recovery.databinding",
            "com.calrolin.libs.stickerpackuser.databinding"};

    @Test
    public void everyBindingInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Layouts that use Fresco's drawee views need Fresco initialised before they can inflate.
        Fresco.initialize(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Read relative to the working directory; if the file is missing, readAllBytes throws and
        // the whole test fails before any binding is tried.
        String excluded = new String(Files.readAllBytes(Paths.get("build-excludes.txt")), StandardCharsets.UTF_8);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (String pkg : PACKAGES) {
            for (String name : classesIn(pkg)) {
                Class<?> binding = Class.forName(pkg + "." + name);
                try {
                    try {
                        Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                        // A generated inflate also binds each view by id and throws a
                        // NullPointerException naming the missing id, so this call checks both the
                        // inflation and the view lookups. attachToParent is false, so nothing
                        // stays in the throwaway parent.
                        inflate.invoke(null, inflater, new FrameLayout(activity), false);
                    } catch (NoSuchMethodException merge) {
                        // Bindings of layouts with a <merge> root have only this two-argument
                        // inflate, which always attaches to the parent it is given.
                        binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                                .invoke(null, inflater, new FrameLayout(activity));
                    }
                    inflated++;
                } catch (Throwable t) {
                    Throwable cause = t;
                    // Walks to the innermost cause, e.g. InvocationTargetException, then
                    // InflateException, then ClassNotFoundException, so that the check below sees
                    // the real reason.
                    while (cause.getCause() != null) {
                        cause = cause.getCause();
                    }
                    // The ClassNotFoundException message is the missing class's name; only when
                    // that class is listed as excluded is the failure dropped.
                    if (cause instanceof ClassNotFoundException && isExcluded(excluded, cause.getMessage())) {
                        continue;
                    }
                    failed.add(binding.getSimpleName() + ": " + cause);
                }
            }
        }
        // Guards against a scan that found nothing, which would otherwise pass with an empty
        // failure list.
        assertTrue("no binding found", inflated > 0);
        assertTrue(failed.size() + " bindings fail:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static boolean isExcluded(String excludes, String className) {
        // "com.a.Foo" becomes "com/a/Foo", which must appear followed by ".java\n" or ".kt\n";
        // contains() lets any folder prefix stand before it in the excludes file.
        String path = className.replace('.', '/');
        return excludes.contains(path + ".java\n") || excludes.contains(path + ".kt\n");
    }

    private static List<String> classesIn(String pkg) throws Exception {
        List<String> names = new ArrayList<>();
        // Looks up the package as a resource folder; new File(URI) accepts only a file: URI, so
        // only packages stored as directories on disk can be listed.
        URL url = BindingsInflateTest.class.getClassLoader().getResource(pkg.replace('.', '/'));
        if (url == null) {
            return names;
        }
        for (String f : new File(url.toURI()).list()) {
            if (f.endsWith("Binding.class")) {
                // Drops the ".class" suffix: "FooBinding.class" becomes "FooBinding", which is
                // joined to the package name for Class.forName.
                names.add(f.substring(0, f.length() - ".class".length()));
            }
        }
        // File.list gives no fixed order, so sorting keeps the failure report in the same order
        // from run to run.
        Collections.sort(names);
        return names;
    }
}
