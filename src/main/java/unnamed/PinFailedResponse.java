package unnamed;

import com.tuya.smart.arch.clean.UseCase;

/**
 * The launcher pinned no shortcut.
 */
public class PinFailedResponse implements UseCase.ResponseValue {
}
