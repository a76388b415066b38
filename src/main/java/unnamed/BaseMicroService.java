package unnamed;

/**
 * Base of the services that a module offers to the others; registered and created like every
 * {@link BaseService}.
 */
public abstract class BaseMicroService extends BaseService {
}
