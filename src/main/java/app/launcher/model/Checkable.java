package app.launcher.model;

/**
 * Model object that carries a 'checked' flag.
 */
public class Checkable {

    /**
     * New instances start unchecked. The field is public, so it can change without going through
     * setChecked.
     */
    public boolean checked = false;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
