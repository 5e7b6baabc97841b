/*
 * Shows the details of one violation once the caller's load status is success: a header card with
 * type, status, dates and penalty details, an optional attachments card, an optional comments
 * card, and an add-comment area pinned below the scrolling content. Data comes in only through the
 * two MutableState parameters. Reading their values during composition makes the screen recompose
 * whenever the caller changes the status or replaces the violation. User actions go out through
 * three callbacks, which receive an image object, the document URL or nothing, so navigation and
 * loading stay with the caller. Type and status strings are matched case-insensitively to
 * localized labels and colors, and any value that does not match is shown as received.
 */
package com.garnolio.icommunity.presentation.ui.violations.details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.violations.Violation
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import theme.AlertColor
import theme.BorderColor
import theme.ButtonBackground
import theme.ButtonBorder
import theme.ButtonContent
import theme.CardBackground
import theme.ResolvedColor
import theme.SecondaryText
import theme.WarningColor

/**
 * Holds no state of its own except the scroll position. For any status other than SUCCESS it emits
 * nothing at all, so loading and error UI must be drawn by the caller. With SUCCESS and a null
 * violation, every null-guarded block is skipped. The card outline and the "Status:" label still
 * appear, and no add-comment button is shown, because that check needs a non-null empty list.
 */
@Composable
fun ViolationDetailsView(
    apiStatus: MutableState<Status>,
    violation: MutableState<Violation?>,
    onImageClick: (image: ImagesObject) -> Unit,
    onPdfClick: (url: String) -> Unit,
    onAddComment: () -> Unit
) {

    // Remembered across recompositions, so the scroll offset survives updates to apiStatus or
    // violation. It resets only when this composable leaves the composition.
    val lazyListState = rememberLazyListState()
    // The if has no braces and applies to the whole outer Column. Everything below is composed
    // only while the status equals SUCCESS.
    if (apiStatus.value == Status.SUCCESS)
    // Fills the screen and stacks two parts: the weighted scrolling area and, under it, the
    // optional add-comment column.
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives this column all the height left after the add-comment column is
        // measured. That keeps the button pinned at the bottom while the list scrolls above it.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, end = 14.dp)
            .weight(1f)) {
            Spacer(modifier = Modifier.padding(8.dp))

            // The list has a single item that holds every card. It therefore scrolls as one block,
            // and its cards are not composed lazily one by one.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().padding(start = 0.dp, end = 0.dp),
                state = lazyListState,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Every card and spacer below lives inside this one item, so the conditional cards
                // appear and disappear within the same scroll position.
                item {
                    // Header card, always composed on success even when its fields are null. Only
                    // its inner texts are guarded.
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(start = 0.dp, end = 0.dp),
                        shape = RoundedCornerShape(24.dp),
                        backgroundColor = CardBackground,
                        border = BorderStroke(0.5.dp, BorderColor),
                        elevation = 0.dp
                    ) {
                        Column(modifier = Modifier.fillMaxWidth().padding(0.dp)) {
                            Spacer(modifier = Modifier.padding(4.dp))

                            // Type text and status row each carry weight(1f), so they split the
                            // width evenly. When type is null, the status row is the only weighted
                            // child and takes the full width.
                            Row(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)) {
                                // Known types are swapped for localized labels by case-insensitive
                                // match. For example, "PENALTY" shows the penalty string, while
                                // "Fine" matches neither branch and is shown unchanged.
                                violation.value?.type?.let { type ->
                                    val typeText = when {
                                        // Comparing lowercase forms on both sides makes the match
                                        // case-insensitive. The lowercase() call on the literal
                                        // has no effect because the literal is already lowercase.
                                        type.lowercase() == "penalty".lowercase() -> stringResource(R.string.violations_type_penalty)
                                        type.lowercase() == "warning".lowercase() -> stringResource(R.string.violations_type_warning)
                                        else -> type
                                    }
                                    Text(
                                        text = typeText,
                                        modifier = Modifier.fillMaxWidth().weight(1f),
                                        color = MaterialTheme.colors.onSurface,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.h5
                                    )
                                }

                                // Status label and value are pushed to the end edge of their half
                                // of the header row.
                                Row(
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                    horizontalArrangement = Arrangement.End
                                ) {
                                    // Shown even when status is null, in which case the row reads
                                    // only the label and colon.
                                    Text(
                                        text = stringResource(R.string.violations_status) + ":",
                                        modifier = Modifier.wrapContentWidth().padding(end = 4.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        fontWeight = FontWeight.Medium,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.h5
                                    )
                                    // Label and color are chosen separately. "deleted" gets a
                                    // localized label but has no color branch, so it is drawn in
                                    // onSurface. Any unknown status keeps its raw text and the
                                    // onSurface color.
                                    violation.value?.status?.let { status ->
                                        val statusText = when {
                                            // The literal's mixed case is harmless, since both
                                            // sides are lowercased before comparison. "pending",
                                            // "Pending" and "PENDING" all match.
                                            status.lowercase() == "Pending".lowercase() -> stringResource(R.string.violations_status_Pending)
                                            status.lowercase() == "No Action".lowercase() -> stringResource(R.string.violations_status_no_action)
                                            status.lowercase() == "deleted".lowercase() -> stringResource(R.string.violations_status_deleted)
                                            status.lowercase() == "resolved".lowercase() -> stringResource(R.string.violations_status_resolved)
                                            else -> status
                                        }
                                        // Pending uses the alert color, "No Action" uses the
                                        // secondary text color, and resolved uses the resolved
                                        // color. Every other value, including "deleted", falls
                                        // through to onSurface.
                                        val statusColor = when {
                                            status.lowercase() == "Pending".lowercase() -> AlertColor
                                            status.lowercase() == "No Action".lowercase() -> SecondaryText
                                            status.lowercase() == "resolved".lowercase() -> ResolvedColor
                                            else -> MaterialTheme.colors.onSurface
                                        }
                                        Text(
                                            text = statusText,
                                            modifier = Modifier.wrapContentWidth(),
                                            color = statusColor,
                                            fontWeight = FontWeight.Medium,
                                            textAlign = TextAlign.Start,
                                            style = MaterialTheme.typography.h5
                                        )
                                    }
                                }
                            }

                            // Vertical gap before the type-tinted divider. It is composed even
                            // when type is null and the divider is skipped.
                            Spacer(modifier = Modifier.padding(4.dp))

                            // Colored bar under the header, tinted by violation type
                            violation.value?.type?.let { type ->
                                Divider(
                                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                                    color = when {
                                        // The tint follows the same case-insensitive type matching
                                        // as the header text. Warning and penalty get their own
                                        // colors, and any other non-null type gets the plain
                                        // border color.
                                        type.lowercase() == "warning".lowercase() -> WarningColor
                                        type.lowercase() == "penalty".lowercase() -> AlertColor
                                        else -> BorderColor
                                    },
                                    thickness = 3.dp
                                )
                            }

                            // Gap between the divider and the category name.
                            Spacer(modifier = Modifier.padding(4.dp))

                            // Category name is shown in bold as a second heading. When it is null,
                            // only the spacer remains.
                            violation.value?.categoryName?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
                                    color = MaterialTheme.colors.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.h5
                                )
                            }

                            // Smaller 2dp gap, so the issue date sits close under the category it
                            // belongs to.
                            Spacer(modifier = Modifier.padding(2.dp))

                            // The issue date is joined to its localized label as plain text with
                            // ": ". No date formatting is done here, so the string is shown
                            // exactly as stored on the violation.
                            violation.value?.dateIssued?.let {
                                Text(
                                    text = stringResource(R.string.violations_date_issued) + ": " + it,
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                    color = SecondaryText,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.overline
                                )
                            }

                            // Gap before the description. It stays even when the description is
                            // missing.
                            Spacer(modifier = Modifier.padding(4.dp))

                            // Both null and blank descriptions are skipped, so a value of spaces
                            // only adds neither text nor its trailing spacer.
                            violation.value?.description?.let {
                                if (it.isNotBlank()) {
                                    Text(
                                        text = it,
                                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.overline
                                    )
                                    // This spacer belongs to the description and is only added
                                    // when the description is shown.
                                    Spacer(modifier = Modifier.padding(4.dp))
                                }
                            }

                            // Gap before the date and time row.
                            Spacer(modifier = Modifier.padding(4.dp))

                            // Date and time share one line. The 2dp spacer between them is
                            // composed even when one or both values are missing.
                            Row(modifier = Modifier) {
                                // A null violation date drops the labelled date, but a non-blank
                                // time can still render on its own after the spacer.
                                violation.value?.violationDate?.let {
                                    Text(
                                        text = stringResource(R.string.violations_date) + ": " + it,
                                        modifier = Modifier.padding(start = 16.dp, end = 0.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.overline
                                    )
                                }
                                // Small horizontal gap separating the date text from the time
                                // text.
                                Spacer(modifier = Modifier.padding(2.dp))
                                // A blank time is suppressed, unlike the date, which is shown
                                // whenever it is non-null.
                                violation.value?.violationTime?.let {
                                    if (it.isNotBlank()) {
                                        Text(
                                            text = it,
                                            modifier = Modifier.padding(start = 0.dp, end = 16.dp),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.Start,
                                            style = MaterialTheme.typography.overline
                                        )
                                    }
                                }
                            }

                            // Gap before the optional required-actions section.
                            Spacer(modifier = Modifier.padding(4.dp))

                            // The whole section appears if any one of three values is present: a
                            // non-blank action text, a non-blank penalty text, or a non-null
                            // penalty value. Once it appears, all three bold headings are drawn,
                            // even for the parts that are empty.
                            if (violation.value?.actionDescription?.isNotBlank() == true ||
                                violation.value?.penaltyDescription?.isNotBlank() == true ||
                                violation.value?.penaltyValue != null
                            ) {
                                // Full-width thin rule with zero padding, so it spans the card
                                // edge to edge, unlike the inset type divider above.
                                Divider(
                                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                                    color = BorderColor,
                                    thickness = 0.5.dp
                                )
                                // Gap between the rule and the required-actions heading.
                                Spacer(modifier = Modifier.padding(4.dp))
                                // Heading is drawn whenever the section condition holds, even if
                                // the action text itself is blank.
                                Text(
                                    text = stringResource(R.string.violations_required_actions),
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
                                    color = MaterialTheme.colors.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.h5
                                )
                                // Gap under the required-actions heading.
                                Spacer(modifier = Modifier.padding(4.dp))

                                // The action text and its spacer are added only when the text is
                                // non-blank.
                                violation.value?.actionDescription?.let {
                                    if (it.isNotBlank()) {
                                        Text(
                                            text = it,
                                            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.Start,
                                            style = MaterialTheme.typography.overline
                                        )
                                        // Trailing spacer tied to the action text, present only
                                        // when that text is shown.
                                        Spacer(modifier = Modifier.padding(4.dp))
                                    }
                                }

                                // Separates the actions part from the penalty description heading.
                                Spacer(modifier = Modifier.padding(4.dp))
                                // Always drawn inside this section, so a violation with only an
                                // action description still shows an empty penalty description
                                // heading.
                                Text(
                                    text = stringResource(R.string.violations_penalty_description),
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
                                    color = MaterialTheme.colors.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.h5
                                )
                                // Gap under the penalty description heading.
                                Spacer(modifier = Modifier.padding(4.dp))

                                // Same non-blank rule as the action text. Blank penalty text
                                // leaves only its heading.
                                violation.value?.penaltyDescription?.let {
                                    if (it.isNotBlank()) {
                                        Text(
                                            text = it,
                                            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                            color = MaterialTheme.colors.onSurface,
                                            textAlign = TextAlign.Start,
                                            style = MaterialTheme.typography.overline
                                        )
                                        // Spacer that belongs to the penalty description and
                                        // appears only with it.
                                        Spacer(modifier = Modifier.padding(4.dp))
                                    }
                                }

                                // Gap before the penalty value heading.
                                Spacer(modifier = Modifier.padding(4.dp))
                                // Heading for the amount. It is shown even when penaltyValue is
                                // null but another field opened the section.
                                Text(
                                    text = stringResource(R.string.violations_penalty_value),
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
                                    color = MaterialTheme.colors.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.h5
                                )

                                // The amount is interpolated as-is and followed by a space and the
                                // localized currency string. For example, a value of 500 renders
                                // as "500 " plus that string.
                                violation.value?.penaltyValue?.let {
                                    Text(
                                        text = "$it " + stringResource(R.string.EGP),
                                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.overline
                                    )
                                    // Trailing spacer present only when an amount was drawn.
                                    Spacer(modifier = Modifier.padding(4.dp))
                                }
                            }

                            // Bottom padding inside the header card.
                            Spacer(modifier = Modifier.padding(4.dp))
                        }
                    }

                    // Fixed gap between the header card and whatever follows it in the item.
                    Spacer(modifier = Modifier.padding(8.dp))

                    // The attachments card is shown when either images are non-empty or the
                    // document URL is non-blank. Each subsection inside re-checks its own
                    // condition, so only the kind present is drawn.
                    if (violation.value?.images?.isNotEmpty() == true ||
                        violation.value?.attachDoc?.isNotBlank() == true
                    ) {
                        // Same card styling as the header card, so the sections look alike.
                        Card(
                            modifier = Modifier.fillMaxWidth().padding(start = 0.dp, end = 0.dp),
                            shape = RoundedCornerShape(24.dp),
                            backgroundColor = CardBackground,
                            border = BorderStroke(0.5.dp, BorderColor),
                            elevation = 0.dp
                        ) {
                            // Content column for the attachments card.
                            Column(modifier = Modifier.fillMaxWidth().padding(0.dp)) {
                                // Top padding inside the attachments card.
                                Spacer(modifier = Modifier.padding(8.dp))
                                // Section title for attachments, shown whenever the card itself is
                                // shown.
                                Text(
                                    text = stringResource(R.string.violations_attachments),
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
                                    color = MaterialTheme.colors.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.h5
                                )
                                // Gap under the attachments title.
                                Spacer(modifier = Modifier.padding(4.dp))

                                // An empty or null images list skips the label and the thumbnail
                                // row completely.
                                if (violation.value?.images?.isNotEmpty() == true) {
                                    // Subheading for the thumbnail row.
                                    Text(
                                        text = stringResource(R.string.violations_attachments_images),
                                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.overline
                                    )
                                    // Gap between the images label and the thumbnails.
                                    Spacer(modifier = Modifier.padding(4.dp))
                                    // The thumbnails scroll sideways on their own, inside the
                                    // vertically scrolling item.
                                    LazyRow(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                                        // Null check again inside the LazyRow scope, where the
                                        // list is read once more from the state.
                                        violation.value?.images?.let {
                                            // Keys are list positions, so the keys stay the same
                                            // when the list is replaced even if the images at
                                            // those positions differ.
                                            itemsIndexed(it, key = { index, _ -> index }) { _, image ->
                                                Card(
                                                    modifier = Modifier.padding(4.dp).size(100.dp),
                                                    shape = RoundedCornerShape(24.dp),
                                                    backgroundColor = CardBackground,
                                                    border = BorderStroke(0.5.dp, BorderColor),
                                                    elevation = 0.dp
                                                ) {
                                                    // Each 100dp card loads the 160 resized URL through
                                                    // Coil and crops it to fill the square.
                                                    Image(
                                                        painter = rememberAsyncImagePainter(image.resized_160Url),
                                                        contentDescription = null,
                                                        modifier = Modifier
                                                            .fillMaxSize()
                                                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                                            .clickable {
                                                                // Passes the whole image object, not a URL, so the
                                                                // caller chooses which size to open.
                                                                onImageClick(image)
                                                            },
                                                        alignment = Alignment.Center,
                                                        contentScale = ContentScale.Crop
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }

                                // Gap between the images part and the files part. It is composed
                                // even when either one is absent.
                                Spacer(modifier = Modifier.padding(4.dp))

                                // Blank or null document URLs skip the files part, so the non-null
                                // assertion in the click handler is only reached while this block
                                // is composed.
                                if (violation.value?.attachDoc?.isNotBlank() == true) {
                                    // Extra gap before the files label, present only with the
                                    // document tile.
                                    Spacer(modifier = Modifier.padding(4.dp))
                                    // Subheading for the document tile.
                                    Text(
                                        text = stringResource(R.string.violations_attachments_files),
                                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.overline
                                    )
                                    // Gap between the files label and the document tile.
                                    Spacer(modifier = Modifier.padding(4.dp))
                                    // A single 100dp tile with an info icon stands in for the
                                    // document. Only one attachment URL is supported, and tapping
                                    // the tile opens it.
                                    Card(
                                        modifier = Modifier
                                            .padding(start = 16.dp, end = 16.dp)
                                            .size(100.dp)
                                            .clickable {
                                                // The URL is read from the state when the tile is
                                                // tapped, not when it is composed, so the callback
                                                // gets the current value.
                                                onPdfClick(violation.value?.attachDoc!!)
                                            },
                                        shape = RoundedCornerShape(24.dp),
                                        backgroundColor = BorderColor,
                                        border = BorderStroke(0.5.dp, BorderColor),
                                        elevation = 0.dp
                                    ) {
                                        // The icon has no content description, so accessibility
                                        // services get no label for this tile.
                                        Icon(imageVector = Icons.Default.Info, contentDescription = null)
                                    }
                                    // Trailing gap after the document tile.
                                    Spacer(modifier = Modifier.padding(4.dp))
                                }

                                // Bottom padding inside the attachments card.
                                Spacer(modifier = Modifier.padding(4.dp))
                            }
                        }
                    }

                    // Comments card only for a non-empty list. A null list hides both this card
                    // and the add-comment button below.
                    if (violation.value?.comments?.isNotEmpty() == true) {
                        // Gap above the comments card, added only together with the card.
                        Spacer(modifier = Modifier.padding(8.dp))
                        // Unlike the other cards, this one sets no fillMaxWidth, so its width
                        // comes from its content column.
                        Card(
                            modifier = Modifier.padding(start = 0.dp, end = 0.dp),
                            shape = RoundedCornerShape(24.dp),
                            backgroundColor = CardBackground,
                            border = BorderStroke(0.5.dp, BorderColor),
                            elevation = 0.dp
                        ) {
                            // Content column for the comments card.
                            Column(modifier = Modifier.fillMaxWidth().padding(0.dp)) {
                                // Top padding inside the comments card.
                                Spacer(modifier = Modifier.padding(8.dp))
                                // Section heading, using the "your comment" string resource.
                                Text(
                                    text = stringResource(R.string.violations_your_comment),
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
                                    color = MaterialTheme.colors.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.h5
                                )
                                // Gap under the comments heading.
                                Spacer(modifier = Modifier.padding(4.dp))
                                // Each comment gets its own text and spacer in list order. A
                                // comment whose text is null shows as an empty line.
                                violation.value?.comments?.forEach {
                                    Text(
                                        text = it.comment ?: "",
                                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = MaterialTheme.typography.overline
                                    )
                                    // Gap after each comment.
                                    Spacer(modifier = Modifier.padding(4.dp))
                                }
                                // Bottom padding inside the comments card.
                                Spacer(modifier = Modifier.padding(4.dp))
                            }
                        }
                        // Gap below the comments card, added only with the card.
                        Spacer(modifier = Modifier.padding(8.dp))
                    }
                }
            }

            // Bottom margin of the weighted area, shown above the add-comment column when that
            // column is present.
            Spacer(modifier = Modifier.padding(8.dp))
        }

        // The add-comment action is only offered while the violation has no comments yet
        if (violation.value?.comments?.isEmpty() == true) {
            // Composed outside the weighted column, so it stays fixed at the bottom of the screen.
            Column(modifier = Modifier.fillMaxWidth()) {
                // Gap above the add-comment button.
                Spacer(modifier = Modifier.padding(8.dp))
                // Inside this block comments are already known to be empty. Each repeated check
                // therefore resolves to its first branch: the button is enabled and uses
                // ButtonBorder, ButtonBackground and ButtonContent.
                Button(
                    onClick = { onAddComment() },
                    modifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp),
                    enabled = violation.value?.comments?.isEmpty() == true,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(
                        1.dp,
                        if (violation.value?.comments?.isEmpty() == true) ButtonBorder else BorderColor
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (violation.value?.comments?.isEmpty() == true) ButtonBackground else BorderColor,
                        contentColor = if (violation.value?.comments?.isEmpty() == true) ButtonContent else BorderColor
                    ),
                    content = { Icon(imageVector = Icons.Default.Add, contentDescription = null) }
                )
                // Gap between the button and its hint.
                Spacer(modifier = Modifier.padding(4.dp))
                // Centered hint under the button, present only while the button is shown.
                Text(
                    text = stringResource(R.string.violations_add_comment_hint),
                    modifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp),
                    color = SecondaryText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.overline
                )
                // Bottom margin under the hint, closing the add-comment area.
                Spacer(modifier = Modifier.padding(8.dp))
            }
        }
    }
}
