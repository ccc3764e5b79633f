/*
 * Tells the wrapper which Labs features exist and which are currently visible. Its companion
 * supplies each feature's apply handler, the retirement restore actions and the departure records.
 * definitions is built once per registry on first use, pairing each feature with a new handler
 * from applyHandlerOf. availableFeatures filters that same cached list, so both lists share
 * handler instances. restoreHandlers and departures do not depend on an instance and are rebuilt
 * on every call.
 */
package com.zendavel.mobile.qumagieV2.repository.labs

import android.content.Context

import com.zendavel.mobile.qumagieV2.model.filetransfer.naming.NamingRuleLabsApply
import com.zendavel.mobile.qumagieV2.ui.labs.LabsUiMapper
import com.lanmetro.base.wrapper2.labs.QBW_LabsApplyHandler
import com.lanmetro.base.wrapper2.labs.QBW_LabsDeparture
import com.lanmetro.base.wrapper2.labs.QBW_LabsFeatureDefinition
import com.lanmetro.base.wrapper2.labs.QBW_LabsRegistry

/** QuMagie 的功能註冊表：列舉本 app 的 Labs 功能定義。 */
class QuMagieLabsRegistry(private val appContext: Context) : QBW_LabsRegistry {

    /** 全功能清單 (依 [LabsFeature.entries] 順序)，各自帶上對應的套用 handler。 */
    private val definitions: List<QBW_LabsFeatureDefinition> by lazy {
        // Order follows LabsFeature.entries. allFeatures returns this cached list itself on every
        // call.
        LabsFeature.entries.map { feature ->
            LabsUiMapper.definitionOf(feature, applyHandlerOf(feature, appContext))
        }
    }

    override fun allFeatures(): List<QBW_LabsFeatureDefinition> = definitions

    /** 只留 [LabsFeature.available] 中的功能，順序同 [allFeatures]。 */
    override fun availableFeatures(): List<QBW_LabsFeatureDefinition> =
        LabsFeature.available(appContext).map { it.id }.toSet().let { visibleIds ->
            definitions.filter { it.id in visibleIds }
        }

    companion object {
        /**
         * This when has no else branch, so each new LabsFeature needs a handler here before the
         * code compiles.
         */
        fun applyHandlerOf(feature: LabsFeature, appContext: Context): QBW_LabsApplyHandler = when (feature) {
            LabsFeature.UPLOAD_NAMING_CREATE_TIME_ORIGINAL -> NamingRuleLabsHandler(appContext)
        }

        /** 功能退役時的還原動作，以 feature id 為 key。 */
        fun restoreHandlers(appContext: Context): Map<String, () -> Unit> =
            mapOf<String, () -> Unit>("upload_naming_create_time_original_filename" to {
                // The map is keyed by a literal string instead of LabsFeature.id, so this action
                // is found only while a feature id equals that text exactly.
                NamingRuleLabsApply.restoreForRetirement(appContext)
            })

        /** 由 changelog 產生各功能的退場紀錄。 */
        fun departures(): List<QBW_LabsDeparture> =
            LabsChangelog.entries.map { entry ->
                QBW_LabsDeparture(entry.featureId, LabsUiMapper.changelogTypeOf(entry.type))
            }
    }
}
