package unnamed;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

/**
 * One row type of a delegating list adapter: says whether it draws the item at a position, and
 * creates and binds that row's view holder.
 */
public abstract class ViewTypeDelegate<T> extends AdapterDelegate<T> {
}
