package unnamed;

/**
 * The icon of the point a vision-map robot started from.
 */
public class InitPointLayer extends PileLayer {
}
