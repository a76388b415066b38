package unnamed;

/**
 * A camera setting screen whose rows the screen builds itself ({@link #updateSettingList}); its
 * title comes from {@link #getPageTitle()}.
 */
public abstract class BaseSettingListActivity extends BaseSettingActivity {

    @Override
    public String getTitleText() {
        return getPageTitle();
    }

    public String getPageTitle() {
        return "";
    }
}
