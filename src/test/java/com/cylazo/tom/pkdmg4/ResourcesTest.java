package com.cylazo.tom.pkdmg4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void appNameComesFromTheAaptResources() {
		assertEquals("蘑菇冒险", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
