/*
 * Holds global image-quality settings in static fields: two quality strings with built-in
 * defaults, and an HD-or-standard flag that PartnerImageImpl reads on each load.
 */
package com.quanotor.partner.imagelibrary.imageload;

public class PartnerImageQuality {

	private static String DEFAULT_HIGH_PROPORTION = "x-oss-process=style/bd";
	private static String DEFAULT_LOW_PROPORTION = "x-oss-process=style/sd";

	private static String highQuality;
	private static String lowQuality;
	private static boolean hdOrStandard;

	/**
	 * The setters write static fields, so every instance shares one setting; each returns this so
	 * calls can be chained.
	 */
	public PartnerImageQuality() {
	}

	public PartnerImageQuality initHighQuality(String high) {
		highQuality = high;
		return this;
	}

	public PartnerImageQuality initLowQuality(String low) {
		lowQuality = low;
		return this;
	}


	/**
	 * true 高
	 */
	public PartnerImageQuality setHdOrStandard(boolean hdOrStandard){
		PartnerImageQuality.hdOrStandard=hdOrStandard;
		return this;
	}
	static String getHighQuality(){
		// A null value means the default.
		if (highQuality==null){
			return DEFAULT_HIGH_PROPORTION;
		}
		return  highQuality;
	}

	static String getLowQuality(){
		if (lowQuality==null){
			return DEFAULT_LOW_PROPORTION;
		}
		return lowQuality;
	}

	static boolean getHdOrStandard(){
		return hdOrStandard;
	}
}
