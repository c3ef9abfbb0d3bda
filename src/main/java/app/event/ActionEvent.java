package app.event;

/**
 * A home life-cycle event posted on the EventBus ("action_home_resume", "action_home_stop",
 * "action_home_destroy").
 */
public class ActionEvent {
    private final String action;

    public ActionEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
