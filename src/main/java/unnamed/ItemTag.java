package unnamed;

/**
 * What a setting row of the older camera settings carries beside its text: nothing (a plain row,
 * tapped when clickable), a check mark (a choice) or a switch.
 */
public final class ItemTag {

    private ItemTag() {
    }

    public enum TagType {
        NONE, CHECKED, UNCHECKED, SWITCH_ON, SWITCH_OFF
    }
}
