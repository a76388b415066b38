package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The domains that web pages of the app may go to, as the cloud last gave them (a JSON array or a
 * comma-separated text, kept in the preferences). A domain allows itself and its sub-domains.
 */
public final class DomainWhiteList {

    private static volatile List<String> domains = new ArrayList<>();

    private DomainWhiteList() {
    }

    public static void loadFromPreferences(Context context, String name, String key) {
        String list = new PreferenceStore(context, name).getString(key, null);
        List<String> loaded = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            List<String> items = list.trim().startsWith("[") ? JSON.parseArray(list, String.class) : java.util.Arrays.asList(list.split(","));
            for (String item : items) {
                String domain = item.trim().toLowerCase();
                while (domain.startsWith("*") || domain.startsWith(".")) {
                    domain = domain.substring(1);
                }
                if (!domain.isEmpty()) {
                    loaded.add(domain);
                }
            }
        }
        domains = loaded;
    }

    public static boolean isAllowed(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String h = host.toLowerCase();
        for (String domain : domains) {
            if (h.equals(domain) || h.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
