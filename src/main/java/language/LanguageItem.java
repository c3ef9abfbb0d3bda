package language;

/**
 * One language the app can be shown in: its name, its locale code and its name in itself.
 */
public class LanguageItem {
    public String name;
    public String code;
    public String nativeName;

    public LanguageItem(String name, String code, String nativeName) {
        this.name = name;
        this.code = code;
        this.nativeName = nativeName;
    }
}
