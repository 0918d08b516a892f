/*
 * Rewrites the text of map labels so they show names in a chosen language. A language code, or the
 * device locale when none is given, selects an ordered list of name property keys. That list
 * becomes a coalesce expression, which shows the first key a feature actually has. The expression
 * replaces the text field of every symbol layer whose text is already an expression.
 */
package com.bramerel.map.mapxusmap

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import java.util.Locale

class MapLabelLocalizer(private val mapboxMap: MapboxMap) {

    /** Applies the resolved language across every expression-based symbol layer, optionally on a given style. */
    fun applyLocalizedTextField(language: String?, style: Style? = null) {
        (style?.layers ?: mapboxMap.style?.layers)
            ?.asSequence()
            ?.filter { it is SymbolLayer }
            ?.filter { (it as SymbolLayer).textField.isExpression }
            ?.forEach {
                // Layers come from the given style, or else from the map's current style. With
                // neither, nothing changes, and symbol layers with literal text are left
                // untouched.
                it.setProperties(
                    PropertyFactory.textField(
                        Expression.coalesce(*localizedNameExpressions(language))
                    )
                )
            }
    }

    private fun localizedNameExpressions(language: String?): Array<Expression> {
        // A null or empty language falls back to the device locale. zh with country CN gives
        // simplified Chinese, and any other zh country, such as TW or HK, gives traditional. An
        // unlisted language such as fr gets the default keys.
        if (language.isNullOrEmpty()) {
            val locale = Locale.getDefault()
            when (locale.language) {
                "en" -> return toExpressions(NameKeys.INSTANCE.englishNameKeys)
                "zh" -> return when (locale.country) {
                    "CN" -> toExpressions(NameKeys.INSTANCE.simplifiedChineseNameKeys)
                    else -> toExpressions(NameKeys.INSTANCE.traditionalChineseNameKeys)
                }
                "ja" -> return toExpressions(NameKeys.INSTANCE.japaneseNameKeys)
                "ko" -> return toExpressions(NameKeys.INSTANCE.koreanNameKeys)
                "ar" -> return toExpressions(NameKeys.INSTANCE.arabicNameKeys)
                "fil" -> return toExpressions(NameKeys.INSTANCE.filipinoNameKeys)
                "id", "in" -> return toExpressions(NameKeys.INSTANCE.indonesianNameKeys)
                "pt" -> return toExpressions(NameKeys.INSTANCE.portugueseNameKeys)
                "vi" -> return toExpressions(NameKeys.INSTANCE.vietnameseNameKeys)
            }
            return toExpressions(NameKeys.INSTANCE.defaultNameKeys)
        }
        when {
            // Explicit codes must match whole but ignore case, so zh-hans selects simplified
            // Chinese while en-US or zh_Hans falls through to the default keys. Thai keys are
            // reachable only through this branch.
            language.equals("en", ignoreCase = true) -> return toExpressions(NameKeys.INSTANCE.englishNameKeys)
            language.equals("zh-Hans", ignoreCase = true) -> return toExpressions(NameKeys.INSTANCE.simplifiedChineseNameKeys)
            language.equals("zh-Hant", ignoreCase = true) -> return toExpressions(NameKeys.INSTANCE.traditionalChineseNameKeys)
            language.equals("ja", ignoreCase = true) -> return toExpressions(NameKeys.INSTANCE.japaneseNameKeys)
            language.equals("ko", ignoreCase = true) -> return toExpressions(NameKeys.INSTANCE.koreanNameKeys)
            language.equals("ar", ignoreCase = true) -> return toExpressions(NameKeys.INSTANCE.arabicNameKeys)
            language.equals("fil", ignoreCase = true) -> return toExpressions(NameKeys.INSTANCE.filipinoNameKeys)
            language.equals("id", ignoreCase = true) -> return toExpressions(NameKeys.INSTANCE.indonesianNameKeys)
            language.equals("th", ignoreCase = true) -> return toExpressions(NameKeys.INSTANCE.thaiNameKeys)
            language.equals("pt", ignoreCase = true) -> return toExpressions(NameKeys.INSTANCE.portugueseNameKeys)
            language.equals("vi", ignoreCase = true) -> return toExpressions(NameKeys.INSTANCE.vietnameseNameKeys)
        }
        return toExpressions(NameKeys.INSTANCE.defaultNameKeys)
    }

    /**
     * Keeps the key order, so earlier keys win inside coalesce.
     */
    private fun toExpressions(nameKeys: Array<String>): Array<Expression> =
        nameKeys.map { Expression.get(it) }.toTypedArray()
}
