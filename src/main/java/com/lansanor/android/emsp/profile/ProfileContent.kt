package com.lansanor.android.emsp.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.ManualCar
import unnamed.R

/**
 * The top of the profile: a greeting with the user's name when signed in, then the saved car (or
 * an invitation to add one), which opens the car set-up on a tap.
 */
@Composable
fun ProfileContent(
    isSignedIn: Boolean,
    userName: String?,
    car: ManualCar?,
    onCarClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        if (isSignedIn && !userName.isNullOrEmpty()) {
            Text(text = stringResource(R.string.profile_greeting, userName))
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onCarClick)
                .padding(vertical = 12.dp),
        ) {
            Text(text = stringResource(R.string.profile_car_title))
            Text(text = car?.name?.takeIf { it.isNotEmpty() } ?: stringResource(R.string.profile_car_add))
        }
    }
}
