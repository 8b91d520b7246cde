/*
 * Shared string constants, placed in a class named SearchFilterKt for Java callers.
 */
@file:JvmName("SearchFilterKt")

package com.lansanor.android.emsp.network.api.search.models

const val SPN = "SELECTED_PARTNER_NETWORK"
const val IONITY = "IONITY"
const val BP_ARAL_PULSE = "BP_ARAL_PULSE"
