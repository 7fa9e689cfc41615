/*
 * Transparent popup activity for one captured image, started with an "imagePath" extra: it shows a
 * half-size preview and lets the user crop, tag, save or share that image. Its buttons and
 * lifecycle callbacks coordinate through the integer "type" in the "Captureri" shared preferences:
 * onCreate writes 1005, cropping writes 1002, sharing writes 1000, a canceled crop writes 1001, a
 * successful tag save writes 1004 and onDestroy writes 1003. onPause finishes the activity unless
 * type is 1000 or 1002, so the popup survives only while the crop or share activity it launched is
 * in front. A tag save inserts into ImageDatabase, updates AppManager's cached list and tag count,
 * posts a notification leading to MainActivity and advances the review prompt counter.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.R;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.SaveImageThread;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.StoragePaths;
import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.log.ErrorLogger;
import com.brivebex.log.Logger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;
import java.util.List;

public class CTSDialogActivity extends Activity {
	public final String TAG = "CTSDialogActivity";

	public ImageView previewImage;
	public EditText tagInput;
	/**
	 * Path of the image being shown; after a canceled crop, onResume replaces it with the
	 * "imagePath" value saved in prefs.
	 */
	String imagePath;

	public long shareCount;
	public long tagSaveCount;
	public Dialog dialog;
	public Context context;
	public ViewGroup editLayout;
	private String imageDir;
	private String imageName;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * Read from "reviewPopupFlag" with default true; when it is false, neither saveTag nor a share
	 * result advances the review counter.
	 */
	public boolean reviewPopupEnabled;
	/**
	 * Read from "reviewPopupCnt" with default -1; each tag save and each share result adds one
	 * before the new value is checked against the prompt thresholds.
	 */
	public int reviewPopupCount;
	public Resources r;
	
	public boolean tagInputVisible;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		setContentView(R.layout.popup_dialog_activity);
		this.context = this;

		// The launching intent must carry "imagePath" naming a file inside a directory; a missing
		// extra throws at new File, and a path with no parent throws at getParentFile().getPath().
		this.imagePath = this.getIntent().getStringExtra("imagePath");

		final File file = new File(this.imagePath);
		this.imageDir = file.getParentFile().getPath();

		final AppManager app = AppManager.getInstance();
		// Publishes the image's directory to the rest of the app through the AppManager singleton.
		app.folderPath = this.imageDir;

		this.imageName = file.getName();

		Logger.debug(TAG, "imageName: " + this.imageName);

		this.shareCount = 0;
		this.tagSaveCount = 0;
		// "type" is reset to 1005 each time the popup is created.
		this.prefs = getSharedPreferences("Captureri", Context.MODE_PRIVATE);
		// One editor serves the whole activity, so a put made anywhere is written by whichever
		// commit runs next.
		this.prefsEditor = this.prefs.edit();
		this.prefsEditor.putInt("type", 1005);
		this.prefsEditor.commit();

		this.reviewPopupCount = this.prefs.getInt("reviewPopupCnt", -1);
		this.reviewPopupEnabled = this.prefs.getBoolean("reviewPopupFlag", true);
		Logger.debug(TAG, "reviewPopupFlag: " + this.reviewPopupEnabled + ", reviewPopupCnt: " + this.reviewPopupCount);
		
		 this.previewImage = ((ImageView) findViewById(R.id.capture_img));

		this.editLayout = ((ViewGroup) findViewById(R.id.ctsdialog_edittext_linear));
		this.tagInput = ((EditText) findViewById(R.id.tag_name));
		this.tagInput.setOnEditorActionListener(this.editorActionListener);

		ViewGroup crop = (ViewGroup)findViewById(R.id.ctsdialog_crop_layout);
		crop.setOnClickListener(this.cropClickListener);

		ViewGroup tag = (ViewGroup)findViewById(R.id.ctsdialog_tag_layout);
		tag.setOnClickListener(this.tagClickListener);
		
		View save = findViewById(R.id.ctsdialog_save_layout);
		save.setOnClickListener(this.saveClickListener);

		ViewGroup share = (ViewGroup)findViewById(R.id.ctsdialog_share_layout);
		share.setOnClickListener(this.shareClickListener);
		
		final ImageButton offBtn = (ImageButton) this.findViewById(R.id.ctsdialog_off_btn);
		offBtn.setOnClickListener(this.offClickListener);
		
		// r must be set before any listener or saveTag looks up strings through it.
		this.r = this.getResources();

		// 이미지 미리보기
		this.loadPreview();
	}

	/**
	 * Request 1010 is the crop launched by cropClickListener, and 1011 is the share chooser
	 * launched by shareImage.
	 */
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Logger.debug(TAG, "This is onActivityResult. resultCode: " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1010:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Logger.verbose(TAG, "Crop ok! imageData: " + data.toString());
					// The preview is decoded again from the original file path, not from the
					// returned Intent, so it only changes if the crop output replaced that file.
					final String path = this.imageDir + "/" + this.imageName;
					Logger.debug(TAG, "path" + path);

					final BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 halves each side: a 1080x1920 file decodes to 540x960, a
					// quarter of the pixels, which keeps the preview's memory small.
					options.inSampleSize = 2;
					options.inPurgeable = true;

					final Bitmap bitmap = BitmapFactory.decodeFile(path, options);

					this.previewImage.setImageBitmap(bitmap);
				}
			} else if (resultCode == RESULT_CANCELED) {
				Logger.verbose(TAG, "Crop Cancel");
				// 1001 makes onResume reload the preview from the saved "imagePath", and it makes
				// an open GridViewActivity finish when it resumes.
				this.prefsEditor.putInt("type", 1001);
				this.prefsEditor.commit();
			}

			break;
		case 1011:
			if (this.reviewPopupEnabled) {
				// A share result counts toward the review prompt whatever its resultCode; in this
				// path only reaching 5 sets "popupReview" and commits.
				this.prefsEditor.putInt("reviewPopupCnt", ++this.reviewPopupCount);
				Logger.debug(TAG, "reviewPopupCnt: " + this.reviewPopupCount);

				if (this.reviewPopupCount == 5) {
					this.prefsEditor.putBoolean("popupReview", true);
					this.prefsEditor.commit();
				}
			}

			Logger.debug(TAG, "REQ_SHARED, resultCode: " + resultCode);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs SaveImageThread on the current imagePath on its own thread; onResume calls this on
	 * every resume, including when the crop or share activity returns.
	 */
	private void startImageTask() {
		(new SaveImageThread(this.imagePath, this.r)).start();
	}

	/**
	 * Decodes the image at half size into the preview; an OutOfMemoryError is logged and leaves
	 * whatever image was already showing.
	 */
	private void loadPreview() {
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			options.inPurgeable = true;

			Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath, options);
			this.previewImage.setImageBitmap(bitmap);

		} catch (OutOfMemoryError e) {
			ErrorLogger.log(TAG, e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	  // After a canceled crop, switch to the path cropClickListener stored, if there is one; an
	  // empty string means no path was stored.
	  if(this.prefs.getInt("type", 0) == 1001){
	    final String changeImagePath = prefs.getString("imagePath", "");
	    if(!changeImagePath.equals("")){
	    	this.imagePath = changeImagePath;
	    	this.loadPreview();
	    }
	  }

		this.startImageTask();

		// Type 1003 is what onDestroy writes; finding it on resume sends the user to MainActivity
		// and closes this popup.
		if (this.prefs.getInt("type", 0) == 1003) {
			Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
			this.startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.debug(TAG, "다이얼로그 onPause()");
		// Leaving the popup for anything but the crop (1002) or the share chooser (1000) ends it,
		// so the popup does not linger behind other screens.
		if ((this.prefs.getInt("type", 0) != 1000) && (this.prefs.getInt("type", 0) != 1002))
			this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug(TAG, "다이얼로그 onDelete()");

		// Records that the popup is gone for whichever screen reads "type" next.
		this.prefsEditor.putInt("type", 1003);
		this.prefsEditor.commit();

		// Removes the temp.png that shareImage sends when no crop was started.
		File file = new File(StoragePaths.imagesDir + "temp.png");
		if (file.exists())
			file.delete();
	}

	public void onStart() {
		super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
	     super.onStop();
	     EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Builds the confirm dialog from child positions in ctsdialog_offpopup_dialog: child 4 must be
	 * the button row, with OK at index 0 and cancel at index 2, or the casts fail.
	 */
	void showOffPopup() {
		final LinearLayout layout = (LinearLayout) View.inflate(this.context, R.layout.ctsdialog_offpopup_dialog, null);
		final LinearLayout buttonLayout = (LinearLayout) layout.getChildAt(4);

		final Button okBtn = (Button) buttonLayout.getChildAt(0);
		okBtn.setOnClickListener(this.offPopupOkListener);

		final Button cancelBtn = (Button) buttonLayout.getChildAt(2);
		cancelBtn.setOnClickListener(this.offPopupCancelListener);

		this.dialog = new Dialog(this);
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.dialog.setContentView(layout);
		// The back key can dismiss the dialog, but a touch outside it cannot.
		this.dialog.setCancelable(true);
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.dialog.setCanceledOnTouchOutside(false);

		this.dialog.show();
	}

	final void saveTag() {
		// Only an exactly empty field is rejected; text made only of whitespace is saved as a tag.
		if (this.tagInput.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(), this.r.getString(R.string.is_not_input_tag), Toast.LENGTH_LONG).show();
		} else {
			final Intent intent = getIntent();
			// The image id defaults to 0 when the launching intent has no "imageId" extra.
			final long imageId = intent.getLongExtra("imageId", 0);
			final String path = intent.getStringExtra("imagePath");
			final String name = intent.getStringExtra("imageName");
			final String tagName = this.tagInput.getText().toString();

			String url = null;
			final AppManager app = AppManager.getInstance();
			
			// The browser URL is attached only when AppManager's current image id matches this
			// image; otherwise url stays null and the plain success toast is shown.
			if (app.currentImageId == imageId) {
				url = app.browserUrl;
			}

			final ImageInfoVO imageInfo = new ImageInfoVO(imageId, path, name, tagName, url);

			// 키보드 감추기
			final InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
			imm.hideSoftInputFromWindow(this.tagInput.getWindowToken(), 0);

			// Loaded before the insert, so the cached list holds the new row once.
			final List<ImageInfoVO> imageInfoList = app.getImageInfoList(getApplicationContext());
			final boolean result = ImageDatabase.getInstance(getApplicationContext()).insertImage(imageInfo);
			
			// Counted on every attempt, successful or not, and sent as the analytics event value.
			this.tagSaveCount++;
			
			if (result) {
				imageInfoList.add(0, imageInfo);

				// retainTag's return value becomes "tagCnt" in the intent the notification opens.
				int tagcnt = app.retainTag(tagName, getApplicationContext());				
										
				this.prefsEditor.putBoolean("addImage", true);
				this.prefsEditor.putBoolean("changeTag", true);
				
				// Google Analytics
				String label = "";
				// Type 1002 here means a crop was launched from this popup before the save.
				if (prefs.getInt("type", 1005) == 1002) 
					label = "After Croping";
				else
					label = "None";
				
				EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
				easyTracker.send(MapBuilder.createEvent("CATEGORY_CLICK_BUTTON", 
						"ACTION_TAG_SAVE",
						label, 
						this.tagSaveCount).build());
				
				// 1004 is committed in the same write as "addImage" and "changeTag".
				this.prefsEditor.putInt("type", 1004);
				
				this.prefsEditor.commit();
								
				NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(this.getApplicationContext())
					.setSmallIcon(R.drawable.noti_icon_ver2)
					.setTicker(tagName + r.getString(R.string.noti_ticker))
					.setContentTitle(tagName)
					.setContentText(r.getString(R.string.noti_content))
					.setAutoCancel(true);			
				
				Intent goMainIntent = new Intent(this, MainActivity.class);
				goMainIntent.putExtra("startNoti", true);
				goMainIntent.putExtra("tagName", tagName);
				goMainIntent.putExtra("tagCnt", tagcnt);
				goMainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
				stackBuilder.addParentStack(MainActivity.class);
				stackBuilder.addNextIntent(goMainIntent);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
				// its extras, so the notification always opens MainActivity with the latest tag.
				PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

				notiBuilder.setContentIntent(resultPendingIntent);
				NotificationManager mNotiMgr =
					(NotificationManager)getSystemService(NOTIFICATION_SERVICE);

				// The fixed id 1 makes each new save replace the previous notification instead of
				// adding another.
				mNotiMgr.notify(1, notiBuilder.build());
								
				if (url == null) {
					Toast.makeText(getApplicationContext(), this.r.getString(R.string.success_tag), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), this.r.getString(R.string.success_tag_url), Toast.LENGTH_LONG).show();
				}

				this.tagInput.setText("");
				
				if (this.reviewPopupEnabled) {
					this.prefsEditor.putInt("reviewPopupCnt", ++this.reviewPopupCount);
					Logger.debug(TAG, "reviewPopupCnt: " + this.reviewPopupCount);

					// Starting from the default -1, the first save reaches 0 and sets
					// "popupReview"; the counter sets it again on reaching 5, with share results
					// counted in the same total.
					if ((this.reviewPopupCount == 0) || (this.reviewPopupCount == 5)) {
						this.prefsEditor.putBoolean("popupReview", true);
						this.prefsEditor.commit();
					}
				}
			} else {
				this.tagInput.setText("");
				Toast.makeText(getApplicationContext(), this.r.getString(R.string.fail_tag), Toast.LENGTH_LONG).show();
			}
		}
	}

	private View.OnClickListener cropClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Uses the platform crop action on a file URI; the list size checked below shows
			// whether any installed activity handles it.
			final Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(Uri.fromFile(new File(CTSDialogActivity.this.imagePath)), "image/*");

			final List list = CTSDialogActivity.this.getPackageManager().queryIntentActivities(cropIntent, 0);
			final int size = list.size();

			if (size == 0) {
				Toast.makeText(CTSDialogActivity.this, CTSDialogActivity.this.r.getString(R.string.ctsdialog_crop_impossible), Toast.LENGTH_LONG)
						.show();
			} else {
				// Store
				CTSDialogActivity.this.prefsEditor.putString("imagePath", CTSDialogActivity.this.imagePath);
				// 1002 keeps this activity alive through onPause and tells shareImage and saveTag
				// that a crop was started; the stored "imagePath" lets onResume restore the
				// preview if the crop is canceled.
				CTSDialogActivity.this.prefsEditor.putInt("type", 1002);
				CTSDialogActivity.this.prefsEditor.commit();

				CTSDialogActivity.this.startActivityForResult(cropIntent, 1010);
			}

		}
	};

	private View.OnClickListener tagClickListener = new TagInputToggleClickListener(this);

	final void shareImage() {
		final Intent intent = new Intent("android.intent.action.SEND");
		intent.putExtra("android.intent.extra.SUBJECT", "제목");

		Uri uri = null;
		
		// After a crop (type 1002) the image file itself is shared; otherwise the file shared is
		// temp.png in StoragePaths.imagesDir, and a missing key counts as 1001.
		if (this.prefs.getInt("type", 1001) == 1002)
			uri = Uri.fromFile(new File(this.imagePath));
		else {
			uri = Uri.fromFile(new File(StoragePaths.imagesDir + "temp.png"));
		}
		
		// 1000 keeps onPause from finishing the popup while the chooser is in front.
		this.prefsEditor.putInt("type", 1000);
		this.prefsEditor.commit();

		intent.putExtra("android.intent.extra.STREAM", uri);
		intent.setType("image/png");

		// The result comes back as request 1011 and feeds the review counter in onActivityResult.
		this.startActivityForResult(
				Intent.createChooser(intent, this.r.getString(R.string.ctsdialog_share)), 1011);
	}

	private View.OnClickListener shareClickListener = new ShareClickListener(this);

	private View.OnClickListener saveClickListener = new TagSaveClickListener(this);

	private View.OnClickListener offClickListener = new ConfirmClickListener(this);

	private TextView.OnEditorActionListener editorActionListener = new CtsEditorActionListener(this);

	private View.OnClickListener offPopupOkListener = new DialogDismissClickListener(this);

	private View.OnClickListener offPopupCancelListener = new DisableDialogClickListener(this);
}
