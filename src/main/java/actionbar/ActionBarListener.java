package actionbar;

/**
 * Told when the settings action bar's back button is tapped. SettingsActionbar calls
 * onBackClicked; an implementer overrides whichever of the three names it uses, and the defaults
 * hand the call on.
 */
public interface ActionBarListener {

    default void onBackClicked() {
        onBack();
    }

    default void onBack() {
        onBackClick();
    }

    default void onBackClick() {
    }
}
