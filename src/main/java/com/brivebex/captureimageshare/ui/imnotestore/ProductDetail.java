package com.brivebex.captureimageshare.ui.imnotestore;

/**
 * One product of a vendor: url is the grid thumbnail (representImg), imageUrl the detail image that
 * is shown big and shared (detailImg).
 */
public class ProductDetail {
	public String productId;
	public String productName;
	public String url;
	public String imageUrl;

	public ProductDetail(String companyCD, String productID, String productNM, String representImg, String detailImg) {
		this.productId = productID;
		this.productName = productNM;
		this.url = representImg;
		this.imageUrl = detailImg;
	}
}
