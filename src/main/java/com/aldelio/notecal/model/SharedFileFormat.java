/*
 * Names the two shared file formats: plain text and a PNG image.
 */
package com.aldelio.notecal.model;

public enum SharedFileFormat {
    TEXT,
    PNG
}
