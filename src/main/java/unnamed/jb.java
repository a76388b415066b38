package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * MutableLiveData under its short name.
 */
public class jb<T> extends MutableLiveData<T> {
}
