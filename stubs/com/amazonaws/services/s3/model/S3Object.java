// Stand-in for the AWS SDK's downloaded object (the cloud storage SDK is not part of this build).
package com.amazonaws.services.s3.model;

import java.io.InputStream;

/** The content of a downloaded object. */
public class S3Object {
    private final InputStream objectContent;

    public S3Object(InputStream objectContent) {
        this.objectContent = objectContent;
    }

    public InputStream getObjectContent() {
        return objectContent;
    }
}
