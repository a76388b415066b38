/*
 * Keeps one process-wide table from message type to the IPushSpec that handles it, with the entry
 * registered as common used as the fallback for unknown types.
 */
package com.tuya.smart.pushcenter.register;

import com.tuya.smart.pushcenter.spec.IPushSpec;

import java.util.HashMap;
import java.util.Map;

public class PCenterRegister {

    Map<String, IPushSpec> registers;

    public PCenterRegister() {
        registers = new HashMap<>();

        loadRegister();
    }

    static class SingletonHolder {
        private static final PCenterRegister sStaticInnerSingle = new PCenterRegister();

        private SingletonHolder() {}
    }

    public static PCenterRegister getInstance() {
        return SingletonHolder.sStaticInnerSingle;
    }

    public void addRegister(IPushSpec push) {
        String type = push.setMessageType();
        // A second spec with the same type replaces the first.
        registers.put(type, push);
    }

    /**
     * Returns null if neither the type nor common has been registered.
     */
    public IPushSpec getRegister(String type) {
        if (registers.containsKey(type)) {
            return registers.get(type);
        } else {
            // 对于找不到的消息类型，我们给一个默认通用处理方案。
            return registers.get("common");
        }
    }

    protected void loadRegister() {
    }

}
