/*
 * A single-method callback that reports a check's outcome as a CheckStatus. Each status carries an
 * integer code that getStatus returns and getCheckStatus maps back to a status.
 */
package com.tuya.smart.security.callback;

@FunctionalInterface
public interface ICheckCallback {

    void onCheck(CheckStatus status);

    public enum  CheckStatus {

        /**
         * 默认状态1
         */
        DEFAULT(1),
        /**
         * 校验成功状态
         */
        CHECK_SUCCESS(0),
        /**
         * 校验失败状态
         */
        CHECK_FAILED(-1);

        private int code;

        CheckStatus(int i) {
            code = i;
        }

        public int getStatus() {
            return code;
        }

        /**
         * 0 maps to CHECK_SUCCESS and -1 to CHECK_FAILED; any other value, including 1, gives
         * DEFAULT (e.g. 5 gives DEFAULT).
         */
        public static CheckStatus getCheckStatus(int status) {

            switch (status) {
                case 0:
                    return CHECK_SUCCESS;
                case -1:
                    return CHECK_FAILED;
                default:
                    return DEFAULT;
            }

        }

    }

}
