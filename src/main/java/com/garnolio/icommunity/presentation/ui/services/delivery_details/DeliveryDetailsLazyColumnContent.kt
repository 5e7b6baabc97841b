package com.garnolio.icommunity.presentation.ui.services.delivery_details

import android.graphics.Bitmap

import androidx.compose.foundation.lazy.d_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester

import com.garnolio.icommunity.utils.Language

import j1.o0_2

import java.util.Calendar

import y1.f_2

/**
 * Builds the lazy column content for the delivery details form by handing every piece of form
 * state through to DeliveryDetailsItemsContent unchanged.
 */
internal class DeliveryDetailsLazyColumnContent(
    val unitVisible: o0_2<Boolean>,
    val detailsView: DeliveryDetailsView,
    val firstLine: o0_2<String>,
    val firstLineError: o0_2<Pair<Boolean, String>>,
    val secondLine: o0_2<String>,
    val secondLineError: o0_2<Pair<Boolean, String>>,
    val thirdLine: o0_2<String>,
    val focusRequester: FocusRequester,
    val fourthLine: o0_2<String>,
    val dropDownExpanded: o0_2<Boolean>,
    val selectedIndex: o0_2<Int>,
    val options: o0_2<List<String>>,
    val optionsError: o0_2<Pair<Boolean, String>>,
    val secondDropDownExpanded: o0_2<Boolean>,
    val secondSelectedIndex: o0_2<Int>,
    val secondOptions: o0_2<List<String>>,
    val secondOptionsError: o0_2<Pair<Boolean, String>>,
    val fifthLine: o0_2<String>,
    val focusManager: f_2,
    val sixthLine: o0_2<String>,
    val timeVisible: o0_2<Boolean>,
    val calendar: Calendar,
    val dateText: o0_2<String>,
    val dateVisible: o0_2<Boolean>,
    val images: o0_2<ArrayList<Bitmap>>,
    val language: o0_2<Language>,
    val imageHeight: o0_2<Float>,
    val note: o0_2<String>,
    val termsAccepted: o0_2<Boolean>,
    val submitEnabled: o0_2<Boolean>,
    val loading: o0_2<Boolean>,
    val showDatePicker: o0_2<Boolean>,
    val showTimePicker: o0_2<Boolean>,
    val timeError: o0_2<Pair<Boolean, String>>,
    val timeText: o0_2<String>
) : Function1<d_2, Unit> {
    /**
     * Adds one item, so the form scrolls as a single block rather than as separate lazy rows.
     */
    override fun invoke(it: d_2) {
        // Single list item holding the whole details form
        it.b(null, null, ComposableLambdaImpl(806968924,
            DeliveryDetailsItemsContent(
                unitVisible = unitVisible,
                detailsView = detailsView,
                firstLine = firstLine,
                firstLineError = firstLineError,
                secondLine = secondLine,
                secondLineError = secondLineError,
                thirdLine = thirdLine,
                focusRequester = focusRequester,
                fourthLine = fourthLine,
                dropDownExpanded = dropDownExpanded,
                selectedIndex = selectedIndex,
                options = options,
                optionsError = optionsError,
                secondDropDownExpanded = secondDropDownExpanded,
                secondSelectedIndex = secondSelectedIndex,
                secondOptions = secondOptions,
                secondOptionsError = secondOptionsError,
                fifthLine = fifthLine,
                focusManager = focusManager,
                sixthLine = sixthLine,
                timeVisible = timeVisible,
                calendar = calendar,
                dateText = dateText,
                dateVisible = dateVisible,
                images = images,
                language = language,
                imageHeight = imageHeight,
                note = note,
                termsAccepted = termsAccepted,
                submitEnabled = submitEnabled,
                loading = loading,
                showDatePicker = showDatePicker,
                showTimePicker = showTimePicker,
                timeError = timeError,
                timeText = timeText
            ), true))
    }
}
