package unnamed;

/**
 * The device reminders a user can turn on or off.
 */
public class RemindConfig {
    public enum Type {
        OFFLINE_REMIND
    }
}
