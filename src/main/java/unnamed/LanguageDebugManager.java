package unnamed;

import com.tuya.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.tuya.smart.dynamic.string.debug.IDebugStringRepository;

/**
 * Language debugging: while the language debug status service reports it on, every string shows
 * its resource name, so that a text on screen can be traced to its key.
 */
public final class LanguageDebugManager {

    private static final LanguageDebugManager INSTANCE = new LanguageDebugManager();

    private final IDebugStringRepository repository = new IDebugStringRepository() {
        @Override
        public String getString(String name) {
            AbsLanguageDebugStatusService status = AppContextHolder.getService(AbsLanguageDebugStatusService.class.getName());
            return status != null && status.isDebugEnabled() ? name : null;
        }
    };

    public static LanguageDebugManager getInstance() {
        return INSTANCE;
    }

    public IDebugStringRepository getRepository() {
        return repository;
    }
}
