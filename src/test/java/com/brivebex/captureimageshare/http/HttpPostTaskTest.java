/*
 * Checks two things about HttpPostTask. Given no body, it builds a JSON object whose url field
 * holds the page path. Run on the calling thread against the server started first, it still posts
 * message 0 to the handler, even though the reply is plain text.
 */
package com.brivebex.captureimageshare.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpPostTaskTest {
	@Test
	public void defaultBodyIsAJsonObjectAndAPlainTextReplyStillReports() throws Exception {
		StandInServer.start();
		Handler handler = new Handler(Looper.getMainLooper());
		// The version check's page answers a POST too, with plain text.
		HttpPostTask task = new HttpPostTask(handler, "android/check_version.jsp", null);
		assertEquals("android/check_version.jsp", new JSONObject(task.body).getString("url"));
		task.run();
		assertTrue(handler.hasMessages(0));
	}
}
