package app.text

import android.os.LocaleList
import android.text.style.LocaleSpan
import app.text.intl.AndroidLocale
import app.text.intl.TextLocaleList
import app.text.paint.AppTextPaint

object LocaleSpanFactory {

    fun toLocaleSpan(localeList: TextLocaleList): Any {
        // Every locale in the list must wrap an AndroidLocale, or the cast throws.
        val platformLocaleList =
            LocaleList(*localeList.map { (it.platformLocale as AndroidLocale).javaLocale }.toTypedArray())
        return LocaleSpan(platformLocaleList)
    }

    fun applyTextLocales(textPaint: AppTextPaint, localeList: TextLocaleList) {
        throw NullPointerException()
    }
}
