/*
 * Opens the search screen on "hello" with the template tab, finds the SearchTemplateFragment among
 * the combine fragment's children, and searches its view for template cells in Compose semantics.
 * The two find overloads work as a pair: the View one walks the view tree and, at each Compose
 * root, hands its semantics tree to the node one, which collects clickable nodes described "image
 * description". The test waits for a cell, checks there is exactly one, runs its click action, and
 * reads the intent the activity started.
 */
package com.bratelio.sticker.moudle.search.templete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.Fragment;

import com.bratelio.sticker.moudle.maker.anim.AnimMakerActivity;
import com.bratelio.sticker.moudle.search.SearchActivity;
import com.bratelio.sticker.moudle.search.SearchContainerFragment;
import com.bratelio.sticker.testing.SearchScreenQ;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 34: the Template result tab (SearchTemplateScreen) shows the text templates the stand-in
 * server finds for the word, and a tap opens the DIY maker on that template.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTemplateFragmentTest {

    @Test
    public void templateTabShowsTheWordsTemplatesAndATapOpensTheMaker() throws Exception {
        ActivityController<SearchActivity> controller = SearchScreenQ.open("hello", "template");
        SearchContainerFragment container = (SearchContainerFragment)
                controller.get().getSupportFragmentManager().findFragmentById(R.id.search_layout);
        View page = null;
        for (Fragment f : container.getSearchCombineFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof SearchTemplateFragment) {
                page = f.getView();
            }
        }

        // The server holds two text templates (s_04_hello, s_08_thanks); only "hello" matches the word.
        View shown = page;
        // page is reassigned in the loop, so the lambda captures its copy shown; cells is cleared
        // on each poll so repeated scans do not pile up the same nodes.
        List<SemanticsNode> cells = new ArrayList<>();
        SearchScreenQ.waitFor(() -> {
            cells.clear();
            find(shown, cells);
            return !cells.isEmpty();
        }, 10000);
        // The wait ends at the first cell, so a short settle and a fresh scan give a late second
        // cell the chance to show and make the count of one meaningful.
        SearchScreenQ.settle(500);
        cells.clear();
        find(page, cells);
        assertEquals(1, cells.size());

        // The cell is clicked through its semantics onClick action, a Kotlin Function0 returning
        // Boolean, rather than by a touch event on the view.
        AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                cells.get(0).getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        click.getAction().invoke();
        // The maker is read as the next activity started from the search activity's shadow.
        Intent maker = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(maker);
        assertEquals(AnimMakerActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals("s_04_hello", maker.getStringExtra("edit_id"));
        assertEquals("SearchTemp", maker.getStringExtra("portal"));
        // The path extra is only checked to contain the template id, and the message shows the
        // path if it does not.
        assertTrue(maker.getStringExtra("path"), maker.getStringExtra("path").contains("s_04_hello"));
        SearchScreenQ.close(controller);
    }

    /** The template cells: clickable images described "image description", as SearchTemplateItem draws them. */
    private static void find(View view, List<SemanticsNode> out) {
        // Measure and layout run first so the semantics tree read next matches the latest
        // composition.
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            find(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        // There is no return after the Compose branch, so a Compose root that is also a ViewGroup
        // has its child views scanned too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void find(SemanticsNode node, List<SemanticsNode> out) {
        // The content description is a list of strings, and contains here needs an element equal
        // to "image description"; the node must also carry an onClick action.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())
                && node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()).contains("image description")
                && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            out.add(node);
        }
        // Children of the unmerged tree are searched as well, so cells nested under other nodes
        // are found.
        for (SemanticsNode child : node.getChildren()) {
            find(child, out);
        }
    }
}
