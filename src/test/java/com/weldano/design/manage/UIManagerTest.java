/*
 * Checks UIManager's dp and px conversions under Robolectric at the xxhdpi density, where one dp
 * is three pixels.
 */
package com.weldano.design.manage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class UIManagerTest {

	@Test
	public void pxToDpTruncatesAndDpToPxRounds() {
		Context context = RuntimeEnvironment.getApplication();
		// 301 / 3 is 100.33, expected as 100; 0.5 dp is 1.5 px, expected as 2.
		assertEquals(100, UIManager.pxToDp(context, 301));
		assertEquals(48, UIManager.dpToPx(context, 16));
		assertEquals(2, UIManager.dpToPx(context, 0.5f));
	}

	@Test
	public void pxToDpGivesZeroWhenDensityCannotBeRead() {
		// A ContextWrapper over null has no resources to read a density from, and the expected
		// result is 0, not an exception.
		assertEquals(0, UIManager.pxToDp(new ContextWrapper(null), 301));
	}
}
