package app.color;

/**
 * Four tones of one accent color for a theme: the accent, the color drawn on it, its container
 * and the color drawn on the container.
 */
public final class ColorScheme {

    public final int accent;

    public final int onAccent;

    public final int accentContainer;

    public final int onAccentContainer;

    public ColorScheme(int accent, int onAccent, int accentContainer, int onAccentContainer) {
        this.accent = accent;
        this.onAccent = onAccent;
        this.accentContainer = accentContainer;
        this.onAccentContainer = onAccentContainer;
    }
}
