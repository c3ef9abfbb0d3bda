package server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Local replacement for the wallpaper store's server (R.string.base_url): GET wallpaper.json lists the
 * images in stubs/server/data/wallpaper/full, each with its thumbnail in thumbs/, and any other path
 * serves that file from the folder.
 */
public final class WallpaperServer {
    public static final int PORT = 8322;

    private WallpaperServer() {}

    public static void start() throws IOException {
        File folder = LocalServer.DATA.resolve("wallpaper").toFile();
        LocalServer.start(PORT, exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.equals("wallpaper.json")) {
                String[] names = new File(folder, "full").list();
                Arrays.sort(names);
                StringBuilder list = new StringBuilder();
                for (String name : names) {
                    list.append(list.length() == 0 ? "" : ",")
                            .append("{\"preview\":\"thumbs/").append(name)
                            .append("\",\"background\":\"full/").append(name).append("\"}");
                }
                LocalServer.reply(exchange, "application/json", "{\"wallpaper_list\":[" + list + "]}");
                return;
            }
            File file = new File(folder, path);
            if (path.contains("..") || !file.isFile()) {
                LocalServer.reply(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            LocalServer.reply(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        });
    }
}
