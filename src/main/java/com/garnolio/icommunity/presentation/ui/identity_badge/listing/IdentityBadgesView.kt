package com.garnolio.icommunity.presentation.ui.identity_badge.listing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

/**
 * Header item for a lazy list: a centred prompt asking the user to select a unit.
 */
val selectUnitLambda: LazyListScope.() -> Unit = {

  item {
    // The column is aligned to the start, but the text centres itself through its own align
    // modifier together with TextAlign.Center.
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {

      Spacer(modifier = Modifier.height(8.dp))

      Text(
        text = stringResource(R.string.identity_badge_select_unit),
        modifier = Modifier
          .padding(start = 32.dp, end = 32.dp)
          .align(Alignment.CenterHorizontally),
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,

        )



      Spacer(modifier = Modifier.height(8.dp))
    }


  }

}
