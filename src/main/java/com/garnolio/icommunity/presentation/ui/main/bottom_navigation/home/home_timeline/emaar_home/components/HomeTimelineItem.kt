/*
 * Renders one social post as a fixed-height rounded card in a home timeline, with dividers above
 * and below. The caller sets postItem and then composes Content, which reads the author, time,
 * description, images and urlPreview from it, and calls onItemClicked when the card or the
 * description is tapped. A ConstraintLayout places a header column (avatar, name, time and
 * description), the first post image with a plus marker when there are more, and a link preview
 * area. Link extraction on the description writes the first URL back into postItem.urlPreview, and
 * the preview block then reads it to start a MetaDataLoader task with a HomeImageCallback tied to
 * this item.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home.components

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.presentation.components.LinkifyText
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R
import language.detectLanguage
import metadata.MetaDataLoader
import theme.CardBackground
import theme.CardBorder
import theme.SecondaryGray

class HomeTimelineItem{
    /**
     * Must be assigned before Content is composed, because reading a lateinit property earlier
     * throws UninitializedPropertyAccessException. Content also writes urlPreview on this object,
     * so the change is visible to whoever else holds the same PostItem.
     */
    lateinit var postItem: PostItem

    @SuppressLint("NotConstructor")
    @Composable
    fun Content(
         onItemClicked: () -> Unit
    ){
      Divider(modifier = Modifier.padding(4.dp))
       // requiredHeight keeps the card at 100dp whatever its content measures.
       Card(
           modifier = Modifier
               .padding(horizontal = 12.dp)
               .fillMaxWidth()
               .requiredHeight(100.dp)
               .clickable { onItemClicked() },
           shape = RoundedCornerShape(26.dp),
           backgroundColor = CardBackground,
           border = BorderStroke(0.5.dp, CardBorder),
           elevation = 0.dp
       ) {

           ConstraintLayout(modifier = Modifier.padding(bottom = 0.dp)) {
               // There is one reference per placed child. The header's bottom and the plus marker
               // are linked to image, and the preview's start is linked to header.
               val (header, image, moreImages, preview) = createRefs()

               Column(
                   modifier = Modifier
                       .padding(4.dp)
                       .constrainAs(header) {
                           bottom.linkTo(image.top)
                           start.linkTo(parent.start)
                           top.linkTo(parent.top)
                           width = Dimension.fillToConstraints
                           height = Dimension.wrapContent
                       }
               ) {
                   Row(
                       modifier = Modifier
                           .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                           .fillMaxWidth()
                   ) {
                       // The null-safe chain makes avatarUrl null when author or images is
                       // missing, which takes the default-avatar branch.
                       val avatarUrl = postItem.author?.images?.resized_160Url
                       // Fall back to the default avatar when the author has no picture
                       val painter: Painter = if (avatarUrl.isNullOrEmpty()) {
                           painterResource(R.drawable.ic_man)
                       } else {
                           rememberAsyncImagePainter(postItem.author?.images?.resized_160Url)
                       }

                       Image(
                           painter = painter,
                           contentDescription = null,
                           modifier = Modifier
                               .size(44.dp)
                               .clip(CircleShape)
                               .border(1.dp, SecondaryGray, CircleShape),
                           contentScale = ContentScale.Crop
                       )

                       Column {
                           Text(
                               text = postItem.author?.username.orEmpty(),
                               modifier = Modifier.padding(horizontal = 4.dp),
                               color = MaterialTheme.colors.onSurface,
                               textAlign = TextAlign.Start,
                               overflow = TextOverflow.Ellipsis,
                               maxLines = 2,
                               style = MaterialTheme.typography.subtitle1
                           )
                           // postTime is dereferenced with !!, so a post whose postTime is null
                           // throws during composition, and callers must supply it.
                           Text(
                               text = postItem.postTime!!,
                               modifier = Modifier.padding(horizontal = 4.dp),
                               color = SecondaryGray,
                               textAlign = TextAlign.Start,
                               style = MaterialTheme.typography.overline
                           )
                       }
                   }

                   // Without a description no text is shown and onUrlExtracted never runs, so
                   // urlPreview keeps whatever value it already had. Text is aligned left when
                   // detectLanguage returns Language.ENGLISH and right for any other result.
                   postItem.description?.let { description ->

                       LinkifyText(
                           text = description,
                           modifier = Modifier.padding(start = 4.dp, top = 4.dp, end = 4.dp),
                           color = MaterialTheme.colors.onSurface,
                           textStyle = MaterialTheme.typography.body1,
                           textAlign = if (detectLanguage(description) == Language.ENGLISH) TextAlign.Left else TextAlign.Right,
                           maxLines = 4,
                           overflow = TextOverflow.Ellipsis,
                           outputUrlPreviewLimit = false,
                           showLinkStyle = true,
                           onUrlExtracted = { list ->
                               if (list.isNotEmpty() && list[0].isNotEmpty()){

                                   // Only the first extracted URL is kept, and only if it is
                                   // non-empty, so an empty list leaves urlPreview unchanged. The
                                   // preview block below reads this field whenever Content
                                   // composes.
                                   postItem.urlPreview = list[0]
                               }
                           },
                           onClick = { onItemClicked() }
                       )

                   }
               }

               // A null list counts as visible, because null == 0 is false. Traced: null gives
               // visible true and more false; empty gives visible false; one image gives visible
               // true and more false; three images give both true.
               val isImageVisible = !(postItem.images?.size == 0)
               var hasMoreImages = false
               if (isImageVisible) {
                   if ((postItem.images?.size ?: 0) > 1) {
                       hasMoreImages = true
                   }
               }

               // The image is composed only for a non-null, non-empty list, so its visible flag is
               // always true here. A null list shows no image even though isImageVisible is true.
               postItem.images?.let {
                   if (it.size > 0) {
                       AnimatedVisibility(
                           visible = isImageVisible,
                           modifier = Modifier
                               .height(150.dp)
                               .width(140.dp)
                               .constrainAs(image) {
                                   bottom.linkTo(parent.bottom)
                                   start.linkTo(parent.start)
                                   end.linkTo(parent.end)
                               }
                       ) {
                           // Only the first image is shown, from its resized_300Url, cropped into
                           // the 140 by 150dp area.
                           Image(
                               painter = rememberAsyncImagePainter(it[0].resized_300Url),
                               contentDescription = null,
                               contentScale = ContentScale.Crop
                           )
                       }
                   }
               }

               // The plus marker sits at the image's start and bottom edges. hasMoreImages is true
               // only when the list has more than one entry, and in that case the image is always
               // composed.
               AnimatedVisibility(
                   visible = hasMoreImages,
                   modifier = Modifier
                       .size(35.dp)
                       .padding(top = 8.dp, end = 8.dp)
                       .constrainAs(moreImages) {
                           start.linkTo(image.start)
                           bottom.linkTo(image.bottom)
                       }
               ) {
                   Icon(imageVector = Icons.Filled.Add, contentDescription = null)
               }

               // This block is shown whenever urlPreview is non-null, whether onUrlExtracted set
               // it or it was set beforehand. Its area starts at the header's end and is centred
               // vertically in the card.
               postItem.urlPreview?.let {
                   AnimatedVisibility(
                       visible = true,
                       modifier = Modifier.constrainAs(preview) {
                           start.linkTo(header.end)
                           top.linkTo(parent.top)
                           bottom.linkTo(parent.bottom)
                       }
                   ){
                       // Fetches the link preview in the background
                       val listener = HomeImageCallback(this@HomeTimelineItem, isImageVisible)
                       // The listener receives this item and the isImageVisible flag. The url must
                       // be assigned before execute is called on the next line. This body runs on
                       // each composition of the block, and each run starts a new task.
                       val fetcher = MetaDataLoader(listener)
                       fetcher.url = postItem.urlPreview
                       fetcher.LoadTask().execute()
                   }
               }
           }

       }
      Divider(modifier = Modifier.padding(4.dp))
    }
}
