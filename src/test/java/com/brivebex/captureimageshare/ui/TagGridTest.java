/*
 * Robolectric tests for the per-tag image grid and the single-image popup opened from it. setUp
 * seeds the database with two images under one tag and a tag row with count 2, then refreshes
 * AppManager's folder paths. grid builds GridViewActivity for that tag, and popup clicks the
 * grid's second cell and builds ImagePopupActivity from the intent the grid started. Tests check
 * that deletions and additions keep the image rows, the tag count and the grid adapter in step.
 * When the last image is deleted, the tag row goes and the grid closes.
 */
package com.brivebex.captureimageshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.TestHost;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.captureimageshare.data.model.TagInfoVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TagGridTest {
	private Context app;
	private ImageDatabase db;
	private String first;

	@Before
	public void setUp() throws Exception {
		TestHost.reset();
		app = RuntimeEnvironment.getApplication();
		db = ImageDatabase.getInstance(app);
		first = TestHost.picture("Screenshots", 1);
		// Only image 1 carries a URL, and the popup tests open image 1, so its URL button is
		// shown.
		db.insertImage(new ImageInfoVO(1, first, "shot1.png", "여행", "http://news.example/page"));
		db.insertImage(new ImageInfoVO(2, TestHost.picture("Screenshots", 2), "shot2.png", "여행", null));
		// The tag count of 2 matches the two rows just inserted. Deletion and addition tests check
		// that it moves with them.
		db.insertTag(new TagInfoVO("여행", 2));
		AppManager.getInstance().updateFolderPath(app);
	}

	private GridViewActivity grid(int count) {
		// tagCnt is passed as given; tests pass 2 to match the seeded count.
		Intent intent = new Intent(app, GridViewActivity.class).putExtra("tagName", "여행").putExtra("tagCnt", count);
		return Robolectric.buildActivity(GridViewActivity.class, intent).setup().get();
	}

	private ImagePopupActivity popup() {
		GridViewActivity activity = grid(2);
		GridView gridView = activity.findViewById(R.id.selectedtag_gridview);
		// Position 1 holds the first seeded image, as gridShowsTagImagesAndOpensOnePopup asserts
		// through the imagePath extra.
		gridView.performItemClick(gridView.getChildAt(1), 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ImagePopupActivity.class, intent).setup().get();
	}

	@Test
	public void gridShowsTagImagesAndOpensOnePopup() {
		GridViewActivity activity = grid(2);
		assertEquals("여행", ((TextView) activity.findViewById(R.id.selected_tagname)).getText().toString());
		GridView gridView = activity.findViewById(R.id.selectedtag_gridview);
		assertEquals(2, gridView.getAdapter().getCount());
		gridView.performItemClick(gridView.getChildAt(1), 1, 1);
		Intent popup = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ImagePopupActivity.class.getName(), popup.getComponent().getClassName());
		assertEquals(first, popup.getStringExtra("imagePath"));
		// The image's stored URL travels to the popup as the imageURL extra.
		assertEquals("http://news.example/page", popup.getStringExtra("imageURL"));
		activity.findViewById(R.id.back_layout).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deletingImagesFromTheGridClosesItAfterTheLast() {
		GridViewActivity activity = grid(2);
		GridView gridView = activity.findViewById(R.id.selectedtag_gridview);
		// Calls the long-click listener directly to open the delete confirmation for the cell at
		// position 0.
		gridView.getOnItemLongClickListener().onItemLongClick(gridView, gridView.getChildAt(0), 0, 0);
		// Button 0 cancels: the dialog closes, and both rows remain.
		TestHost.dialogButton(4, 0).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, db.getAllImages().size());

		gridView.getOnItemLongClickListener().onItemLongClick(gridView, gridView.getChildAt(0), 0, 0);
		// Button 2 confirms: one row is deleted, the tag count drops from 2 to 1 and the adapter
		// shrinks, but the grid stays open.
		TestHost.dialogButton(4, 2).performClick();
		assertEquals(1, db.getAllImages().size());
		assertEquals(1, ((TagInfoVO) db.getAllTags().get(0)).tagCount);
		assertEquals(1, gridView.getAdapter().getCount());
		assertFalse(activity.isFinishing());

		gridView.getOnItemLongClickListener().onItemLongClick(gridView, gridView.getChildAt(0), 0, 0);
		// Deleting the last image empties the table, removes the tag row and finishes the grid.
		TestHost.dialogButton(4, 2).performClick();
		assertTrue(db.getAllImages().isEmpty());
		assertTrue(db.getAllTags().isEmpty());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void galleryImageIsAddedToTheTag() {
		// A MediaStore row with _id 9, so that the picked URI below resolves to this file path.
		ContentValues row = new ContentValues();
		row.put("_id", 9);
		row.put("_data", "/sdcard/DCIM/Camera/photo9.jpg");
		row.put("date_added", 0);
		app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

		GridViewActivity activity = grid(2);
		activity.findViewById(R.id.gridview_addtag_layout).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The returned URI ends in 9, matching the row. The image is stored under id 9 with the
		// tag and the path's file name, and the count goes from 2 to 3.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "9")));
		ImageInfoVO added = db.getImageById(9);
		assertEquals("여행", added.getImageTag());
		assertEquals("photo9.jpg", added.getImageName());
		assertEquals(3, ((GridView) activity.findViewById(R.id.selectedtag_gridview)).getAdapter().getCount());
		assertEquals(3, ((TagInfoVO) db.getAllTags().get(0)).tagCount);
	}

	private static MotionEvent tap(int action) {
		// A single event at (10, 10) with no meta state; only its action matters to the listeners.
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
	}

	@Test
	public void imagePopupTogglesBarOpensUrlCropsAndShares() {
		ImagePopupActivity popup = popup();
		View container = popup.findViewById(R.id.imagepopup_container);
		View bar = popup.findViewById(R.id.lin_imagePopup);
		// Each ACTION_UP on the container toggles the bottom bar, first hiding it and then showing
		// it again.
		shadowOf(container).getOnTouchListener().onTouch(container, tap(MotionEvent.ACTION_UP));
		assertEquals(View.INVISIBLE, bar.getVisibility());
		shadowOf(container).getOnTouchListener().onTouch(container, tap(MotionEvent.ACTION_UP));
		assertEquals(View.VISIBLE, bar.getVisibility());

		View url = popup.findViewById(R.id.imagepopup_urlbtn_layout);
		assertEquals(View.VISIBLE, url.getVisibility());
		url.performClick();
		assertEquals("http://news.example/page", shadowOf(popup).getNextStartedActivity().getDataString());

		popup.findViewById(R.id.imagepopup_crop_layout).performClick();
		Intent crop = shadowOf(popup).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(new File(first)), crop.getData());
		// A RESULT_OK crop result makes the popup reload its image from the cropped file.
		shadowOf(popup).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The cropped file is decoded at half size: the screenshot is 320 px wide.
		assertEquals(160, ((BitmapDrawable) popup.imageView.getDrawable()).getBitmap().getWidth());

		popup.findViewById(R.id.imagepopup_share_layout).performClick();
		Intent send = shadowOf(popup).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		// Sharing sends the original file's URI even after a crop.
		assertEquals(Uri.fromFile(new File(first)), send.getParcelableExtra(Intent.EXTRA_STREAM));

		popup.findViewById(R.id.imagepopup_back_layout).performClick();
		assertTrue(popup.isFinishing());
	}

	@Test
	public void imagePopupDeletesAfterConfirming() {
		ImagePopupActivity popup = popup();
		popup.findViewById(R.id.imagepopup_remove_layout).performClick();
		// Button 0 cancels the removal; the popup stays, and both rows remain.
		TestHost.dialogButton(4, 0).performClick();
		assertFalse(popup.isFinishing());
		assertEquals(2, db.getAllImages().size());

		popup.findViewById(R.id.imagepopup_remove_layout).performClick();
		// Button 2 confirms: the popup finishes, one row goes, the tag count becomes 1 and
		// checkDelete is set in the preferences.
		TestHost.dialogButton(4, 2).performClick();
		assertTrue(popup.isFinishing());
		assertEquals(1, db.getAllImages().size());
		assertEquals(1, ((TagInfoVO) db.getAllTags().get(0)).tagCount);
		assertTrue(app.getSharedPreferences("Captureri", 0).getBoolean("checkDelete", false));
	}
}
