package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * How the saved points' rows move when one is deleted or renamed.
 */
public class CollectionItemAnimator extends DefaultItemAnimator {
}
