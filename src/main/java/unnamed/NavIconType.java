package unnamed;

/**
 * The toolbar's back icon: dark for light toolbars, white for dark ones.
 */
public enum NavIconType {
    BACK(R.drawable.tysmart_back),
    BACK_WHITE(R.drawable.tysmart_back_white);

    private final int resId;

    NavIconType(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
