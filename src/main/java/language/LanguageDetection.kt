package language

import com.garnolio.icommunity.utils.Language

/**
 * The language a text is written in: Arabic when it holds more Arabic letters than Latin ones,
 * English otherwise (an empty text counts as English).
 */
fun detectLanguage(text: String?): Language {
    var arabic = 0
    var latin = 0
    text?.forEach { char ->
        when {
            // The Arabic, Arabic Supplement and both presentation-form blocks count as Arabic.
            // Digits, spaces and other scripts count for neither side.
            char in '\u0600'..'\u06FF' || char in '\u0750'..'\u077F' || char in '\uFB50'..'\uFDFF' || char in '\uFE70'..'\uFEFF' -> arabic++
            char in 'a'..'z' || char in 'A'..'Z' -> latin++
        }
    }
    // Ties go to English. For example, three Arabic letters and three Latin ones give ENGLISH.
    return if (arabic > latin) Language.ARABIC else Language.ENGLISH
}
