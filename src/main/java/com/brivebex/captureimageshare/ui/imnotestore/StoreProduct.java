/*
 * Holds one store product: vendor phone and page URL, plus the detail record that the grid reads
 * for id, name, page URL and image URL.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

public class StoreProduct {
	public String companyName;
	public String venderPhone;
	public String venderUrl;
	public ProductDetail detail;
	
	public StoreProduct(){
		
	}
	
	public StoreProduct(String companyName, String venderPhone, String venderUrl, ProductDetail detail){
		this.companyName = companyName;
		this.venderPhone = venderPhone;
		this.venderUrl = venderUrl;
		this.detail = detail;
	}
}
