/*
 * Draws the language picker: a title and two full-width outlined buttons, English and Arabic,
 * whose borders and Arabic label font follow state held by the attached ChangeLanguageViewModel.
 * Content() remembers that view model's MutableState objects on first composition and reads their
 * values while composing, so any write to them redraws the screen. A tap on the unselected button
 * calls toggleLanguage(), which flips both flags at once and, on a successful update, later
 * refreshes selectedLanguage. viewModel must be set before Content() is first composed.
 */
package com.garnolio.icommunity.presentation.ui.profile.change_language

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors
import app.ui.typography.AppTypography

class ChangeLanguageView {
    /**
     * The shown states stay those remembered at first composition, while taps go through whatever
     * viewModel holds at the time.
     */
    var viewModel: ChangeLanguageViewModel? = null

    @Composable
    fun Content() {
        // remember keeps the state objects, not their values, so later writes still trigger
        // recomposition; a null viewModel here is remembered as null and the !! reads below throw.
        val selectedLanguage = remember { viewModel?.selectedLanguage }
        val isEnglishSelected = remember { viewModel?.isEnglishSelected }
        val isArabicSelected = remember { viewModel?.isArabicSelected }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A Spacer has no size of its own, so padding(8.dp) makes it 16dp, 8dp on each side;
            // the 16.dp spacer below gives 32dp.
            Spacer(modifier = Modifier.padding(8.dp))

            // align centers the title in the column; TextAlign.Start only places wrapped lines
            // inside the text's own width.
            Text(
                text = stringResource(R.string.profile_select_default_language),
                style = MaterialTheme.typography.h4,
                color = AppColors.OnPrimary,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterHorizontally),
            )

            Spacer(modifier = Modifier.padding(16.dp))

            // The selected option gets the accent border and the other the outline border, so with
            // isEnglishSelected true and isArabicSelected false, English is accent and Arabic is
            // outline.
            val borderAppColor =
                if (isEnglishSelected!!.value) BorderStroke(
                    width = 1.dp,
                    color = AppColors.accentColor
                ) else BorderStroke(width = 1.dp, color = AppColors.outlineColor)
            val borderArabicColor =
                if (isArabicSelected!!.value) BorderStroke(
                    width = 1.dp,
                    color = AppColors.accentColor
                ) else BorderStroke(width = 1.dp, color = AppColors.outlineColor)

            // Both buttons call the same toggleLanguage(), only when their option is not already
            // selected, so tapping the selected option keeps the current language.
            OutlinedButton(
                onClick = {
                    if (!isEnglishSelected!!.value) viewModel?.toggleLanguage()
                },
                shape = RoundedCornerShape(18.dp),
                border = borderAppColor,
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.White,
                    contentColor = AppColors.outlineColor
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            ) {
                Text(
                    text = stringResource(R.string.language_english),
                    color = AppColors.textColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                )
            }

            Spacer(modifier = Modifier.padding(8.dp))

            OutlinedButton(
                onClick = {
                    if (!isArabicSelected!!.value) viewModel?.toggleLanguage()
                },
                shape = RoundedCornerShape(18.dp),
                border = borderArabicColor,
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.White,
                    contentColor = AppColors.outlineColor
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            ) {
                // This font follows the app language, not the option: a selectedLanguage code of
                // "en" gives the English family and any other code the Arabic one, and it changes
                // only after a successful update refreshes selectedLanguage.
                Text(
                    text = stringResource(R.string.language_arabic),
                    fontFamily = if (selectedLanguage!!.value.code == "en") AppTypography.englishFontFamily else AppTypography.arabicFontFamily,
                    color = AppColors.textColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                )
            }

            Spacer(modifier = Modifier.padding(8.dp))
        }
    }
}
