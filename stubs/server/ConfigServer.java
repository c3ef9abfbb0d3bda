package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the remote ad-configuration server that MyApplication.loadRemoteConfig POSTs to
 * (R.string.server_url + AdHelper.configName + ".php", form field PName). It answers the '@'-separated
 * fields the program parses, read in order from a data file in stubs/server/data ("key=value" lines,
 * '#' comments, the first line "package=" naming the app the configuration is for). A request for
 * another package, or for another script, gets 404.
 */
public final class ConfigServer {
    public static final int PORT = 8321;
    /** Placements on (admob, adx), app-open, preloading. */
    public static final String ADS_ON = "config_ads_on.txt";
    /** Every placement "none", every ad switched off. */
    public static final String ADS_OFF = "config_ads_off.txt";
    /** Ads off, and a newer version the user must install (FORCE_UPDATE). */
    public static final String FORCE_UPDATE = "config_force_update.txt";

    private static volatile String dataFile = ADS_OFF;

    private ConfigServer() {}

    /** Starts the server (once a process) and makes it serve from dataFileName from now on. */
    public static void start(String dataFileName) throws IOException {
        dataFile = dataFileName;
        LocalServer.start(PORT, exchange -> {
            String pName = LocalServer.param(exchange, "PName");
            List<String> values = new ArrayList<>();
            String pkg = null;
            for (String line : LocalServer.readData(dataFile).split("\n")) {
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq < 0) {
                    continue;
                }
                if (pkg == null) {
                    pkg = line.substring(eq + 1).trim();
                } else {
                    values.add(line.substring(eq + 1).trim());
                }
            }
            if (!exchange.getRequestURI().getPath().endsWith(".php") || !pkg.equals(pName)) {
                LocalServer.reply(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            LocalServer.reply(exchange, "text/plain", String.join("@", values));
        });
    }
}
