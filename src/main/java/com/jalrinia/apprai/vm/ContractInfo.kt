/*
 * Holds one selectable list entry: id, display name, mutable selection flag, style and phone
 * number.
 */
package com.jalrinia.apprai.vm

import androidx.annotation.Keep

@Keep
data class ContractInfo(
    val id: String, val displayName: String, var isSelect: Boolean,
    val uppercase: String = "", val style: Int = 1, var phoneNumber: String = ""
)
