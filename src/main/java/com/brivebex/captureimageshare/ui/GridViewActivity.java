/*
 * Grid of the images filed under one tag, named by the "tagName" extra and counted by "tagCnt".
 * ImageAdapter supplies the cells, and the click, long-click, back, add-from-gallery and
 * delete-dialog actions live in separate listener classes that receive this activity. Adding picks
 * an image from the gallery (request 1013), reads its id and path through MediaStore, inserts it
 * under the tag and refreshes the adapter. onResume closes the screen when "type" is 1001 or
 * AppManager no longer has the tag, and it reloads the adapter when "checkDelete" is set.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.R;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.captureimageshare.ui.adapter.ImageAdapter;
import com.brivebex.log.ErrorLogger;
import com.brivebex.log.Logger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;
import java.util.List;

public class GridViewActivity extends Activity {
	public final String TAG = "GridViewActivity";

	public Context context;
	public String tagName;
	private GridView tagGridView;
	public int tagCount;

	ImageInfoVO selectedImage;
	ImageAdapter tagAdapter;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	public int reviewPopupCount;

	public boolean reviewPopupEnabled;
	public Dialog dialog;

	public long tagSaveCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gridview_activity);
		this.context = this;

		this.prefs = this.getSharedPreferences("Captureri", Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();

		final Intent intent = this.getIntent();
		this.tagName = intent.getStringExtra("tagName");
		this.tagCount = intent.getIntExtra("tagCnt", 0);

		if (this.prefs.getBoolean("popupReview", false)) {
			this.prefsEditor.putBoolean("checkOnResumeReviwePopup", true);
			this.prefsEditor.commit();
		}

		// Same counter and switch that CTSDialogActivity uses, read with the same defaults, so
		// gallery adds and popup saves advance one shared count.
		this.reviewPopupCount = this.prefs.getInt("reviewPopupCnt", -1);
		this.reviewPopupEnabled = this.prefs.getBoolean("reviewPopupFlag", true);

		// 액션바에 뒤로가기
		View backgroundView = this.findViewById(R.id.back_layout);
		backgroundView.setOnClickListener(this.backClickListener);

		TextView tagNameText = (TextView)this.findViewById(R.id.selected_tagname);
		tagNameText.setText(this.tagName);

		// 이미지 추가 뷰
		View addImageView = this.findViewById(R.id.gridview_addtag_layout);
		addImageView.setOnClickListener(this.addTagClickListener);

		this.tagGridView = (GridView) this.findViewById(R.id.selectedtag_gridview);

		this.tagAdapter = new ImageAdapter(this.context, this.tagName);
		this.tagGridView.setAdapter(this.tagAdapter);
		this.tagGridView.setOnItemClickListener(this.itemClickListener);
		this.tagGridView.setOnItemLongClickListener(this.itemLongClickListener);
	}

	private View.OnClickListener backClickListener = new GridFinishClickListener(this);
	
	private View.OnClickListener addTagClickListener = new GridViewGalleryListener(this);

	View.OnClickListener deleteConfirmClickListener = new GridViewDeleteListener(this);

	View.OnClickListener deleteCancelClickListener = new GridViewRefreshListener(this);


	@Override
	protected void onPause() {
		super.onPause();
		Logger.debug(TAG, "GridViewActivity is onPause()");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With the default 1003, a missing key leaves the screen open; 1001, written by a canceled
		// crop in the popup, closes it.
		if (this.prefs.getInt("type", 1003) == 1001)
			this.finish();

		final AppManager app = AppManager.getInstance();

		// finish() only schedules the close, so the adapter refresh below still runs.
		if (app.hasTag(this.tagName) == false) {
			this.finish();
		}

		// A full reload happens only when a delete was flagged; otherwise the adapter is only
		// redrawn.
		if (this.prefs.getBoolean("checkDelete", false)) {
			this.tagAdapter.reload();
		}

		this.tagAdapter.notifyDataSetChanged();
		Logger.debug(TAG, "GridViewActivity's onResume()에서 ia.notifyDataSetChanged()불림");
	}

	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	final void pickGalleryImage() {
		final Intent intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);		

		// The picked image comes back in onActivityResult as request 1013.
		startActivityForResult(intent, 1013);
	}

	/**
	 * Follows the tag save in CTSDialogActivity: insert, put at the head of the cached list, raise
	 * the tag count, set type 1004 and count toward the review prompt. tagSaveCount rises on failure too.
	 */
	private void addGalleryImage(long imageId, String path) {
		File file = new File(path);

		ImageInfoVO imageInfo = new ImageInfoVO(imageId, path, file.getName(), this.tagName, null);

		AppManager app = AppManager.getInstance();

		boolean result = ImageDatabase.getInstance(getApplicationContext()).insertImage(imageInfo);
		this.tagSaveCount++;
		
		if (result) {
			List<ImageInfoVO> imageInfoList = app.getImageInfoList(this.getApplicationContext());
			imageInfoList.add(0, imageInfo);
			app.retainTag(this.tagName, getApplicationContext());

			this.prefsEditor.putBoolean("addImage", true);
			this.prefsEditor.putBoolean("changeTag", true);
			
			String label = "none";

			EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
			easyTracker.send(MapBuilder.createEvent("CATEGORY_CLICK_BUTTON", 
					"ACTION_TAG_GALLERY_ADD",
					label, 
					this.tagSaveCount).build());

			
			prefsEditor.putInt("type", 1004);
			prefsEditor.commit();
			Toast.makeText(this.getApplicationContext(), "태그가 추가되었습니다", Toast.LENGTH_LONG).show();

			if (this.reviewPopupEnabled) {
				this.prefsEditor.putInt("reviewPopupCnt", ++this.reviewPopupCount);
				Logger.debug(TAG, "reviewPopupCnt: " + this.reviewPopupCount);

				// Unlike saveTag, this path commits reviewPopupCnt on every step, not only when
				// the count reaches 0 or 5.
				if ((this.reviewPopupCount == 0) || (this.reviewPopupCount == 5)) {
					this.prefsEditor.putBoolean("popupReview", true);
				}
				this.prefsEditor.commit();
			}
		}
	}

	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Logger.debug(TAG, "This is GridViewActivity's onActivityResult. resultCode: " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1012:
			if (resultCode == RESULT_OK) {
				// On a confirmed delete, a tag that held one image or none at launch is now empty,
				// so the grid closes; tagCount is never updated after onCreate.
				if (data.getBooleanExtra("checkDelete", false)) {
					if (this.tagCount <= 1) {
						this.finish();
					}
				}
			}
			break;

		case 1013:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Cursor cursor = null;

					try {
						Uri uri = data.getData();
						// The column order here fixes the indexes read below: 0 is the id and 1 is
						// the file path.
						String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

						cursor = getContentResolver().query(uri, projection, null, null, null);

						cursor.moveToFirst();

						long imageId = cursor.getLong(0);
						String path = cursor.getString(1);

						Logger.verbose(TAG, "imageId: " + imageId + ", path: " + path);

						this.addGalleryImage(imageId, path);
						// The reload picks up the newly inserted row, and notifyDataSetChanged
						// redraws the grid.
						this.tagAdapter.reload();
						this.tagAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						// Any failure in the query or the insert, such as a null cursor, is logged
						// and the add is abandoned.
						ErrorLogger.log(TAG, e);
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			}

			break;
		}
	}

	private AdapterView.OnItemLongClickListener itemLongClickListener = new GridItemLongClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);
}
