package com.dorvenor.hairfitcolor;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import hairfit.server.ReplacementServer;

/**
 * The replacement server at the address the app reads (system property hairfit.server, set by the pom for
 * tests), started once per test run on a copy of stubs/server/data so that a test may edit the version file.
 */
public final class AppServer {
    private static ReplacementServer.Handle handle;
    private static Path data;

    public static synchronized ReplacementServer.Handle get() {
        if (handle == null) {
            try {
                data = Files.createTempDirectory("server-data");
                try (Stream<Path> files = Files.list(Paths.get("stubs/server/data"))) {
                    for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, data.resolve(f.getFileName()));
                }
                System.setProperty("server.data", data.toString());
                handle = ReplacementServer.start(URI.create(System.getProperty("hairfit.server")).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return handle;
    }

    /** The version file the server reads on each request. */
    public static Path versionFile() {
        get();
        return data.resolve("version.json");
    }
}
