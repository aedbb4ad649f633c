// Stand-in for the AWS S3 SDK's Region enum (the S3 SDK is not part of this build): just the regions the cloud buckets name.
package com.amazonaws.services.s3.model;

public enum Region {
  US_West_2,
  AP_Tokyo,
  EU_London,
  AP_Mumbai,
  SA_SaoPaulo,
  US_East_2,
  AP_Sydney,
  AP_HongKong
}
