/*
 * Mutable holder for one app choice: package name, display label, selected flag and an order
 * number. The adapter builds and marks these, and SettingsStore turns them to and from JSON with
 * Gson, so the field names become the stored keys.
 */
package app.controlcenter.toggles;

public class AppItem {
    public static String codeHash = "83e8f3fc";
    public boolean selected;
    /**
     * Match key the adapter compares against the saved choice; the no-app row holds
     * PrefKeys.nonAppKey here.
     */
    public String packageName;
    public String label;
    public int order;

    public AppItem(boolean selected, String packageName, String label, int order) {
        this.selected = selected;
        this.packageName = packageName;
        this.label = label;
        this.order = order;
    }

    public String getLabel() {
        return label;
    }

    public int getOrder() {
        return order;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String str) {
        label = str;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
