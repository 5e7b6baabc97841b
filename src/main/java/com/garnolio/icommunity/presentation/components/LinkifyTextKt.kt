/*
 * Turns a string into tappable text with links: it optionally cuts the string to a length, finds
 * URL-like runs with a regex, marks each with a style and a "URL" annotation, and renders the
 * result in a selectable Text. The layout from each render is kept in remembered state so a tap
 * position can be mapped back to a character offset and its annotation. Depending on the flags, a
 * tapped link is opened through the platform URI handler or passed to the onClick callback.
 */
package com.garnolio.icommunity.presentation.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern
import links.ExtractedLink

private val urlPattern = Pattern.compile(
    "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
    Pattern.MULTILINE or Pattern.DOTALL or Pattern.CASE_INSENSITIVE
)

@Composable
fun LinkifyText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    textStyle : TextStyle,
    textAlign: TextAlign,
    maxLines: Int,
    maxChars: Int? = null,
    overflow: TextOverflow,
    outputUrlPreviewLimit: Boolean = true,
    showLinkStyle: Boolean = true,
    onlyUrl: Boolean = false,
    onUrlExtracted: ((ArrayList<String>) -> Unit)? = null,
    onClick: ((url: String) -> Unit)? = null,
    onLongClick: (() -> Unit)? = null
) {
    var finalText = text
    if (maxChars != null && text.isNotBlank()) {
        // With text of 10 characters and maxChars 4, this keeps the first 4 and then adds "...",
        // so link offsets below refer to this shortened string.
        finalText = text.substring(0, if (text.length > maxChars) maxChars else text.length)
        if (maxChars < text.length)
            finalText += "..."
    }
    val matcher: Matcher = urlPattern.matcher(finalText)
    val extractedLinks = ArrayList<ExtractedLink>()
    var validatedAllLinks = ArrayList<String>()
    while (matcher.find()) {
        // The start comes from group 1 so a leading separator character is not included, while the
        // end is the end of the whole match.
        val matchStart: Int = matcher.start(1)
        val matchEnd: Int = matcher.end()
        var url: String = finalText.substring(matchStart, matchEnd)

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://$url"
        }

        extractedLinks.add(ExtractedLink(url, matchStart, matchEnd))
    }

    extractedLinks.forEach {
        validatedAllLinks.add(it.url)
    }
    // Runs each time this composable body runs, passing every extracted URL in the order found.
    onUrlExtracted?.invoke(validatedAllLinks)

    val annotatedString = buildAnnotatedString {
        append(finalText)

        for (link in extractedLinks) {
            if (showLinkStyle){
                addStyle(
                    SpanStyle(
                        color = Color.Blue, textDecoration = TextDecoration.Underline
                    ), link.start, link.end
                )
            }

            addStringAnnotation(
                tag = "URL", annotation = link.url, start = link.start, end = link.end
            )
        }
    }

    val uriHandler = LocalUriHandler.current
    // Set by onTextLayout after each render; a tap before the first layout finds null and does
    // nothing.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    SelectionContainer {
        // Keyed on annotatedString, so the tap detector restarts whenever the text or its links
        // change.
        Text(text = annotatedString, color = color, modifier = modifier.pointerInput(annotatedString) {
            detectTapGestures(onTap = { pos ->

                layoutResult.value?.let { layoutResult ->
                    val position = layoutResult.getOffsetForPosition(pos)
                    annotatedString.getStringAnnotations(
                        start = position, end = position
                    ).firstOrNull().let { stringAnnotation ->
                        if (stringAnnotation == null) {
                            // A tap that hits no annotation calls onLongClick only when onlyUrl is
                            // set.
                            if (onlyUrl) {
                                onLongClick?.invoke()
                            }
                            return@detectTapGestures
                        }


                        // When true, the link is opened directly; otherwise the URL goes to
                        // onClick and the URI handler is not used.
                        if (outputUrlPreviewLimit){
                            if (stringAnnotation.tag == "URL") {
                                uriHandler.openUri(stringAnnotation.item)
                            }
                        }
                        else{
                            onClick?.invoke(stringAnnotation.item)
                        }

                    }
                }

            })
        }, textAlign = textAlign, overflow = overflow, maxLines = maxLines, onTextLayout = { layoutResult.value = it }, style = textStyle
        )

    }
}
