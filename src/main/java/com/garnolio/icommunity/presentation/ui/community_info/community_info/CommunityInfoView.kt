/*
 * Draws a full-screen scrolling list of up to three wide, rounded buttons for the phone directory,
 * the community guidelines and the map, each shown only when its flag is true. A button does not
 * navigate on its own; it passes the matching CommunityInfoType to the caller's callback, which
 * decides what to load or show. The labels use the same string resources that
 * CommunityInfoViewModel uses as titles for loaded data.
 */
package com.garnolio.icommunity.presentation.ui.community_info.community_info

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.utils.CommunityInfoType
import com.garnolio.pre.R
import theme.ButtonBorderColor

class CommunityInfoView {

    /**
     * The lint suppression is needed because this composable has the same name as its class, which
     * lint would otherwise flag. The flags only show or hide buttons; when all three are false the
     * list still holds one empty item and nothing can be clicked.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun CommunityInfoView(
        showPhoneDirectory: Boolean,
        showGuidelines: Boolean,
        showMap: Boolean,
        communityInfoType: (type: CommunityInfoType) -> Unit
    ){
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // All buttons sit in one item, so the list lays them out and scrolls them as a single
            // block rather than one by one.
            item {
                if (showPhoneDirectory) {
                    // Each button brings its own 30 dp gap above it, so a hidden button leaves no
                    // empty space; with only showMap true, the map button sits 30 dp from the top.
                    Spacer(modifier = Modifier.padding(top = 30.dp))
                    // The same style is written out in all three branches, so a change to shape,
                    // padding or colours has to be made in each one.
                    Button(
                        onClick = {
                            communityInfoType(CommunityInfoType.PHONE_DIRECTORY)
                        },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp),
                        shape = RoundedCornerShape(16.dp),
                        border = BorderStroke(0.dp, ButtonBorderColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                            contentColor = MaterialTheme.colors.onPrimary
                        )
                    ) {
                        Text(text = stringResource(id = R.string.community_info_phone_directory))
                    }
                }
                if (showGuidelines) {
                    Spacer(modifier = Modifier.padding(top = 30.dp))
                    Button(
                        onClick = {
                            communityInfoType(CommunityInfoType.COMMUNITY_GUIDELINES)
                        },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp),
                        shape = RoundedCornerShape(16.dp),
                        border = BorderStroke(0.dp, ButtonBorderColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                            contentColor = MaterialTheme.colors.onPrimary
                        )
                    ) {
                        Text(text = stringResource(id = R.string.community_info_community_guidelines))
                    }
                }
                // Button order is fixed by the order of these blocks, not by the caller, so the
                // map button always comes last among the shown buttons.
                if (showMap) {
                    Spacer(modifier = Modifier.padding(top = 30.dp))
                    Button(
                        onClick = {
                            communityInfoType(CommunityInfoType.MAP)
                        },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp),
                        shape = RoundedCornerShape(16.dp),
                        border = BorderStroke(0.dp, ButtonBorderColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                            contentColor = MaterialTheme.colors.onPrimary
                        )
                    ) {
                        Text(text = stringResource(id = R.string.community_info_map))
                    }
                }
            }
        }
    }

}
