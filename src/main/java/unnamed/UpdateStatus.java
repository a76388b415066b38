package unnamed;

/**
 * Where an app update stands.
 */
public enum UpdateStatus {
    NONEWVERSION,
    UNDOWNLOADING
}
