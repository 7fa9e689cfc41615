/*
 * Runs the product detail screen through small listener classes that hold this activity and change
 * its package-private fields. Touch handling shares panelVisible, touchActive and scrollMoveCount
 * with toggleInfoPanel. Buying goes from BuyClickListener to showBuyDialog, then to the cancel or
 * confirm listener. Sharing starts a download thread in shareProduct; ShareHandler opens the
 * chooser, and onDestroy removes the temporary file.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.ImageDownloadThread;
import com.brivebex.log.Logger;
import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Detail screen for one product picked in the store grid. It reads the position and vendor data
 * from the intent and shows the image at that position of AppManager.productImageUrls. It also offers
 * buying (an SMS to the vendor) and sharing.
 */
public class StoreProductDetailInfoActivity extends Activity{
	Context context;
	ProgressBar progressBar;
	/**
	 * True while infoPanel is shown on top; flipped by toggleInfoPanel and by the drag branch of
	 * DetailTouchListener.
	 */
	boolean panelVisible;
	/**
	 * Set on each touch down and cleared once a gesture counts as a drag; toggleInfoPanel acts
	 * only while it is true.
	 */
	public boolean touchActive;
	int scrollMoveCount;
	String productName;
	String venderPhone;
	String venderUrl;
	/**
	 * Index into imageUrls; it must be valid for AppManager.productImageUrls, which the grid fills
	 * in grid order.
	 */
	int position;
	/**
	 * Replaced on each showBuyDialog call, so the cancel and confirm listeners act on the latest
	 * dialog.
	 */
	Dialog buyDialog;
	ArrayList<String> imageUrls;
	PhotoViewAttacher imageAttacher;
	ViewGroup scrollLayout;
	ViewGroup infoPanel;
	ViewGroup shareLayout;
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	ScrollView scrollView;
	AppManager appData;

	DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
	
	private final String tag = "StoreProductDetailInfoActivity";

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		com.brivebex.log.Logger.debug(tag, "This is onActivityResult. resultCode: " + resCode);
		super.onActivityResult(reqCode, resCode, data);
		
		switch(reqCode){
		case 1011:
			//	공유 버튼을 눌렀을 경우 이곳으로
			com.brivebex.log.Logger.debug(tag, "REQ_SHARED, resultCode: " + resCode);
			break;
		}
	}
	
	private View.OnClickListener backListener = new DetailBackClickListener(this);
	
	private View.OnClickListener cancelListener = new BuyCancelClickListener(this);
	private View.OnClickListener confirmListener = new BuyConfirmClickListener(this);
	/**
	 * Builds a new dialog on each call and reaches the buttons by child index. The fifth child of
	 * buy_dialog must be a LinearLayout whose first and third children are the No and Yes buttons.
	 * Reordering the layout breaks these casts.
	 */
	final void showBuyDialog(){
		LayoutInflater inflater = LayoutInflater.from(context);	
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.buy_dialog, null);
		LinearLayout linearLayout = (LinearLayout) layout.getChildAt(4);
		Button b = (Button) linearLayout.getChildAt(0);
		b.setOnClickListener(cancelListener);
		b = (Button) linearLayout.getChildAt(2);
		b.setOnClickListener(confirmListener);
		
		buyDialog = new Dialog(this);
		buyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		buyDialog.setContentView(layout);
		buyDialog.setCancelable(true);
		buyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		buyDialog.setCanceledOnTouchOutside(false);
		buyDialog.show();
	}
	
	private View.OnClickListener buyListener = new BuyClickListener(this);
	
	private View.OnClickListener shareListener = new ShareClickListener(this);
	
	@SuppressLint("HandlerLeak")
	Handler shareHandler = new ShareHandler(this);
	
	/**
	 * Shows the progress bar and downloads the current image to store_temp.jpg on a separate
	 * thread. The thread is given shareHandler, whose message handling hides the bar again.
	 */
	final void shareProduct(){
		
		progressBar.setVisibility(View.VISIBLE);
		
		ImageDownloadThread t = new ImageDownloadThread(imageUrls.get(position), 
				com.brivebex.captureimageshare.data.StoragePaths.imagesDir + "store_temp.jpg", shareHandler);
		t.start();
	}
	
	/**
	 * Sets up the shared ImageLoader with three worker threads that take tasks first in, first
	 * out. The per-image options cache in memory and on disk and decode as RGB_565, two bytes per
	 * pixel.
	 */
	public void initImageLoader(){
        // UIL 공통 설정 로드
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
            .threadPoolSize(3)
            .threadPriority(4)
            .tasksProcessingOrder(QueueProcessingType.FIFO)
            .denyCacheImageMultipleSizesInMemory()
            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
            .writeDebugLogs()
            .build();    
        ImageLoader.getInstance().init(config);
        
        // 각 이미지별 출력 옵션 정의
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty)
                .showImageOnFail(R.drawable.error)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
              
        imageLoader = ImageLoader.getInstance();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_product_activity);
		
		
		context = this;
		
		//	이전 액티비티에서 데이터 받아옴
		
		Intent intent = getIntent();
		// These extras come from GridItemClickListener. pos selects the image; the vendor values
		// drive the buy SMS and the caption link.
		position = intent.getIntExtra("pos", -1);
		productName = intent.getStringExtra("productName");
		venderPhone = intent.getStringExtra("venderPhone");
		venderUrl = intent.getStringExtra("venderURL");
		
		Logger.verbose(tag, "ProductName: " + productName);
		
		//	TextView 설정
		((TextView) findViewById(R.id.store_productname_text)).setText(productName);
		
		ImageView imageView = (ImageView) findViewById(R.id.scroll_image);
		context.getSharedPreferences("Captureri", Context.MODE_PRIVATE).getInt("displayWidth", 1);
		
		imageAttacher = new PhotoViewAttacher(imageView);

		imageUrls = AppManager.getInstance().productImageUrls;
		
		// Must run before displayImage, because it assigns imageLoader and displayOptions.
		initImageLoader();
		
		progressBar = (ProgressBar) findViewById(R.id.store_prog_circle);
		
		// ImageLoadListener uses progressBar and the caption view, so progressBar has to be looked
		// up before this call.
		imageLoader.displayImage(imageUrls.get(position), imageView, displayOptions, new ImageLoadListener(this), new ImageLoadProgressListener(this));
		//	back 버튼 리스너 연결
		findViewById(R.id.store_back_btn).setOnClickListener(backListener);
		findViewById(R.id.buy_layout).setOnClickListener(buyListener);
		
		infoPanel = (ViewGroup) findViewById(R.id.lin_store);
		
		shareLayout = (ViewGroup) findViewById(R.id.store_share_layout);
		
		shareLayout.setOnClickListener(shareListener);
		scrollLayout = (ViewGroup) findViewById(R.id.scroll_layout);
		
		infoPanel.bringToFront();
		panelVisible = true;
		scrollMoveCount = 0;

		appData = AppManager.getInstance();
		
		scrollView = (ScrollView) findViewById(R.id.store_scrollview);
		scrollView.setOnTouchListener(new DetailTouchListener(this));
		
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		
		com.brivebex.log.Logger.verbose(tag, "venderURL: " + venderUrl);
	}
	
	/**
	 * Called on touch up. It clears the move count and flips the panel only if the gesture was
	 * still a tap. With panelVisible true, the panel goes GONE, fades out and the scroll layout
	 * comes forward; the next tap reverses this.
	 */
	public void toggleInfoPanel(){
		scrollMoveCount = 0;
		if(touchActive){
			if(panelVisible){
				infoPanel.setVisibility(View.GONE);
				infoPanel.startAnimation(fadeOutAnimation);
				scrollLayout.bringToFront();
				panelVisible = false;
			}else{
				infoPanel.setVisibility(View.VISIBLE);
				infoPanel.startAnimation(fadeInAnimation);
				infoPanel.bringToFront();
				panelVisible = true;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Removes the image shareProduct downloaded; the name must match the one used there and in
		// ShareHandler.
		File imageFile = new File(com.brivebex.captureimageshare.data.StoragePaths.imagesDir + "store_temp.jpg");
		if(imageFile.exists()){
			imageFile.delete();
		}
	}
	
	@Override
    public void onStart() {
        super.onStart();
        // Google Analytics 사용
  		EasyTracker.getInstance(this).activityStart(this);
    }
	
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
}
