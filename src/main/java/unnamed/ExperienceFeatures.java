package unnamed;

import android.content.Context;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

/**
 * The features a trial shows (res/values login_experience_features: title and text, split by |).
 */
public final class ExperienceFeatures {

    private ExperienceFeatures() {
    }

    public static ArrayList<ExperienceFeatureItemBean> load(Context context) {
        ArrayList<ExperienceFeatureItemBean> features = new ArrayList<>();
        for (String item : context.getResources().getStringArray(R.array.login_experience_features)) {
            String[] parts = item.split("\\|");
            features.add(new ExperienceFeatureItemBean(parts[0], parts[1]));
        }
        return features;
    }
}
