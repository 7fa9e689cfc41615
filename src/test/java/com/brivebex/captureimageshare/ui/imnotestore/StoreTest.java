/*
 * Robolectric tests for the store grid and the product detail screen. setUp launches the app to
 * MainActivity through StartTest with a Korean SIM, clicks the store entry and builds
 * StoreGridViewActivity from the started intent, so the grid lists the products loaded during
 * launch. detail clicks one cell and builds the detail activity from the intent it starts. The
 * detail test covers the image viewer, the info panel toggled by taps, buying through an SMS
 * intent, and sharing. Sharing downloads the product image to store_temp.jpg, also from a response
 * with no length, and the file is deleted when the activity is destroyed.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.TestHost;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.StoragePaths;
import com.brivebex.captureimageshare.ui.MainActivity;
import com.brivebex.captureimageshare.ui.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import uk.co.senab.photoview.PhotoViewAttacher;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	private StoreGridViewActivity grid;

	@Before
	public void setUp() throws Exception {
		TestHost.reset();
		StartTest.simCountry("kr");
		MainActivity main = StartTest.launchToMain();
		main.findViewById(R.id.imnote_store_layout).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		grid = Robolectric.buildActivity(StoreGridViewActivity.class, store).setup().get();
	}

	private ActivityController<StoreProductDetailInfoActivity> detail(int position) {
		GridView gridView = grid.findViewById(R.id.selectedtag_gridview);
		// The position also serves as the row id for the click.
		gridView.performItemClick(gridView.getChildAt(position), position, position);
		Intent intent = shadowOf(grid).getNextStartedActivity();
		return Robolectric.buildActivity(StoreProductDetailInfoActivity.class, intent).setup();
	}

	@Test
	public void storeGridOpensProductDetail() {
		assertEquals("스토어", ((TextView) grid.findViewById(R.id.selected_tagname)).getText().toString());
		GridView gridView = grid.findViewById(R.id.selectedtag_gridview);
		assertEquals(5, gridView.getAdapter().getCount());
		// Adapter items are image URL strings; item 0 is the first product's small image.
		assertEquals("http://server.example/ImNote/images/p101_s.png", gridView.getAdapter().getItem(0));
		gridView.performItemClick(gridView.getChildAt(3), 3, 3);
		Intent intent = shadowOf(grid).getNextStartedActivity();
		assertEquals(StoreProductDetailInfoActivity.class.getName(), intent.getComponent().getClassName());
		// Position 3 is the fourth item, which belongs to the second vendor, since the first
		// vendor has three products. The pos extra carries the clicked position.
		assertEquals(3, intent.getIntExtra("pos", -1));
		assertEquals("원두 200g", intent.getStringExtra("productName"));
		assertEquals("010-8765-4321", intent.getStringExtra("venderPhone"));
	}

	private static boolean touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// Returns the listener's result, so a caller can see whether the event was consumed.
		return shadowOf(view).getOnTouchListener().onTouch(view, MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	@Test
	public void productDetailShowsImageTogglesPanelBuysAndShares() throws Exception {
		ActivityController<StoreProductDetailInfoActivity> controller = detail(0);
		StoreProductDetailInfoActivity product = controller.get();
		assertEquals("노트 세트", ((TextView) product.findViewById(R.id.store_productname_text)).getText().toString());
		TextView text = product.findViewById(R.id.scroll_detail_text);
		// The detail text arrives after an asynchronous load, so the test waits for it before
		// checking the link text and the hidden progress bar.
		TestHost.await(() -> text.getText().length() > 0);
		assertTrue(text.getText().toString().contains("자세히 보러가기"));
		assertEquals(View.INVISIBLE, product.progressBar.getVisibility());
		// The product image has PhotoView's attacher as its touch listener, which handles zooming.
		assertTrue(shadowOf((View) product.findViewById(R.id.scroll_image)).getOnTouchListener() instanceof PhotoViewAttacher);
		text.performClick();
		// Clicking the link text logs the web-page click event under the EasyTracker tag.
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(l -> l.msg.contains("CLICK_BTN_GO_WEBPAGE")));

		View scroll = product.findViewById(R.id.store_scrollview);
		// A down and up pair on the scroll view toggles the info panel, first hiding it and then
		// showing it again.
		touch(scroll, MotionEvent.ACTION_DOWN);
		touch(scroll, MotionEvent.ACTION_UP);
		assertEquals(View.GONE, product.infoPanel.getVisibility());
		touch(scroll, MotionEvent.ACTION_DOWN);
		touch(scroll, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, product.infoPanel.getVisibility());

		product.findViewById(R.id.buy_layout).performClick();
		// Button 2 confirms the purchase, which opens an SMS intent addressed to the first
		// vendor's phone, because position 0 is that vendor's product.
		TestHost.dialogButton(4, 2).performClick();
		Intent sms = shadowOf(product).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("010-1234-5678", sms.getStringExtra("address"));

		product.findViewById(R.id.store_share_layout).performClick();
		// The image is downloaded before the chooser starts, so the test waits for it.
		TestHost.await(() -> shadowOf(product).peekNextStartedActivityForResult() != null);
		Intent send = shadowOf(product).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		File shared = new File(StoragePaths.imagesDir + "store_temp.jpg");
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Equal lengths show that the whole image was saved.
		assertEquals(new File("stubs/data/images/p101.png").length(), shared.length());

		// An image sent without a length (chunked) is downloaded whole too.
		File image = new File("stubs/data/images/p102.png");
		// Port 0 lets the system pick a free port.
		HttpServer chunked = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		chunked.createContext("/", exchange -> {
			// A response length of 0 makes HttpServer send the body chunked, with no
			// Content-Length header.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(Files.readAllBytes(image.toPath()));
			}
		});
		chunked.start();
		// Replacing URL 0 in AppManager's list sends the next share's download to this server.
		AppManager.getInstance().productImageUrls.set(0, "http://localhost:" + chunked.getAddress().getPort() + "/p102.png");
		product.findViewById(R.id.store_share_layout).performClick();
		// Waits until the downloaded file matches the source size.
		TestHost.await(() -> shared.length() == image.length());
		chunked.stop(0);
		assertEquals(image.length(), shared.length());
		controller.pause().stop().destroy();
		// Destroying the activity deletes the shared temporary file.
		assertFalse(shared.exists());
	}

	@Test
	public void vendorWithoutPageGetsAContactHint() throws Exception {
		// Position 3 is the second vendor's product. Its detail text is the contact hint alone,
		// not the link text seen for position 0.
		StoreProductDetailInfoActivity product = detail(3).get();
		TextView text = product.findViewById(R.id.scroll_detail_text);
		TestHost.await(() -> text.getText().length() > 0);
		assertEquals("↙ 판매자에게 문의하기", text.getText().toString());
	}
}
