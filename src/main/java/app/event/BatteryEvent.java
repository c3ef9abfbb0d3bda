package app.event;

/**
 * Posted on the EventBus after BatteryStatus has changed.
 */
public class BatteryEvent {
}
