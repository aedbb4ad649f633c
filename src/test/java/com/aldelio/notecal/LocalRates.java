/*
 * Each call builds a new temporary folder and a new server with fresh random keys. It also changes
 * a JVM-wide system property and the shared remote configuration, and returns the started server
 * for the caller to stop.
 */
package com.aldelio.notecal;

import app.rate.CloudRegion;

import config.RemoteConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

import storage.LocalStorageServer;

/**
 * The start's exchange rates: packs a rates file ({"USD": {"EUR": 0.5}, ...}) as OpenExchangeRates.7z into every
 * bucket of CloudRegion, serves them from the local storage (stubs/storage), points the AWS SDK's regions there
 * (RegionUtils.fileOverride) and hands the storage's keys to the remote configuration ("aa", "as").
 */
final class LocalRates {

    static LocalStorageServer serve(Path rates) throws Exception {
        Path folder = Files.createTempDirectory("storage");
        Path archive = folder.resolve("OpenExchangeRates.7z");
        // Try-with-resources closes the archive, so it is complete on disk before it is copied
        // into the buckets.
        try (SevenZOutputFile out = new SevenZOutputFile(archive.toFile())) {
            // The entry is always named OpenExchangeRates.json, whatever the temporary file is
            // called; its content is written by the next line.
            out.putArchiveEntry(out.createArchiveEntry(rates.toFile(), "OpenExchangeRates.json"));
            out.write(Files.readAllBytes(rates));
            out.closeArchiveEntry();
        }
        for (CloudRegion region : CloudRegion.values()) {
            // Each region's bucket gets its own copy of the archive, in a folder named after the
            // bucket under the storage root.
            Files.copy(archive, Files.createDirectories(folder.resolve(region.getBucket())).resolve("OpenExchangeRates.7z"));
        }
        // The same random key goes to the server and to the remote configuration, so the two
        // match.
        String accessKey = UUID.randomUUID().toString();
        LocalStorageServer storage = new LocalStorageServer(folder.toFile(), accessKey);
        // start returns the port the server listens on, which is written into every region's
        // hostname below.
        int port = storage.start();

        StringBuilder xml = new StringBuilder("<XML><Regions>");
        for (CloudRegion region : CloudRegion.values()) {
            xml.append("<Region><Name>").append(region.getRegion().getFirstRegionId())
                    .append("</Name><Domain>amazonaws.com</Domain><Endpoint><ServiceName>s3</ServiceName>")
                    .append("<Http>false</Http><Https>true</Https><Hostname>127.0.0.1:").append(port)
                    .append("</Hostname></Endpoint></Region>");
        }
        File regions = folder.resolve("regions.xml").toFile();
        Files.write(regions.toPath(), xml.append("</Regions></XML>").toString().getBytes(StandardCharsets.UTF_8));
        // The property is JVM-wide and is not cleared here, so every later region lookup in the
        // same JVM reads this file.
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.getPath());
        // The second value is just another random UUID.
        RemoteConfig.getInstance().setValues(Map.of("aa", accessKey, "as", UUID.randomUUID().toString()));
        return storage;
    }
}
