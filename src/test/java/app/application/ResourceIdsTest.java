/*
 * Checks that the holder classes give the same ints as R for a view id, a string and a layout, and
 * that at run time these ids resolve to the expected entry name, English text and resource type.
 */
package app.application;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.res.supportlayout.SupportLayoutIds;
import app.resources.strings.StringResources;
import com.brivirel.write.on.photo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The holder classes and R agree, and the numbers name the same resources at run time. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void holderIdsNameTheSameResourcesAsR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.id.toolbarView, ViewIds.toolbarView);
        // The entry name shows that the number really points at the toolbarView id.
        assertEquals("toolbarView", context.getResources().getResourceEntryName(ViewIds.toolbarView));
        assertEquals(R.string.text_layer_hint_unselected, StringResources.text_layer_hint_unselected);
        // The expected text is the English string, which these tests resolve with the default
        // locale.
        assertEquals("Tap to edit text", context.getString(StringResources.text_layer_hint_unselected));
        assertEquals(R.layout.fragment_indeterminate_progress_dialog, SupportLayoutIds.fragment_indeterminate_progress_dialog);
        assertEquals("layout", context.getResources().getResourceTypeName(SupportLayoutIds.fragment_indeterminate_progress_dialog));
    }
}
