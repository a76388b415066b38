package unnamed;

/**
 * The app's language settings: the cloud bucket its texts come from (string language_bucket).
 */
public final class LanguageConfig {

    private static final LanguageConfig INSTANCE = new LanguageConfig();

    public static LanguageConfig getInstance() {
        return INSTANCE;
    }

    public String getLanguageBucket() {
        return AppContextHolder.getApplication().getString(R.string.language_bucket);
    }
}
