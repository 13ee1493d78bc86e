package com.bratelio.sticker.testing;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

/** Compose screens in tests: find a shown text and tap the clickable that holds it, as a finger would. */
public final class ComposeScreens {
    private ComposeScreens() {
    }

    /** Whether a Compose view under root shows the text. */
    public static boolean shows(View root, String text) {
        return find(root, text, new View[1]) != null;
    }

    /** Taps the nearest clickable around the text; false when the text is not shown. */
    @SuppressWarnings("unchecked")
    public static boolean click(View root, String text) {
        View[] holder = new View[1];
        SemanticsNode node = find(root, text, holder);
        while (node != null) {
            SemanticsConfiguration config = node.getConfig();
            if (config.contains(SemanticsActions.INSTANCE.getOnClick())) {
                Finger.reachable(holder[0], node.getBoundsInWindow());
                AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> action = config.get(SemanticsActions.INSTANCE.getOnClick());
                return action.getAction() != null && action.getAction().invoke();
            }
            node = node.getParent();
        }
        return false;
    }

    private static SemanticsNode find(View view, String text, View[] holder) {
        if (view instanceof ViewRootForTest) {
            holder[0] = view;
            // As Compose's test rule does: a layout pass runs on a device's draw, which Robolectric skips.
            ((ViewRootForTest) view).measureAndLayoutForTest();
            SemanticsNode found = find(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
            if (found != null) {
                return found;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SemanticsNode found = find(group.getChildAt(i), text, holder);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SemanticsNode find(SemanticsNode node, String text) {
        SemanticsConfiguration config = node.getConfig();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString s : (List<AnnotatedString>) config.get(SemanticsProperties.INSTANCE.getText())) {
                if (s.getText().contains(text)) {
                    return node;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
