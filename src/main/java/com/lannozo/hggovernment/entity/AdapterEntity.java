/*
 * Pairs two strings, a key and a value, for one adapter row.
 */
package com.lannozo.hggovernment.entity;

public class AdapterEntity{

	public String adKey;
	public String adValue;
	public AdapterEntity(String adKey,String adValue){
		this.adKey = adKey;
		this.adValue = adValue;
		
	}
}
