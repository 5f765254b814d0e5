package com.teldalio.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import java.io.InputStream;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildResourcesTest {
	@Test
	public void channelAndAppInfoComeFromTheBuild() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		int id = context.getResources().getIdentifier("j7_batch_id", "string", context.getPackageName());
		assertTrue(context.getString(id).endsWith("_joy7"));
		Properties properties = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/assets/appInfo.properties")) {
			properties.load(in);
		}
		assertEquals("2011", properties.getProperty("appId"));
	}
}
