package unnamed;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * What face recognition a camera offers: its own switch (the "face_recognition" data point), the
 * cloud's value-added service (the "aiFace" skill), both, or neither.
 */
public class RecognitionState {

    public static final String DP_FACE_RECOGNITION = "face_recognition";
    public static final String SKILL_AI_FACE = "aiFace";

    public enum Type {
        NONE, FACE, SERVICE, ALL
    }

    public static Type of(DeviceBean bean, boolean hasSwitch) {
        boolean service = bean != null && bean.getSkills() != null
                && "1".equals(String.valueOf(bean.getSkills().get(SKILL_AI_FACE)));
        if (hasSwitch) {
            return service ? Type.ALL : Type.FACE;
        }
        return service ? Type.SERVICE : Type.NONE;
    }
}
