/*
 * Called at the start of each test's setup, before any DataBaseHelper is built, so both paths
 * resolve to the same files.
 */
package com.selvanor.fishcurryrecipes;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Makes DataBaseHelper.DATABASE_PATH and the framework's database path one folder, as on a device:
 * /data/data/com.selvanor.fishcurryrecipes becomes a link to this test's app data folder.
 */
public class DeviceData {

    public static void link() throws Exception {
        Path link = Paths.get("/data/data/com.selvanor.fishcurryrecipes");
        Files.createDirectories(link.getParent());
        // A link left by an earlier test goes first; createSymbolicLink throws when the path
        // already exists.
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, RuntimeEnvironment.getApplication().getDataDir().toPath());
    }
}
