/*
 * Upgrade module contract: one suspending state check, given a nullable FragmentManager and a
 * popFlag switch.
 */
package com.brareto.magicimage.providers.upgrade

import androidx.fragment.app.FragmentManager
import com.brareto.architecture.provider.ModuleProvider

interface UpgradeProvider :ModuleProvider {
    suspend fun checkUpgradeState(manager: FragmentManager?, popFlag: Boolean)
}
