/*
 * Converts a Compose locale list into a platform LocaleList, keeping its order, and uses it either
 * to build a LocaleSpan or to set the locales a TextPaint shapes text with.
 */
package app.text

import android.os.LocaleList
import android.text.style.LocaleSpan
import androidx.compose.ui.text.intl.LocaleList as TextLocaleList
import android.text.TextPaint

object LocaleSpanFactory {

    fun toLocaleSpan(localeList: TextLocaleList): Any {
        // Each Compose locale gives its platform locale through its language tag.
        val platformLocaleList =
            LocaleList(*localeList.map { java.util.Locale.forLanguageTag(it.toLanguageTag()) }.toTypedArray())
        return LocaleSpan(platformLocaleList)
    }

    fun applyTextLocales(textPaint: TextPaint, localeList: TextLocaleList) {
        textPaint.textLocales = LocaleList(*localeList.map { java.util.Locale.forLanguageTag(it.toLanguageTag()) }.toTypedArray())
    }
}
