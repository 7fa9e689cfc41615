package com.brivebex.captureimageshare.ui.imnotestore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.captureimageshare.ui.adapter.StoreImageAdapter;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

/**
 * Grid of store products taken from AppManager.storeProducts. Tapping an item opens
 * StoreProductDetailInfoActivity with the item's position.
 */
public class StoreGridViewActivity extends Activity {
	public Context context;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	ArrayList<com.brivebex.captureimageshare.ui.imnotestore.ProductListItem> listItems;
	ArrayList<StoreProduct> products;

	ArrayList<String> thumbnailUrls;
	public final String tag = "StoreGridViewActivity";
	
	private GridView productGridView;
	private StoreImageAdapter gridAdapter;

	private View.OnClickListener backListener = new GridBackClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);
	
	/**
	 * Fills listItems, thumbnailUrls and the image URL list from products in the same order, so one
	 * grid position indexes all of them. thumbnailUrls receives each detail.url.
	 */
	public void buildItems(){
		listItems = new ArrayList<com.brivebex.captureimageshare.ui.imnotestore.ProductListItem>();
		thumbnailUrls = new ArrayList<String>();
		
		ArrayList<String> productURLs = new ArrayList<String>();
		
		for(StoreProduct p : products){
			ProductListItem item = new ProductListItem(p, p.detail.productId, p.detail.productName, p.detail.url);
			listItems.add(item);
			
			thumbnailUrls.add(p.detail.url);
			productURLs.add(p.detail.imageUrl);
		}
		
		com.brivebex.captureimageshare.AppManager app = com.brivebex.captureimageshare.AppManager.getInstance();
		// The detail screen reads productImageUrls by grid position, so this list must keep the order
		// of products.
		app.productImageUrls = productURLs;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview_activity);

		context = this;
		
		//	앱 데이터 공유
		prefs = getSharedPreferences("Captureri", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		com.brivebex.captureimageshare.AppManager appData = com.brivebex.captureimageshare.AppManager.getInstance();
		
		//	이동 데이터 담아올 곳
		products = appData.storeProducts;
		
		//	상품 이미지 URL 가져오기
		if(products == null){
			com.brivebex.log.Logger.verbose(tag, "판매자 정보 없음");
			finish();
		}else{
			buildItems();
			
			if(thumbnailUrls == null){
				com.brivebex.log.Logger.verbose(tag, "판매자 정보 없음");
				finish();
			}
			
		}
			
		//	back 버튼 리스너 연결
		findViewById(R.id.back_layout).setOnClickListener(backListener);
		
		//	사용자의 사진 이름 붙여주기
		((TextView) findViewById(R.id.selected_tagname)).setText(appData.storeBackName);
		
		//	추가 버튼 안보이게
		findViewById(R.id.gridview_addtag_layout).setVisibility(View.INVISIBLE);
		
		//	Tag들 붙여주기
		productGridView = (GridView) findViewById(R.id.selectedtag_gridview);
		// The adapter is given thumbnailUrls, which hold each product's detail.url.
		gridAdapter = new StoreImageAdapter(context, thumbnailUrls);
		productGridView.setAdapter(gridAdapter);
		productGridView.setOnItemClickListener(itemClickListener);
	}
	
	 @Override
     protected void onPause() {
     	super.onPause();
     	com.brivebex.log.Logger.debug("StoreGridViewActivity", "GridViewActivity is onPause()");
     }

	@Override
	protected void onResume() {
		super.onResume();
		// A stored "type" of 1001 closes this screen on resume. Any other value, or none (the
		// default is 1003), keeps it open.
		if(prefs.getInt("type", 1003) == 1001)
		//	back 일 때 돌아가야 하는 경우..
			finish();
		gridAdapter.notifyDataSetChanged();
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
