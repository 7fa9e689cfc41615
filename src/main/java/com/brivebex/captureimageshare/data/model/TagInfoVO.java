/*
 * Mutable pair of a tag name and its count, matching the two columns of tag_info_tb read by
 * getAllTags.
 */
package com.brivebex.captureimageshare.data.model;

public class TagInfoVO {
	public String tagName;
	public int tagCount;
	
	public TagInfoVO(){
		
	}
	
	public TagInfoVO(String name, int cnt){
		tagName = name;
		tagCount = cnt;
	}

	@Override
	public String toString() {
		return "TagInfoVO [name=" + tagName + ", cnt=" + tagCount + "]";
	}
}
