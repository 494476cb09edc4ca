package app.config;

public class DebugConfig {
    // true only for the sharpened debug blend in HairRegion
    public static boolean debugEnabled = false;
}
