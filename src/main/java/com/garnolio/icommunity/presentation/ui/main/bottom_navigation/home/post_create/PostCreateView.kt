/*
 * Renders the post-creation screen in Compose and turns what the user entered into a multipart
 * request. Both composables read and write state held on viewModel, which must be assigned before
 * PostCreateView() composes. postText backs the text field, attachments feeds the thumbnail row,
 * and errors holds the multipart image parts sent with the post. ImagePlaceHolder draws one
 * thumbnail, and its close button removes the entry at the same index from both attachments and
 * errors, so the two lists are expected to keep the same length and order. The post button fills
 * viewModel.request and then calls onTrigger, unless the post has neither text nor image parts.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_create

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.pre.R
import com.garnolio.icommunity.utils.PostType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import theme.ButtonTextColor
import theme.CursorColor
import theme.HintColor
import theme.PostButtonBorderColor
import theme.PostButtonColor
import theme.PostButtonTextColor
import theme.SurfaceColor
import theme.TextFieldBackgroundColor

class PostCreateView {
    /**
     * Both composables read this without any check, so it has to be assigned before either one
     * composes; reading a lateinit property before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel : PostCreateViewModel
    /**
     * The empty list is only a starting value: PostCreateView() replaces this holder with
     * viewModel.attachments, so after the first composition it is the same state object the view
     * model owns.
     */
    var selectedImages = mutableStateOf(arrayListOf<Bitmap>())
    /**
     * PostCreateView() likewise replaces this holder with viewModel.errors; the field's type shows
     * that errors carries MultipartBody.Part values, which are the image parts later put into the
     * request.
     */
    var imageParts = mutableStateOf(arrayListOf<MultipartBody.Part>())
    /**
     * Draws one picked bitmap with a round close button in its top-end corner. index must be the
     * bitmap's position in attachments and also the position of its matching part in errors,
     * because the click handler uses it for both lists. PostCreateView passes the loop index taken
     * from selectedImages.
     */
    @Composable
    fun ImagePlaceHolder(view: PostCreateView, image: Bitmap, index: Int) {
        Box(
            Modifier
                .size(95.dp, 75.dp)
                .padding(start = 8.dp),
        ) {
            Box(
                Modifier
                    .padding(start = 8.dp)) {
                Image(
                    bitmap = image.asImageBitmap(),
                    contentDescription = "picked image",
                    Modifier
                        .width(70.dp)
                        .height(90.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .align(Alignment.Center)
                )
            }
            // Aligned to the outer Box's TopEnd so the close button overlaps the thumbnail's
            // corner; the SurfaceColor border and background give the icon a filled circle behind
            // it.
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .border(1.dp, SurfaceColor, CircleShape)
                    .background(SurfaceColor, CircleShape)
                    .padding(bottom = 0.dp)
                    .clickable {
                        // remove(element) is given the element read at index, so it drops the
                        // first entry equal to it. Both lists are trimmed at the same index to
                        // keep each bitmap paired with its part. An index past the end of either
                        // list throws IndexOutOfBoundsException. The lists are changed in place
                        // and the state values are not reassigned.
                        view.viewModel.attachments.value.remove(view.viewModel.attachments.value[index])
                        view.viewModel.errors.value.remove(view.viewModel.errors.value[index])
                        // Clearing isUploading re-enables the image button, whose enabled flag is
                        // !isUploading, so another image can be chosen after one is removed.
                        view.viewModel.isUploading.value = false
                        view.viewModel.isEditing.value = true
                    }) {
                Image(
                    painter = painterResource(id = R.drawable.ic_close_24),
                    contentDescription = "delete button",
                    Modifier
                        .width(20.dp)
                        .height(20.dp)
                        .padding(4.dp),
                    contentScale = ContentScale.FillHeight
                )
            }
        }
    }
    /**
     * Suppresses the lint warning about a function that shares its class's name. Builds the whole
     * screen: the capped text field, the image button and its hint, the thumbnail row, and the
     * post button.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun PostCreateView() {
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        // remember with no key keeps the view model's own state holder, so typing writes straight
        // into viewModel.postText, which the post button reads later.
        val postText = remember { viewModel.postText }
        // These lines reassign the class fields during composition. Because remember has no key,
        // the fields would keep pointing at the first view model's lists even if viewModel were
        // replaced later.
        selectedImages = remember { viewModel.attachments }
        imageParts = remember { viewModel.errors }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxSize()
        ) {
            Spacer(modifier = Modifier.padding(top = 16.dp))
            Column(
                Modifier
                    .fillMaxWidth()
            ) {
                Surface(
                    modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp)
                        .fillMaxWidth()
                        .height(250.dp),
                    shape = RoundedCornerShape(26.dp),
                    color = SurfaceColor,
                    elevation = 1.dp
                ) {
                    TextField(
                        value = postText.value,
                        onValueChange = {
                            if (it.length <= 32_000) {
                                // An edit that would pass 32,000 characters is dropped whole, not
                                // truncated. For example, with 31,990 characters, pasting 20 gives
                                // 32,010, so the field stays at 31,990. The length therefore never
                                // exceeds 32,000, which is why the counter below only needs an
                                // equality test. While hidden, the counter is only at alpha 0, so
                                // it still takes up its layout space.
                                postText.value = it
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 3.dp, top = 3.dp)
                            .focusRequester(focusRequester),
                        textStyle = TextStyle(color = MaterialTheme.colors.surface),
                        placeholder = {
                            Text(
                                viewModel.resourceProvider.getString(R.string.post_create_text_hint),
                                modifier = Modifier.padding(start = 3.dp, top = 3.dp),
                                color = HintColor,
                                style = MaterialTheme.typography.overline
                            )
                        },
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = TextFieldBackgroundColor,
                            cursorColor = CursorColor,
                            focusedIndicatorColor = SurfaceColor,
                            unfocusedIndicatorColor = SurfaceColor,
                            disabledIndicatorColor = SurfaceColor
                        ),
                        singleLine = false,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    )
                }
                // Counter is only shown once the text reaches the limit
                Text(
                    "${postText.value.length}/32000 ",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 12.dp)
                        .alpha(if (postText.value.length != 32_000) 0f else 1f),
                    color = if (postText.value.length != 32_000)
                        HintColor
                    else MaterialTheme.colors.primaryVariant,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.caption
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A click only sets isLoading, and only when no upload is running. While
                // isUploading is true, the button is also disabled and its label is drawn in
                // HintColor.
                OutlinedButton(
                    onClick = {
                        if (!viewModel.isUploading.value)
                            viewModel.isLoading.value = true
                    }, modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp, bottom = 0.dp)
                        .fillMaxWidth(),
                    enabled = !viewModel.isUploading.value,
                    shape = RoundedCornerShape(26.dp),
                    border = BorderStroke(0.dp, HintColor),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = SurfaceColor,
                        contentColor = MaterialTheme.colors.surface
                    )
                ) {
                    Text(
                        viewModel.resourceProvider.getString(R.string.post_create_image_btn),
                        modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
                        color = if (viewModel.isUploading.value) HintColor else ButtonTextColor,
                        style = MaterialTheme.typography.button
                    )
                }
                Text(
                    viewModel.resourceProvider.getString(R.string.post_create_maximum_indicator),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 12.dp)
                        .align(Alignment.CenterHorizontally),
                    color = HintColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
                Spacer(modifier = Modifier.padding(top = 8.dp))
                // All thumbnails sit inside a single item, so the row composes every one of them
                // together rather than lazily per image. Each one gets its loop index, which
                // ImagePlaceHolder uses when it removes entries.
                LazyRow(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    item {
                        for (itemIndex in selectedImages.value.indices) {
                            ImagePlaceHolder(this@PostCreateView, selectedImages.value[itemIndex], itemIndex)
                        }
                    }
                }
            }
            ConstraintLayout {
                val post = createRef()
                OutlinedButton(
                    onClick = {
                        focusManager.clearFocus()
                        if (viewModel.errors.value.size <= 0 && viewModel.postText.value.trim()
                                .isEmpty()
                        ) {
                            // A post with no image parts and only blank text is not built:
                            // successEvent becomes true and the handler returns before the request
                            // is filled in or onTrigger runs. In every other case successEvent is
                            // first reset to false.
                            viewModel.successEvent.value = true
                            return@OutlinedButton
                        }

                        viewModel.successEvent.value = false


                        val description =
                            viewModel.postText.value.toRequestBody("text/plain".toMediaType())


                        viewModel.request.apply {
                            // Each request field is a text/plain RequestBody. The description is
                            // built from the untrimmed text, so leading and trailing whitespace is
                            // kept; trimming applies only to the emptiness check above.
                            this.description = description
                            // The title comes from a fixed string resource, not from anything the
                            // user typed.
                            title = (
                                viewModel.resourceProvider.getString(R.string.post_create_title)
                                    .toRequestBody("text/plain".toMediaType())
                            )

                            val type = PostType.ISSUE
                            // discussionType and postCost are the same fixed literals on every
                            // post.
                            discussionType = (
                                "discussion".toRequestBody("text/plain".toMediaType())
                            )
                            postCost = (
                                "  ".toRequestBody("text/plain".toMediaType())
                            )

                            images = arrayListOf()
                            // images receives the current errors list, which is the set of parts
                            // left after any thumbnail removals. onTrigger is called only after
                            // every request field has been set here.
                            images = viewModel.errors.value
                        }


                        viewModel.onTrigger()


                    }, modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp)
                        .fillMaxWidth()
                        .constrainAs(post) {
                            // These links, together with the modifier's own 16 dp horizontal
                            // padding, set how far the button is inset from the screen edges. The
                            // top link places it 16 dp below the top of the layout.
                            start.linkTo(parent.start, margin = 16.dp)
                            top.linkTo(parent.top, margin = 16.dp)
                            end.linkTo(parent.end, margin = 16.dp)
                        },
                    shape = RoundedCornerShape(26.dp),
                    border = BorderStroke(0.dp, PostButtonBorderColor),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = PostButtonColor,
                        contentColor = PostButtonTextColor
                    ),
                    content = postCreateButtonContent
                )
            }

        }
    }
}
