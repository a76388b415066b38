package unnamed;

/**
 * Where a base station records: its SD card or its hard disk; the value is the storage's bit in the
 * station's supported and selected storage masks.
 */
public enum StorageType {
    SD(1),
    HDD(2);

    private final int value;

    StorageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
