/*
 * Shows one image, named in the launch intent's extras, at reduced resolution under a title bar
 * with its tag, plus buttons to crop, share, delete or open its online address. Touch and click
 * handling lives in separate listener classes that call back into cropImage, shareImage and
 * deleteImage and read the public fields filled in onCreate. Crop and share run as child
 * activities under request codes 1010 and 1011, and onActivityResult redraws the image after a
 * successful crop. Crop and share also write a "type" value to the "Captureri" preferences, and
 * onResume finishes the popup whenever the stored value is 1001.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.log.Logger;

import java.io.File;

/**
 * 선택한 이미지를 팝업형태로 보여주고 기능을 수행한다.
 */
public class ImagePopupActivity extends Activity {
    public final String logTag = "ImagePopupActivity";
    
    /** 선택한 이미지의 태그 */
    public String selectedTagName;
    /** 선택한 이미지의 이름 */
    public String imageName;
    /** 선택한 이미지의 주소 */
    public String imagePath;
    /** 선택한 이미지의 온라인 주소 */
    public String imageUrl;
    /** 이미지가 저장된 폴더 주소 */
    public String imageDirectory;
    
    Context context = null;
    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    ViewGroup popupLayout;
    
    private ViewGroup container;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    /**
     * Set to true in onCreate; this class never clears it.
     */
    boolean popupVisible;
    public Dialog dialog;
    public ImageView imageView;
    /**
     * Reset to 0 in onCreate; this class does not change it otherwise.
     */
    public long urlClickCount;
    
    private final View.OnTouchListener touchListener = new ImagePopupTouchListener(this);
    
    private View.OnClickListener urlClickListener = new ImagePopupUrlClickListener(this);
    private View.OnClickListener backClickListener = new ImagePopupCloseListener(this);
    private View.OnClickListener cropClickListener = new ImagePopupCropListener(this);
    private View.OnClickListener shareClickListener = new ImagePopupShareListener(this);
    private View.OnClickListener removeClickListener = new ImagePopupDeleteListener(this);
    
    View.OnClickListener deleteCancelClickListener = new ImagePopupCancelListener(this);
    View.OnClickListener deleteConfirmClickListener = new ImagePopupConfirmListener(this);
    
    /** 선택한 이미지를 크롭 */
    final void cropImage() {
        // Stores 1002 as "type" and commits it synchronously before the crop screen starts, so the
        // value is already on disk when this activity is covered.
        prefsEditor.putInt("type", 1002);
        prefsEditor.commit();
        Uri src = Uri.fromFile(new File(imagePath));
        // The builder gets zero output width and height and the image file as its source. The
        // intent it builds is started with request code 1010, which is the code onActivityResult
        // matches for a crop.
        com.android.camera.CropIntentBuilder cropIntentWrapper = new com.android.camera.CropIntentBuilder(0, 0, src);
        cropIntentWrapper.setSourceImage(src);
        
        Intent cropIntent = cropIntentWrapper.getIntent(ImagePopupActivity.this.context);
        startActivityForResult(cropIntent, 1010);
    }
    
    /** 선택한 이미지를 공유 */
    final void shareImage() {
        // Records 1000 as "type" and commits it before the chooser opens.
        prefsEditor.putInt("type", 1000);
        prefsEditor.commit();
        
        final Intent intent = new Intent(Intent.ACTION_SEND);
        
        intent.putExtra(Intent.EXTRA_SUBJECT, "제목");
        // The stream is a file URI built from imagePath, and the MIME type is declared as
        // image/png.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.setType("image/png");
        // The chooser result comes back with request code 1011.
        startActivityForResult(Intent.createChooser(intent, "Choose"), 1011);
    }
    
    /** 선택한 이미지를 삭제 */
    final void deleteImage() {
        // The database row is removed by name first, so the tag release and the tag reload that
        // follow both run after the deletion. "checkDelete" is then committed as true for other
        // screens to read.
        final ImageDatabase db = ImageDatabase.getInstance(context);
        db.deleteImageByName(imageName);
        final AppManager appManager = AppManager.getInstance();
        appManager.releaseTag(selectedTagName, context);
        appManager.loadTags(context);
        prefsEditor.putBoolean("checkDelete", true);
        prefsEditor.commit();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(logTag, "This is onActivityResult. resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        
        switch (requestCode) {
            case 1010: // crop
                if (resultCode == RESULT_OK) {
                    // A successful crop that returns no intent is ignored, and the old bitmap
                    // stays on screen.
                    if (data == null) {
                        return;
                    }
                    
                    // The image is reread from imageDirectory joined with imageName rather than
                    // from imagePath. For example, folder "/sdcard/x" and name "a.png" give
                    // "/sdcard/x/a.png".
                    String path = imageDirectory + "/" + imageName;
                    System.out.println("path" + path);
                    
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // With a sample size of 2 the image decodes at half width and half height, so
                    // a 1080x1920 file becomes 540x960.
                    option.inSampleSize = 2;
                    option.inPurgeable = true;
                    
                    Bitmap SrcBitmap = BitmapFactory.decodeFile(path, option);
                    imageView.setImageBitmap(SrcBitmap);
                }
                break;
            case 1011: // share
                // Only cancelled and first-user results are logged; no result code leads to any
                // further action.
                if (resultCode == RESULT_CANCELED || resultCode == RESULT_FIRST_USER) {
                    Logger.debug(logTag, "REQ_CODE_COMPLETE_SHARED");
                }
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_popup);
        context = this;
        popupVisible = true;
        // The other activities here use the same preferences file name, so "type" and the flags
        // are shared between them.
        prefs = getSharedPreferences("Captureri", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        
        Intent intent = getIntent();
        // The launch intent must carry extras. imageName, imagePath and selectedTagName are read
        // as given, and imageURL may be absent.
        Bundle bundle = intent.getExtras();
        imageName = bundle.getString("imageName");
        imagePath = bundle.getString("imagePath");
        selectedTagName = bundle.getString("selectedTagName");
        imageUrl = bundle.getString("imageURL");
        
        // The folder path comes from the AppManager singleton and is used only to rebuild the path
        // after a crop.
        imageDirectory = AppManager.getInstance().folderPath;
        
        Logger.debug(logTag, "imageURL: " + imageUrl);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 2;
        option.inPurgeable = true;
        imageView = (ImageView)findViewById(R.id.imageView);
        // decodeFile returns null for an unreadable path, and the image view then shows nothing.
        Bitmap SrcBitmap = BitmapFactory.decodeFile(imagePath, option);
        imageView.setImageBitmap(SrcBitmap);
        
        container = (ViewGroup)findViewById(R.id.imagepopup_container);
        container.setOnTouchListener(this.touchListener);
        
        popupLayout = (ViewGroup)findViewById(R.id.lin_imagePopup);
        
        final View backBtnLayout = findViewById(R.id.imagepopup_back_layout);
        backBtnLayout.setOnClickListener(this.backClickListener);
        
        final TextView nameTextView = (TextView)findViewById(R.id.imagepopup_title_tagname);
        nameTextView.setText(selectedTagName);
        
        final View urlBtnLayout = findViewById(R.id.imagepopup_urlbtn_layout);
        // The URL button is made visible only when an online address was passed in, but its click
        // listener is attached either way.
        if (imageUrl != null) {
            urlBtnLayout.setVisibility(View.VISIBLE);
        }
        urlBtnLayout.setOnClickListener(this.urlClickListener);
        
        final View cropBtnLayout = findViewById(R.id.imagepopup_crop_layout);
        cropBtnLayout.setOnClickListener(this.cropClickListener);
        
        final View shareBtnLayout = findViewById(R.id.imagepopup_share_layout);
        shareBtnLayout.setOnClickListener(this.shareClickListener);
        
        final View removeBtnLayout = findViewById(R.id.imagepopup_remove_layout);
        removeBtnLayout.setOnClickListener(this.removeClickListener);
        
        // Both animations are loaded once here, and this class does not play them itself.
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        urlClickCount = 0;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The value defaults to 1003 when nothing is stored. A stored 1001 closes this popup every
        // time it returns to the foreground.
        int type = prefs.getInt("type", 1003);
        if (type == 1001) {
            finish();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Starting the EasyTracker here and stopping it in onStop keeps every visible period of
        // this screen paired.
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
    }
}
