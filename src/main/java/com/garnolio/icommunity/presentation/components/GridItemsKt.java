/*
 * Splits a list into rows of up to three items and passes the row count, plus a row lambda built
 * from the list and the item content, to the lazy list scope.
 */
package com.garnolio.icommunity.presentation.components;

import androidx.compose.foundation.layout.c_2;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.Collection;
import java.util.List;

import lj.g_2;

public final class GridItemsKt {
    public static void gridItems(LazyListScope scope, List list, ComposableLambdaImpl itemContent) {
        c_2.i verticalArrangement = c_2.a;
        g_2.f(scope, "<this>");
        g_2.f(list, "data");
        // One row holds up to three items
        int rowCount = 0;
        // Without this guard an empty list would give (0-1)/3+1 = 1 row, because Java division
        // truncates toward zero. With 7 items the formula gives 6/3+1 = 3 rows.
        if (!list.isEmpty()) {
            rowCount = (((Collection) list).size() - 1) / 3 + 1;
        }
        LazyListScope.d(scope, rowCount, new ComposableLambdaImpl(-1840500932, new LazyListScopeHelperKt$gridItems$2(verticalArrangement, list, null, itemContent), true));
    }
}
