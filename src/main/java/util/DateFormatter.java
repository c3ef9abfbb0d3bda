package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import common.Logger;

/**
 * Small shared utilities: date formatting, search-key text, text files, and a few system checks.
 */
public class DateFormatter {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * A label as shown: non-breaking spaces become spaces and the ends are trimmed.
     */
    public static String normalize(String text) {
        return text.replace('\u00A0', ' ').trim();
    }

    /**
     * Search key of a text: accents are stripped (đ becomes d), then it is lower-cased when
     * lowerCase is set and its white space is removed when removeSpaces is set.
     */
    public static String normalize(String text, boolean lowerCase, boolean removeSpaces) {
        if (text == null) return "";
        String result = Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .replace('đ', 'd').replace('Đ', 'D');
        if (lowerCase) result = result.toLowerCase(Locale.ROOT);
        if (removeSpaces) result = result.replaceAll("\\s+", "");
        return result;
    }

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readText(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.warn("readText " + e.getMessage());
            return null;
        }
    }

    /**
     * Replaces the file with the text, making its folder first when needed.
     */
    public static void writeText(File file, String text) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Logger.warn("writeText " + e.getMessage());
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void share(Activity activity, String text, String subject, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * The popup menu's height in pixels from its height in dp.
     */
    public static int getMenuHeight(Activity activity, int heightDp) {
        return (int) (heightDp * activity.getResources().getDisplayMetrics().density);
    }

    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
