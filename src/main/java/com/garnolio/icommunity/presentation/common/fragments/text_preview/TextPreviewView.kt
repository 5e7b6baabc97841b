/*
 * Shows the view model's stringUrl text full screen as selectable text, turning each backslash
 * into a line break. The viewModel field must be assigned before TextPreviewViewCompose is first
 * composed. The text holder is remembered once, and its value is read on each composition. When
 * that value is null, only an empty layout is drawn.
 */
package com.garnolio.icommunity.presentation.common.fragments.text_preview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

class TextPreviewView {

    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, so callers must set it before composing.
     */
    lateinit var viewModel: TextPreviewViewModel

    @Composable
    @ExperimentalComposeUiApi
    fun TextPreviewViewCompose() {
        // remember keeps the first holder object, so later replacing viewModel or its stringUrl
        // property is not seen here; only changes to the holder's value are.
        val stringUrl = remember { viewModel.stringUrl }

        ConstraintLayout(
            modifier = Modifier.clip(RectangleShape)
                .fillMaxSize()
        ) {
            // Only the second reference is constrained
            val (placeholder, text) = createRefs()

            // A null value places no child, leaving the layout empty.
            stringUrl.value?.let {
                // The pattern "\\" is a single backslash, so a value like a\b is shown as two
                // lines, a and b.
                val str = it.replace("\\", "\n")
                SelectionContainer(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 32.dp, end = 8.dp)
                        .constrainAs(text) {
                            // Linking all four edges to the parent centres the padded container
                            // within the layout.
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }) {

                    Text(
                        text = str,
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle1,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
    }
}
