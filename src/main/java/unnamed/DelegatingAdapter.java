package unnamed;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

/**
 * A list adapter whose rows are drawn by the delegates added to its delegatesManager, each for the
 * items it says it draws.
 */
public class DelegatingAdapter<T extends java.util.List<?>> extends ListDelegationAdapter<T> {
}
