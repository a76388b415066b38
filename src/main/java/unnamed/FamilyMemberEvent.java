package unnamed;

import android.os.Bundle;

/**
 * Posted on the SDK event bus when a panel links or creates a home member; the bundle holds what
 * the panel handed on.
 */
public class FamilyMemberEvent {
    private final Bundle data;

    public FamilyMemberEvent(Bundle data) {
        this.data = data;
    }

    public Bundle getData() {
        return data;
    }
}
