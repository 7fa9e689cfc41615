package com.brivebex.captureimageshare.ui.imnotestore;

/**
 * One grid entry. It keeps its StoreProduct so the vendor phone and URL can be passed on when the
 * item is clicked.
 */
public class ProductListItem {
	StoreProduct product;
	
	String title;
	String productName;
	String url;
	
	public ProductListItem(){
		
	}
	
	public ProductListItem(StoreProduct sp, String t, String p, String u){
		this.product = sp;
		this.title = t;
		this.productName = p;
		this.url = u;
	}
}
