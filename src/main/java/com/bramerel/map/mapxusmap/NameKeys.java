/*
 * Lists, for each language, the feature property keys that may carry a display name. Each list is
 * an ordered array that starts with language-specific keys and always ends with the generic "name"
 * followed by "_name". A single INSTANCE exposes the arrays through getters, which return the same
 * static arrays that direct field access gives.
 */
package com.bramerel.map.mapxusmap;

/**
 * Only English and the two Chinese variants list more than one specific key; English, for example,
 * offers "name_en" and "name:en" before the generic fallbacks.
 */
public final class NameKeys {

    // 创建一个单例的 NameKeys 对象
    public static final NameKeys INSTANCE = new NameKeys();

    // 默认名称键
    public static final String[] DEFAULT_NAME_KEYS = {"name", "_name"};

    // 英文名称键
    public static final String[] ENGLISH_NAME_KEYS = {"name_en", "name:en", "name", "_name"};

    // 繁体中文名称键
    public static final String[] TRADITIONAL_CHINESE_NAME_KEYS = {
            "name_zh",
            "name:zh-Hant",
            "name_zh-Hant",
            "name",
            "_name"
    };

    // 简体中文名称键
    public static final String[] SIMPLIFIED_CHINESE_NAME_KEYS = {
            "name_zh-Hans",
            "name:zh-Hans",
            "name_zh",
            "name",
            "_name"
    };


    // 日文名称键
    public static final String[] JAPANESE_NAME_KEYS = {"name:ja", "name", "_name"};

    // 韩文名称键
    public static final String[] KOREAN_NAME_KEYS = {"name:ko", "name", "_name"};

    // 阿拉伯文名称键
    public static final String[] ARABIC_NAME_KEYS = {"name:ar", "name", "_name"};

    // 菲律宾语名称键
    public static final String[] FILIPINO_NAME_KEYS = {"name:fil", "name", "_name"};

    // 印度尼西亚语名称键
    public static final String[] INDONESIAN_NAME_KEYS = {"name:id", "name", "_name"};

    // 葡萄牙语名称键
    public static final String[] PORTUGUESE_NAME_KEYS = {"name:pt", "name", "_name"};

    // 泰语名称键
    public static final String[] THAI_NAME_KEYS = {"name:th", "name", "_name"};

    // 越南语名称键
    public static final String[] VIETNAMESE_NAME_KEYS = {"name:vi", "name", "_name"};

    // 提供默认名称键的 getter 方法
    public String[] getDefaultNameKeys() {
        // The getter returns the array itself, not a copy, so an element one caller overwrites is
        // seen by every later caller and through the static field.
        return DEFAULT_NAME_KEYS;
    }

    // 提供英文名称键的 getter 方法
    public String[] getEnglishNameKeys() {
        return ENGLISH_NAME_KEYS;
    }

    // 提供繁体中文名称键的 getter 方法
    public String[] getTraditionalChineseNameKeys() {
        // The traditional list puts the bare "name_zh" first, while the simplified list keeps it
        // third, after its two Hans keys.
        return TRADITIONAL_CHINESE_NAME_KEYS;
    }

    // 提供简体中文名称键的 getter 方法
    public String[] getSimplifiedChineseNameKeys() {
        return SIMPLIFIED_CHINESE_NAME_KEYS;
    }

    // 提供日文名称键的 getter 方法
    public String[] getJapaneseNameKeys() {
        return JAPANESE_NAME_KEYS;
    }

    // 提供韩文名称键的 getter 方法
    public String[] getKoreanNameKeys() {
        return KOREAN_NAME_KEYS;
    }

    // 提供阿拉伯文名称键的 getter 方法
    public String[] getArabicNameKeys() {
        // The single-language lists, from Japanese to Vietnamese, share one shape: one colon-style
        // key followed by the two generic keys.
        return ARABIC_NAME_KEYS;
    }

    // 提供菲律宾语名称键的 getter 方法
    public String[] getFilipinoNameKeys() {
        return FILIPINO_NAME_KEYS;
    }

    // 提供印度尼西亚语名称键的 getter 方法
    public String[] getIndonesianNameKeys() {
        return INDONESIAN_NAME_KEYS;
    }

    // 提供葡萄牙语名称键的 getter 方法
    public String[] getPortugueseNameKeys() {
        return PORTUGUESE_NAME_KEYS;
    }

    // 提供泰语名称键的 getter 方法
    public String[] getThaiNameKeys() {
        return THAI_NAME_KEYS;
    }

    // 提供越南语名称键的 getter 方法
    public String[] getVietnameseNameKeys() {
        return VIETNAMESE_NAME_KEYS;

    }


}
