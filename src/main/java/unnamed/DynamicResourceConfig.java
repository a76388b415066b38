package unnamed;

import com.tuya.smart.dynamic.resource.StringRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * What DynamicResource replaces: its string repositories (a later one wins), the image repository
 * and the parser of downloaded string files.
 */
public final class DynamicResourceConfig {

    private final List<StringRepository> strings;
    private final ResourceParser parser;

    private DynamicResourceConfig(Builder builder) {
        strings = new ArrayList<>(builder.strings);
        parser = builder.parser;
    }

    public String getString(String name) {
        for (int i = strings.size() - 1; i >= 0; i--) {
            String text = strings.get(i).getString(name);
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The repository that downloaded strings go to. */
    public StringRepositoryImpl getStringRepository() {
        for (StringRepository repository : strings) {
            if (repository instanceof StringRepositoryImpl) {
                return (StringRepositoryImpl) repository;
            }
        }
        return null;
    }

    public ResourceParser getParser() {
        return parser;
    }

    public static final class Builder {
        private final List<StringRepository> strings = new ArrayList<>();
        private ResourceParser parser = ResourceParser.getDefault();

        public Builder add(StringRepository repository) {
            strings.add(repository);
            return this;
        }

        public Builder add(ImageRepositoryImpl repository) {
            return this;
        }

        public Builder add(ResourceParser resourceParser) {
            parser = resourceParser;
            return this;
        }

        public DynamicResourceConfig build() {
            return new DynamicResourceConfig(this);
        }
    }
}
