/*
 * Looks up a Japanese display name for a category by matching the query against a fixed map of
 * category keys.
 */
package com.bramerel.dropin.core.utils

/**
 * Hard-coded ja translations of category names
 */
internal object JaCategoryHardCode {

    /**
     * Map full category name for ja language
     */
    private val jaCategoryMap = mapOf(
        "event" to "イベント",
        "restaurants" to "レストラン",
        "shopping" to "ショッピング",
        "facility.restroom" to "お手洗い",
        "restaurants.drinks" to "ドリンクスタンド",
        "transport" to "交通",
        "facility.parking" to "駐車場",
        "CategoryEntrance.Experience" to "体験",
        "CategoryEntrance.Garden" to "庭園",
        "CategoryEntrance.Bank" to "銀行",
        "" to "もっと",
        "arts_entertainment" to "アート&エンターテイメント",
        "facility" to "施設",
        "beauty_spas" to "ビューティー&スパ",
        "health_medical" to "保健医療",
        "local_services" to "介護施設",
        "education" to "教育",
        "public_services_government" to "行政・公共サービス",
        "automotive" to "自動車",
        "sports_activities" to "スポーツ活動",
        "professional_services" to "専門的サービス",
        "workplace" to "職場"
    )

    /**
     * Find the ja version of category name
     * @param category The full category name
     * @return The ja version of category name, or null if none matches
     */
    fun findJaCategoryName(category: String): String? {
        // A key equal to the query (ignoring case) wins first. Otherwise keys are matched by
        // case-insensitive substring, and mapOf keeps declaration order, so the first key that
        // contains the query wins. For example, "drinks"
        // is found only in "restaurants.drinks" and gives ドリンクスタンド, while "restaurants" hits
        // "restaurants" before "restaurants.drinks".
        jaCategoryMap.entries.firstOrNull { it.key.equals(category, ignoreCase = true) }?.let { return it.value }
        jaCategoryMap.entries.forEach { entry ->
            if (entry.key.contains(category, ignoreCase = true)) {
                return entry.value
            }
        }
        // Reached only when no key contains the query.
        return null
    }
}
