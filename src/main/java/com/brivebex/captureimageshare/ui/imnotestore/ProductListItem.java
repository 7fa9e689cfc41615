/*
 * Holds one grid cell's data: the source StoreProduct plus the id, name and URL the grid takes
 * from its detail.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

public class ProductListItem {
	StoreProduct product;
	
	String productId;
	String productName;
	String url;
	
	public ProductListItem(){
		
	}
	
	public ProductListItem(StoreProduct product, String productId, String productName, String url){
		this.product = product;
		this.productId = productId;
		this.productName = productName;
		this.url = url;
	}
}
