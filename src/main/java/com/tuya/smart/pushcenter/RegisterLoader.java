/*
 * Loads push spec implementations by reflection from a fixed list of class names and adds each one
 * to the given register. A class that cannot be found, instantiated or cast is logged and skipped,
 * so the rest still load.
 */
package com.tuya.smart.pushcenter;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.register.PCenterRegister;
import com.tuya.smart.pushcenter.spec.IPushSpec;

public class RegisterLoader {
    private static String[] registers = {
            "com.tuya.smart.pushcenter.CommonRegister",
            "com.tuya.smart.camera.push.DoorBellRegister",
            "com.tuya.smart.camera.push.AcDoorBellRegister"
    };


    public static void registerPCenter(PCenterRegister pCenterRegister) {
        for (String localManager : registers) {
            try {
                // newInstance needs an accessible no-argument constructor, and the result must
                // implement IPushSpec or the cast throws.
                Class<?> mclass = Class.forName(localManager);
                pCenterRegister.addRegister((IPushSpec) mclass.newInstance());
                L.d("RegisterLoader", localManager + "  load success");
            } catch (Exception e) {
                L.e("Push-RegisterLoader", e.getMessage());
            }
        }
    }

}
