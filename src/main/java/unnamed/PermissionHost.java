package unnamed;

/**
 * A screen that asked for permissions and is handed their results.
 */
public interface PermissionHost {
}
