/*
 * Handles bridge calls for merchant user data by using the second path segment to pick an action
 * and answering on the Flutter result. A sync call passes a HashMap argument to
 * UserSessionSync.updateUser, and a clear call runs clearUser. Each answers a success response
 * whose text is "success" or "false", and unknown actions get error "-2".
 */
package unnamed

import android.content.Context

import com.tuya.smart.flutterbridgebase.FlutterResponse
import com.tuya.smart.flutterbridgebase.InnerBridgeCall

import io.flutter.plugin.common.MethodChannel

class MerchantUserPlugin(private val context: Context?) : InnerBridgeCall {

    /**
     * Both actions use this one instance, so a clear reaches the same store a sync wrote.
     */
    private val userInfoStore = UserSessionSync()

    override fun call(parts: Array<out String>?, call: ApiCall, result: MethodChannel.Result) {
        parts?.let {
            // Only it[1], the action name, is read.
            if (it.size > 1) {
                var handled = false
                when (it[1]) {
                    "syncUserInfoToTuyaSmartUser" -> {
                        val args = call.arguments
                        // Null or non-HashMap arguments give a null payload, so updateUser is
                        // skipped and the reply is "false".
                        val payload = if (args is HashMap<*, *>) {
                            @Suppress("UNCHECKED_CAST")
                            args as HashMap<String, Any?>
                        } else {
                            null
                        }
                        val synced = payload?.let { data -> userInfoStore.updateUser(data) } ?: false
                        ChannelResults.reply(
                            result,
                            FlutterResponse.success(if (synced) "success" else "false")
                        )
                        handled = true
                    }
                    "clearUserInfoFormTuyaSmartUser" -> {
                        val cleared = userInfoStore.clearUser()
                        ChannelResults.reply(
                            result,
                            FlutterResponse.success(if (cleared) "success" else "false")
                        )
                        handled = true
                    }
                }
                // Still false only when it[1] matched neither name.
                if (!handled) {
                    ChannelResults.reply(
                        result,
                        FlutterResponse.error("-2", "no method found ${it[1]}")
                    )
                }
            }
        }
    }

    companion object {
        // Adds this plugin to the bridge's handler table under its channel key.
        fun register(context: Context?, handlersMap: HashMap<String, InnerBridgeCall>) {
            handlersMap["tuya_smart_merchant_user_plugin"] = MerchantUserPlugin(context)
        }
    }
}
