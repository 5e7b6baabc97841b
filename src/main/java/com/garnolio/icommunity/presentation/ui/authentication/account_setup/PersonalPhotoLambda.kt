package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import a0.q0_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.activity.n_2
import androidx.activity.v_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode

import b3.m0_2

import g1.j_2

import j1.g1_2
import j1.o0_2

import kotlin.jvm.internal.Lambda

import n3.d_2

/**
 * Content for the personal photo section: a label, a decoded image written to errorPartState, and
 * one placeholder showing bitmapState.
 */
class PersonalPhotoLambda(
    val scope: d_2,
    val onChange: () -> Unit,
    val imageUri: o0_2<Uri?>,
    val view: AccountSetupView,
    val context: Context,
    val bitmapState: o0_2<Bitmap?>
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, key1: Int) {
        // Bits 0b1011 of key1 equal to 2 means no parameter changed, and composer.u() allows
        // skipping, so the body is skipped.
        if ((key1 and 11) != 2 || !composer.u()) {

            // Hash taken before building references; a difference at the end triggers onChange.
            val helpersHashCode = scope.b

            // Create references for the composables to constrain
            scope.h()
            val descriptionText = scope.f()
            val imageBox = scope.f()

            val modifier = Modifier
            val padding = 8f
            val paddedModifier = PaddingKt.h(modifier, padding, 0.0f, padding, 0.0f, 10)

            // Remembered constraint block, recreated when the reference changes
            composer.f(36092543)
            // The constraint block is rebuilt only when imageBox changes or the slot is empty.
            val refChanged = composer.L(imageBox)
            var constraints = composer.g()
            if (refChanged || constraints === Composer.Companion.a) {
                constraints = PersonalPhotoColumnConstraintsLambda(imageBox)
                composer.F(constraints)
            }
            @Suppress("UNCHECKED_CAST")
            val constrainBlock = constraints as (Any?) -> Unit
            composer.J()
            val columnModifier = d_2.e(paddedModifier, descriptionText, constrainBlock)

            // Column layout node
            composer.f(-483455358)
            val verticalArrangement = Arrangement.c
            val horizontalAlignment = u1.a_2.a_3.m
            val columnMeasurePolicy = e_2.a(verticalArrangement, horizontalAlignment, composer)
            composer.f(-1323940314)
            val compositeKeyHash = composer.G()
            val localMap = composer.D()
            val nodeFactory = ComposeUiNode.Companion.b
            val materialized = LayoutKt.c(columnModifier)
            // Node emission requires an applier of this type.
            if (composer.w() !is j1.c_2<*>) {
                ak.a_2.D()
            }
            composer.t()
            // The node is created on first insertion and reused afterwards.
            if (composer.n()) {
                composer.z(nodeFactory)
            } else {
                composer.E()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.b(composer, columnMeasurePolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.Companion.e
            Updater.b(composer, localMap, setCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.Companion.i
            if (composer.n() || composer.g() != compositeKeyHash) {
                v_2.e(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            q0_2.i(0, materialized, g1_2(composer), composer, 2058660585)

            val label = d6.b_2.q(com.garnolio.pre.R.string.account_setup_personal_photo, composer)
            // The label is aligned using the same horizontal alignment as the column.
            val labelModifier = m0_2.c(horizontalAlignment, i_2.f(modifier))
            val textColor = composer.x(ColorsKt.a).f()
            val textStyle = composer.x(TypographyKt.b).l
            TextKt.b(
                label, labelModifier, textColor, 0L, null, null, null, 0L, null, g3.g_2(3), 0L, 0, false, 0, 0,
                null, textStyle, composer, 0, 0, 65016
            )

            j_2.d(PaddingKt.e(modifier, 4f), composer)

            // The Uri is decoded on every pass that reaches here while it is set, and the result
            // overwrites errorPartState. Decode exceptions are not caught.
            imageUri.value?.let { uri ->
                // Load the image
                if (Build.VERSION.SDK_INT < 28) {
                    // Handle versions before Android 9
                    view.viewModel.errorPartState.value =
                        MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                } else {
                    // Handle Android 9 and above
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    view.viewModel.errorPartState.value = ImageDecoder.decodeBitmap(source)
                }
            }

            //show a box with the image
            val rowModifier = i_2.f(PaddingKt.e(modifier, padding))
            val rowArrangement = Arrangement.e
            composer.f(693286680)
            val rowMeasurePolicy = h_2.a(rowArrangement, u1.a_2.a_3.j, composer)
            composer.f(-1323940314)
            val rowKeyHash = composer.G()
            val rowLocalMap = composer.D()
            val rowMaterialized = LayoutKt.c(rowModifier)
            if (composer.w() !is j1.c_2<*>) {
                ak.a_2.D()
            }
            composer.t()
            if (composer.n()) {
                composer.z(nodeFactory)
            } else {
                composer.E()
            }
            if (com.google.android.gms.internal.measurement.a_2.j(
                    composer, rowMeasurePolicy, setMeasurePolicy, composer, rowLocalMap, setCompositionLocals
                ) || composer.g() != rowKeyHash
            ) {
                v_2.e(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
            }
            q0_2.i(0, rowMaterialized, g1_2(composer), composer, 2058660585)

            AccountSetupView.ImagePlaceHolder(view, bitmapState.value, true, false, composer, 4152, 4)

            // Close the row and column groups
            n_2.h(composer)

            // Handle any layout changes if needed
            if (scope.b != helpersHashCode) {
                onChange()
            }

        } else {
            // All inputs are unchanged, so the previous output is reused.
            composer.y()
        }
    }
}
