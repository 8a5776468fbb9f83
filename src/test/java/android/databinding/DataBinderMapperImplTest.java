/*
 * Checks the generated DataBinderMapperImpl. activity_web maps to ActivityWebBinding, its tag maps
 * back to its layout id, and BR id 0 maps to "_all". Other layouts, ids and tags find nothing, and
 * a root with no tag or a wrong tag throws.
 */
package android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.example.qianghe.medicalby.R;
import com.example.qianghe.medicalby.databinding.ActivityWebBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapper mapper = new DataBinderMapperImpl();

    @Test
    public void theWebLayoutGetsItsBinding() {
        // Inflated from the layout so that the root carries the tag the mapper checks; a bare view
        // is refused below.
        View root = View.inflate(RuntimeEnvironment.getApplication(), R.layout.activity_web, null);
        ViewDataBinding binding = mapper.getDataBinder(null, root, R.layout.activity_web);
        assertTrue(binding instanceof ActivityWebBinding);
        assertSame(root, binding.getRoot());
        assertEquals(R.layout.activity_web, mapper.getLayoutId("layout/activity_web_0"));
        assertEquals("_all", mapper.convertBrIdToString(0));
    }

    @Test
    public void otherLayoutsTagsAndIdsFindNothing() {
        View root = new FrameLayout(RuntimeEnvironment.getApplication());
        assertNull(mapper.getDataBinder(null, root, R.layout.activity_main));
        // The View[] overload finds nothing, even for activity_web.
        assertNull(mapper.getDataBinder(null, new View[]{root}, R.layout.activity_web));
        assertEquals(0, mapper.getLayoutId("layout/activity_main_0"));
        // A null tag gives 0 rather than throwing.
        assertEquals(0, mapper.getLayoutId(null));
        assertNull(mapper.convertBrIdToString(1));
        assertNull(mapper.convertBrIdToString(-1));
        try {
            mapper.getDataBinder(null, root, R.layout.activity_web);
            fail("a root without a tag is refused");
        } catch (RuntimeException e) {
            // Comparing the exact class means a subclass of RuntimeException would not pass.
            assertEquals(RuntimeException.class, e.getClass());
            assertEquals("view must have a tag", e.getMessage());
        }
        // A tag that names another layout is refused with a message naming both layouts.
        root.setTag("layout/activity_main_0");
        try {
            mapper.getDataBinder(null, root, R.layout.activity_web);
            fail("a wrong tag is refused");
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for activity_web is invalid. Received: layout/activity_main_0", e.getMessage());
        }
    }
}
