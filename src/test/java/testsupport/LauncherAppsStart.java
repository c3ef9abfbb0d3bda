package testsupport;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's LauncherApps with startMainActivity, which its own shadow leaves to a system service that does
 * nothing here: the app's main activity is started as the system would (use with @Config(shadows = ...)).
 * Shortcuts pinned for the launcher are found by a query that matches pinned ones, which Robolectric's refuses,
 * and started with their intent.
 */
@Implements(LauncherApps.class)
public class LauncherAppsStart extends ShadowLauncherApps {
    /** The shortcuts that the system pinned for this launcher, as it does when a pin request is accepted. */
    public static final List<ShortcutInfo> pinned = new ArrayList<>();

    @Implementation
    protected List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
        List<ShortcutInfo> found = new ArrayList<>();
        int flags = ReflectionHelpers.getField(query, "mQueryFlags");
        List<String> ids = ReflectionHelpers.getField(query, "mShortcutIds");
        for (ShortcutInfo shortcut : pinned) {
            if ((flags & LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED) != 0 && shortcut.getPackage().equals(ReflectionHelpers.getField(query, "mPackage"))
                    && (ids == null || ids.contains(shortcut.getId()))) found.add(shortcut);
        }
        return found;
    }

    @Implementation
    protected void startShortcut(ShortcutInfo shortcut, Rect sourceBounds, Bundle options) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(shortcut.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options);
    }

    @Implementation
    protected void startMainActivity(ComponentName component, UserHandle user, Rect sourceBounds, Bundle options) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setSourceBounds(sourceBounds);
        RuntimeEnvironment.getApplication().startActivity(intent, options);
    }
}
