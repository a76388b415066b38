package unnamed;

/**
 * The images DynamicResource may replace. The language bucket brings strings only, so no image is
 * replaced yet.
 */
public class ImageRepositoryImpl {
}
