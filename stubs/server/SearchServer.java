package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local replacement for the search page's and the App Library's outside services, on one port:
 * the web suggestions (R.string.suggest_server_url, in place of the search engine's autocomplete:
 * {@code ["query",["suggestion",...]]}, the words of search_words.txt that start with the query,
 * then those that contain it), the dictionary (R.string.dictionary_server_url, in place of the
 * public dictionary API: {@code [entry]} for the entry of search_dictionary.json whose "word" is
 * the last path part, else 404) and the app store pages (R.string.store_server_url and
 * R.string.apk_server_url, in place of the store's and an APK site's app pages: an HTML page naming
 * the app's category, from the "package=Category" lines of store_categories.txt, else 404).
 */
public final class SearchServer {
    public static final int PORT = 8324;
    public static final String WORDS = "search_words.txt";
    public static final String DICTIONARY = "search_dictionary.json";
    public static final String CATEGORIES = "store_categories.txt";

    private static final Pattern WORD = Pattern.compile("\"word\"\\s*:\\s*\"([^\"]*)\"");

    private SearchServer() {}

    public static void start() throws IOException {
        LocalServer.start(PORT, exchange -> {
            String path = exchange.getRequestURI().getPath();
            String last = path.replaceAll("/+$", "");
            last = last.substring(last.lastIndexOf('/') + 1);
            String body = null;
            String type = "application/json";
            if (path.startsWith("/complete/search")) {
                body = suggestions(LocalServer.param(exchange, "q"));
            } else if (path.startsWith("/api/v2/entries/en/")) {
                body = entry(last);
            } else if (path.startsWith("/store/apps/details")) {
                String category = category(LocalServer.param(exchange, "id"));
                type = "text/html";
                body = category == null ? null
                        : "<html><body><div itemprop=\"genre\">" + category + "</div></body></html>";
            } else if (path.startsWith("/apk/")) {
                String category = category(last);
                type = "text/html";
                body = category == null ? null : "<html><body><div class=\"information-table\">"
                        + "<div class=\"item\">Version</div><div class=\"item\">Update</div>"
                        + "<div class=\"item\">Developer</div><div class=\"item\">"
                        + "<a class=\"is-link\">" + category + "</a></div></div></body></html>";
            }
            if (body == null) {
                LocalServer.reply(exchange, 404, "text/plain", new byte[0]);
            } else {
                LocalServer.reply(exchange, type, body);
            }
        });
    }

    static String suggestions(String query) throws IOException {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<String> starts = new ArrayList<>();
        List<String> contains = new ArrayList<>();
        for (String word : LocalServer.readData(WORDS).split("\n")) {
            word = word.trim();
            String lower = word.toLowerCase(Locale.ROOT);
            if (word.isEmpty() || q.isEmpty()) {
                continue;
            }
            if (lower.startsWith(q)) {
                starts.add(word);
            } else if (lower.contains(q)) {
                contains.add(word);
            }
        }
        starts.addAll(contains);
        StringBuilder json = new StringBuilder("[").append(quote(query == null ? "" : query)).append(",[");
        for (int i = 0; i < starts.size(); i++) {
            json.append(i == 0 ? "" : ",").append(quote(starts.get(i)));
        }
        return json.append("]]").toString();
    }

    static String entry(String word) throws IOException {
        for (String line : LocalServer.readData(DICTIONARY).split("\n")) {
            Matcher m = WORD.matcher(line);
            if (m.find() && m.group(1).equalsIgnoreCase(word.trim())) {
                return "[" + line.trim() + "]";
            }
        }
        return null;
    }

    static String category(String pkg) throws IOException {
        for (String line : LocalServer.readData(CATEGORIES).split("\n")) {
            int eq = line.indexOf('=');
            if (!line.startsWith("#") && eq > 0 && line.substring(0, eq).trim().equals(pkg)) {
                return line.substring(eq + 1).trim();
            }
        }
        return null;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
