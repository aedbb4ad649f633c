// Stand-in for the AWS S3 client: the cloud bucket is not reachable from this build.
package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.model.S3Object;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

/**
 * Reads objects over HTTP from a local server given by the system property "notecal.s3.endpoint"
 * (for example http://127.0.0.1:8080), as {endpoint}/{bucket}/{key}. Without that setting every
 * request fails, as it would offline.
 */
public class AmazonS3Client {
    private final BasicAWSCredentials credentials;
    private final Object region;

    public AmazonS3Client(BasicAWSCredentials credentials, Object region) {
        this.credentials = credentials;
        this.region = region;
    }

    public S3Object getObject(String bucket, String key) {
        return new S3Object(open(bucket, key));
    }

    /** Fetches only to see that the object is there; used to time the download. */
    public Object k(String bucket, String key) {
        try (InputStream in = open(bucket, key)) {
            return key;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private InputStream open(String bucket, String key) {
        String endpoint = System.getProperty("notecal.s3.endpoint");
        if (endpoint == null || endpoint.isEmpty()) {
            throw new UncheckedIOException(new IOException("cloud storage is not available in this build"));
        }
        try {
            return new URL(endpoint + "/" + bucket + "/" + key).openStream();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
