package app.config;

/**
 * Server addresses, all under the base URL in the system property hairfit.server (default: the
 * replacement server on this machine).
 */
public class ApiConfig {
    static final String server = System.getProperty("hairfit.server", "http://127.0.0.1:8080/");

    public static String apiUrl = server + "api/";
    public static String versionUrl = server + "version.json";
    public static String noticeUrl = server + "notice/";

    // raw responses are logged while the app talks to the replacement server
    public static boolean isDebugServer = true;
}
