package unnamed;

/** Class names as the APM reports show them. */
public final class ClassNameUtil {

    private ClassNameUtil() {
    }

    /** The name after the last dot: "com.example.HomeActivity" gives "HomeActivity". */
    public static String getSimpleName(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
