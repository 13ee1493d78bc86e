package com.bratelio.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.project.ProjectType;

import org.junit.Test;

public class ConstantsTest {

    @Test
    public void thisBuildIsTheTextFlavor() {
        assertEquals(ProjectType.TEXT, Constants.PROJECT_TYPE);
    }

    /**
     * The bottom bar shows MainContentConfig's five tabs; the first one (packs) is where a start
     * without an "index" extra lands.
     */
    @Test
    public void mainTabsAreTheSupportedNavigationTabsInBarOrder() {
        assertArrayEquals(new int[]{
                R.id.pack_list_content,
                R.id.personal_content,
                R.id.maker_content,
                R.id.animate_content,
                R.id.mine_content
        }, Constants.MAIN_TAB_LIST);
    }
}
