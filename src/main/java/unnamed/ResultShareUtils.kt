package unnamed

import android.content.Context

/**
 * Sharing of a result text: the clipboard, an email, WeChat.
 */
object ResultShareUtils {

    fun copyToClipboard(context: Context, content: String) = unnamed.copyToClipboard(context, content)

    fun sendEmail(context: Context, content: String, email: String?) = unnamed.sendEmail(context, content, email)

    fun shareToWechat(context: Context, content: String) = unnamed.shareToWechat(context, content)
}
