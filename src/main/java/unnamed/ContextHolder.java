package unnamed;

/**
 * The application context, for code that loads before anything hands it one.
 */
public class ContextHolder extends AppContextHolder {
}
