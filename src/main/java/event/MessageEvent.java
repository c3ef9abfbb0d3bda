package event;

/**
 * An event posted on the EventBus: an action name and the id of the weather location it is about
 * (-1, the current location, when none is given).
 */
public class MessageEvent {
    private final String action;
    private final long value;

    public MessageEvent(String action) {
        this(action, -1L);
    }

    public MessageEvent(String action, long value) {
        this.action = action;
        this.value = value;
    }

    public String getAction() {
        return action;
    }

    public long getValue() {
        return value;
    }
}
