/*
 * Builds a scrollable attachments screen for the selected service: a header with the service
 * title, vendor title, description and a divider, then one row per attached document with its name
 * and a view button. All text and the list come from viewModel. navController is read only when a
 * button is clicked. A click chooses what to do by the URL's file extension: PDF and CSV files
 * navigate to a preview with a Bundle, text files start a TextFileRunnable thread that is given
 * this view, and any other URL is wrapped as a single image and opened in the image preview.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.attachments

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import android.os.Bundle
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsViewModel
import com.garnolio.pre.R
import tasks.TextFileRunnable
import theme.AttachmentBorderColor
import theme.AttachmentButtonBackground
import theme.AttachmentButtonContent
import theme.SecondaryTextColor
import java.util.Locale

class AttachmentsView {
    /**
     * Every viewModel read below uses safe calls, so a null viewModel blanks the titles and the
     * description text and empties the list.
     */
    var viewModel : RequestsViewModel? = null
    /**
     * Composition never reads this, but clicking a PDF, CSV or image attachment does. It must be
     * assigned before such a click, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    var fragmentManager : FragmentActivity? = null

    @Composable
    fun AttachmentsViewCompose(){
        // One fixed header item is followed by one item per document, so the header and the
        // attachment rows scroll together as a single list.
        LazyColumn(modifier = Modifier.fillMaxSize()){
            item {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 8.dp, end = 8.dp)
                ) {
                    // A Spacer with padding(8.dp) and no size takes 8dp on each side, so it leaves
                    // a 16dp gap. The height(8.dp) Spacer at the end of the header leaves only
                    // 8dp.
                    Spacer(modifier = Modifier.padding(8.dp))
                    // Only the language code "en" takes the first branch. Any other code, a null
                    // language, or a null viewModel (null == "en" is false) falls to titleAr, then
                    // title, then empty text. For example, with code "fr" and titleAr null, the
                    // English title is shown.
                    Text(
                        text = if (viewModel?.preferenceHelper?.selectedLanguage?.code == "en") {
                            viewModel?.selectedService?.title ?: ""
                        } else {
                            viewModel?.selectedService?.titleAr ?: viewModel?.selectedService?.title
                            ?: ""
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, end = 8.dp),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.h6
                    )
                    // Same language rule as the service title, applied to the vendor read from
                    // vendorFlow's current value. The Arabic branch also falls back from titleAr
                    // to title and then to empty text.
                    Text(
                        text = if (viewModel?.preferenceHelper?.selectedLanguage?.code == "en") {
                            viewModel?.vendorFlow?.value?.title ?: ""
                        } else {
                            viewModel?.vendorFlow?.value?.titleAr
                                ?: viewModel?.vendorFlow?.value?.title ?: ""
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, end = 8.dp),
                        color = SecondaryTextColor,
                        textAlign = TextAlign.Justify,
                        style = MaterialTheme.typography.subtitle1
                    )
                    Spacer(modifier = Modifier.padding(4.dp))
                    // When no service is selected or its description is null this shows empty
                    // text, as the two title texts above do for those same nulls.
                    Text(
                        text = viewModel?.selectedService?.description ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, end = 8.dp),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Justify,
                        style = MaterialTheme.typography.body2
                    )
                    Spacer(modifier = Modifier.padding(8.dp))
                    Divider(
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            // Keys are list positions, so a list of three documents gets keys 0, 1 and 2.
            // Duplicate documents never clash, but if the list is reordered, row state follows the
            // position and not the document.
            itemsIndexed(viewModel?.selectedService?.attachedDocuments ?: emptyList(), key = { index, item -> index }) {index, docs ->
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = docs.name!!,
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f, true)
                                .align(Alignment.CenterVertically)
                                .padding(start = 8.dp, end = 8.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.body2
                        )
                        Button(
                            onClick = {
                                // PDF and CSV files open in the document preview, text files are
                                // loaded on a background thread, anything else is shown as an image
                                docs.url?.let { url ->
                                    if (url.lowercase(Locale.ROOT)
                                            .endsWith(".pdf") || url.lowercase(Locale.ROOT)
                                            .endsWith(".csv")
                                    ) {
                                        // The row already required a non-null name when it was
                                        // composed, so this template yields the name's own text.
                                        val name = "${docs.name}"
                                        val bundle = Bundle().apply {
                                            putString("url", url)
                                            putString("fileName", name)
                                        }
                                        // This navigates by action id with the Bundle as arguments
                                        // and null navigation options. The analytics event is
                                        // logged after the navigate call, and only in this PDF and
                                        // CSV branch.
                                        navController.navigate(
                                            R.id.navigateToPDFPreviewFragment,
                                            bundle,
                                            null
                                        )
                                        viewModel?.analytics?.logEvent(
                                            "View Attachment",
                                            "Permission"
                                        )

                                    } else if (url.lowercase(Locale.ROOT)
                                            .endsWith(".txt")
                                    ) {
                                        // Each click creates and starts a new plain Thread right
                                        // away, so the click handler returns without waiting for
                                        // the file. The runnable receives this view object itself.
                                        val runnable = TextFileRunnable(1, url, this@AttachmentsView)
                                        val fetchTextFile = Thread(runnable)
                                        fetchTextFile.start()
                                    } else {
                                        // The single URL is passed as the first three arguments of
                                        // one ImagesObject. The array always holds exactly one
                                        // element, so the preview gets one image.
                                        val arrayOfImages = arrayOf(
                                            ImagesObject(
                                                url,
                                                url,
                                                url,
                                                "360",
                                                "450",
                                                null,
                                                1,
                                                450
                                            )
                                        )
                                        // This uses the generated directions action that carries
                                        // the array as its argument, unlike the PDF branch, which
                                        // navigates by raw id and Bundle.
                                        navController.navigate(
                                            AttachmentsViewDirections.navigateToImagePreviewFragment(
                                                arrayOfImages
                                            )
                                        )
                                    }
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f, true)
                                .align(Alignment.CenterVertically)
                                .padding(start = 8.dp, end = 8.dp),
                            enabled = true,
                            shape = RoundedCornerShape(16.dp),
                            border = BorderStroke(1.dp, AttachmentBorderColor),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = AttachmentButtonBackground,
                                contentColor = AttachmentButtonContent
                            )
                        ) {
                            // The empty contentDescription leaves the text label beside the icon
                            // to describe the button.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_visibility_black_24dp),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                            )
                            Text(text = stringResource(R.string.view_attachment))
                        }

                    }


                    // As in the header, padding on an unsized Spacer gives a 16dp gap, which
                    // separates consecutive attachment rows.
                    Spacer(modifier = Modifier.padding(8.dp))
                }
            }
        }

    }
}
