/*
 * Context-based helpers for tinting a drawable, reading the app version, copying text, and handing
 * text to an email app or a fixed share activity. The clipboard, email and share helpers report
 * failure with a short Toast instead of throwing.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast
import androidx.core.graphics.drawable.DrawableCompat
import unnamed.R

fun Drawable.tint(color: Int) = apply {
    // A single-color ColorStateList gives every drawable state the same tint.
    DrawableCompat.setTintList(DrawableCompat.wrap(this), ColorStateList.valueOf(color))
}

/**
 * versionName is forced non-null, so a package without one throws NullPointerException.
 */
fun getAppVersion(context: Context): String =
    context.applicationContext.packageManager.getPackageInfo(context.applicationContext.packageName, 0).versionName!!

fun copyToClipboard(context: Context, content: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    try {
        val clip = ClipData.newPlainText("text", content)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, R.string.copy_2_clipboard, Toast.LENGTH_SHORT).show()
    } catch (e: Throwable) {
        // Any failure is shown with its message, or "error" when the message is null.
        Toast.makeText(context, e.message ?: "error", Toast.LENGTH_SHORT).show()
    }
}

fun sendEmail(context: Context, content: String, email: String?) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        // ACTION_SENDTO with a bare mailto: URI limits matches to email handlers.
        data = Uri.parse("mailto:")
        email?.let { putExtra(Intent.EXTRA_EMAIL, arrayOf(it)) }
        putExtra(Intent.EXTRA_CC, arrayOf("")) // 也可以设置自己的邮箱，以便随时保存到收件箱
        putExtra(Intent.EXTRA_BCC, arrayOf("")) // 同上
        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.network_diagnosis_log))
        putExtra(Intent.EXTRA_TEXT, content)
    }
    try {
        // If no email client matches, the ActivityNotFoundException is caught and the toast below
        // is shown.
        context.startActivity(
            Intent.createChooser(
                intent,
                context.getString(R.string.choose_email_client)
            )
        )
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(
            context,
            context.getString(R.string.no_email_client),
            Toast.LENGTH_SHORT
        ).show()
    }
}

fun shareToWechat(context: Context, content: String) {
    val intent = Intent()
    val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
    // The explicit component targets one activity in another app, and if that app is missing the
    // toast below is shown.
    intent.component = comp
    intent.action = Intent.ACTION_SEND
    intent.type = "image/*"
    intent.putExtra(Intent.EXTRA_TEXT, content)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, context.getString(R.string.no_wechat_client), Toast.LENGTH_SHORT).show()
    }
}
