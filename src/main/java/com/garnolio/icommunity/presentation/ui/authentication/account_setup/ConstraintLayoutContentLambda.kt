package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import a0.q0_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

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

import g1.j_2

import j1.g1_2
import j1.o0_2

import kotlin.jvm.internal.Lambda

import n3.d_2

/**
 * Content of a constraint-layout scope that lays out a labelled column with one or two image
 * placeholders. The two Uri states feed photoPartState and documentPartState, while the
 * placeholders show firstImage and secondImage.
 */
class ConstraintLayoutContentLambda(
    val scope: d_2,
    val onChange: () -> Unit,
    val view: AccountSetupView,
    val firstUri: o0_2<Uri?>,
    val context: Context,
    val secondUri: o0_2<Uri?>,
    val firstImage: o0_2<Bitmap?>,
    val secondImage: o0_2<Bitmap?>
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, key1: Int) {
        // Bits 0b1011 of key1 equal to 2 means no parameter changed; together with composer.u()
        // the whole body is then skipped.
        if ((key1 and 11) != 2 || !composer.u()) {

            // Snapshot of the scope's helper hash, compared at the end to tell whether this pass
            // changed the constraint helpers.
            val helpersHashCode = scope.b

            // Create references for the composables to constrain
            scope.h()
            val descriptionText = scope.f()
            val imageBox = scope.f()

            val modifier = Modifier
            val padding = 8f
            val paddedModifier = PaddingKt.h(modifier, padding, 0.0f, padding, 0.0f, 10)

            // Remembered constraint block, recreated when the reference changes
            composer.f(36086862)
            // The constraint block is cached in the slot table and rebuilt only when imageBox
            // differs or nothing is stored yet.
            val refChanged = composer.L(imageBox)
            var constraints = composer.g()
            if (refChanged || constraints === Composer.Companion.a) {
                constraints = ImageColumnConstraintsLambda(imageBox)
                composer.F(constraints)
            }
            @Suppress("UNCHECKED_CAST")
            val constrainBlock = constraints as (Any?) -> Unit
            composer.J()
            val columnModifier = d_2.e(paddedModifier, descriptionText, constrainBlock)

            // Column layout node
            composer.f(-483455358)
            val columnMeasurePolicy = e_2.a(Arrangement.c, u1.a_2.a_3.m, composer)
            composer.f(-1323940314)
            val compositeKeyHash = composer.G()
            val localMap = composer.D()
            val nodeFactory = ComposeUiNode.Companion.b
            val materialized = LayoutKt.c(columnModifier)
            // The node must be created under an applier of this type; otherwise the call in the
            // branch runs.
            if (composer.w() !is j1.c_2<*>) {
                ak.a_2.D()
            }
            composer.t()
            // While inserting, a new node is built from the factory; on recomposition the existing
            // node is reused.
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
            // The key hash is written on first insertion or when the stored value no longer
            // matches.
            if (composer.n() || composer.g() != compositeKeyHash) {
                v_2.e(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            q0_2.i(0, materialized, g1_2(composer), composer, 2058660585)

            val label = view.viewModel.nationalIdPhotoLabel.value
            val labelModifier = i_2.f(modifier)
            val textColor = composer.x(ColorsKt.a).f()
            val textStyle = composer.x(TypographyKt.b).l
            TextKt.b(
                label, labelModifier, textColor, 0L, null, null, null, 0L, null, g3.g_2(3), 0L, 0, false, 0, 0,
                null, textStyle, composer, 48, 0, 65016
            )

            j_2.d(PaddingKt.e(modifier, padding), composer)

            // Decoding runs on every pass that reaches here while a Uri is set, so the bitmap
            // state is reassigned each recomposition. A decoder failure propagates out of
            // composition.
            firstUri.value?.let { uri ->
                // Load the image
                if (Build.VERSION.SDK_INT < 28) {
                    // Handle versions before Android 9
                    view.viewModel.photoPartState.value =
                        MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                } else {
                    // Handle Android 9 and above
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    view.viewModel.photoPartState.value = ImageDecoder.decodeBitmap(source)
                }
            }

            secondUri.value?.let { uri ->
                // Load the image
                if (Build.VERSION.SDK_INT < 28) {
                    // Handle versions before Android 9
                    view.viewModel.documentPartState.value =
                        MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                } else {
                    // Handle Android 9 and above
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    view.viewModel.documentPartState.value = ImageDecoder.decodeBitmap(source)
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

            // The first placeholder is always shown.
            AccountSetupView.ImagePlaceHolder(view, firstImage.value, false, false, composer, 4152, 4)

            // Group around the optional second placeholder keeps slot positions stable whether or
            // not it is emitted.
            composer.f(-453921769)
            if (view.viewModel.isNationalIdRequired.value) {
                AccountSetupView.ImagePlaceHolder(view, secondImage.value, false, true, composer, 4536, 0)
            }
            composer.J()

            // Close the row and column groups
            composer.J()
            composer.J()
            composer.K()
            composer.J()
            composer.J()
            composer.J()
            composer.K()
            composer.J()
            composer.J()

            // Handle any layout changes if needed
            if (scope.b != helpersHashCode) {
                onChange()
            }

        } else {
            // Nothing changed, so the composer reuses the previous output.
            composer.y()
        }
    }
}
