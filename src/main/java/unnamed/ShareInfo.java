package unnamed;

import android.os.Bundle;

/**
 * What to share and where: the platform and the share's parameters by name.
 */
public final class ShareInfo {

    public final SharePlatform platform;
    public final Bundle params;

    private ShareInfo(SharePlatform platform, Bundle params) {
        this.platform = platform;
        this.params = params;
    }

    public static final class Builder {
        private final SharePlatform platform;
        private final Bundle params = new Bundle();

        public Builder(SharePlatform platform) {
            this.platform = platform;
        }

        public Builder putInt(String key, int value) {
            params.putInt(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            params.putString(key, value);
            return this;
        }

        public ShareInfo build() {
            return new ShareInfo(platform, params);
        }
    }
}
