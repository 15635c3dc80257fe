/*
 * Builds the title bar from XML-style attributes and from none, checking that the left text, its
 * colour, both icons and the left padding come from the attributes or from defaults. Each test
 * builds its bar on the application context after the framework agent has been initialised with
 * it.
 */
package com.mpaas.ocr.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.AttributeSet;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.ocr.biz.api.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTitleBarTest {
    private Application app;

    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        // This runs before every test because each bar is constructed against this application.
        LauncherApplicationAgent.getInstance().init(app);
    }

    @Test
    public void showsTheLeftTextAndIconsOfItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lefttext, "Back")
                .addAttribute(R.attr.lefttextcolor, "#FF000000")
                .addAttribute(R.attr.lefticon, "@android:drawable/ic_menu_revert")
                .addAttribute(R.attr.righticon, "@android:drawable/ic_menu_close_clear_cancel")
                .build();
        CommonTitleBar bar = new CommonTitleBar(app, attrs);

        assertEquals("Back", bar.mLeftText.getText().toString());
        assertEquals(0xFF000000, bar.mLeftText.getCurrentTextColor());
        assertNotNull(bar.getLeftIcon().getDrawable());
        assertNotNull(bar.mRightIcon.getDrawable());
        // The left text view's parent is the bar itself, so the layout is inflated straight into
        // the bar rather than into an extra wrapper.
        assertEquals(bar, bar.findViewById(R.id.left_text).getParent());
    }

    @Test
    public void withoutAttributesTheDefaultsApply() {
        CommonTitleBar bar = new CommonTitleBar(app);

        assertNull(bar.getLeftIcon().getDrawable());
        // With no attributes, the left text defaults to opaque white and no left icon is set.
        assertEquals(0xFFFFFFFF, bar.mLeftText.getCurrentTextColor());
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.AU_MARGIN_UNIVERSAL), bar.getPaddingLeft());
    }
}
