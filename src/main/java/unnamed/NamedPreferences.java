package unnamed;

import android.content.Context;

/**
 * A named preference file, as panels read their switches from it.
 */
public class NamedPreferences extends PreferenceStore {

    public NamedPreferences(Context context, String name) {
        super(context, name);
    }
}
