package com.brivebex.captureimageshare.ui.imnotestore;

/**
 * The vendor phone and URL are passed to the detail screen as intent extras. detail supplies the
 * title, name and URLs that the grid uses.
 */
public class StoreProduct {
	public String label;
	public String venderPhone;
	public String venderUrl;
	public ProductDetail detail;
	
	public StoreProduct(){
		
	}
	
	public StoreProduct(String l, String p, String v, ProductDetail d){
		this.label = l;
		this.venderPhone = p;
		this.venderUrl = v;
		this.detail = d;
	}
}
