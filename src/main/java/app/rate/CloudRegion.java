/*
 * Fixed set of cloud regions, each pairing an S3 region with the bucket name used there. Callers
 * iterate values() in declaration order. CHINA maps to the Hong Kong region.
 */
package app.rate;

import com.amazonaws.services.s3.model.Region;

public enum CloudRegion {
	OREGON(Region.US_West_2, "bucket-oregon"),
	TOKYO(Region.AP_Tokyo, "bucket-tokyo"),
	LONDON(Region.EU_London, "bucket-london"),
	MUMBAI(Region.AP_Mumbai, "bucket-mumbai"),
	SAOPAULO(Region.SA_SaoPaulo, "bucket-saopaulo"),
	OHIO(Region.US_East_2, "bucket-ohio"),
	SYDNEY(Region.AP_Sydney, "bucket-sydney"),
	CHINA(Region.AP_HongKong, "bucket-hongkong");

	private final Region region;
	private final String bucket;

	CloudRegion(Region region, String bucket) {
		this.region = region;
		this.bucket = bucket;
	}

	public String getBucket() {
		return bucket;
	}

	public Region getRegion() {
		return region;
	}
}
