package com.zendavel.mobile.qumagieV2.repository.questionnaire

import android.os.Parcel
import android.os.Parcelable
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.dcs.DCS_Api
import com.lanmetro.dcs.DCS_UUID
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Custom UUID implementation for QuMagie questionnaire integration with the DCS API.
 *
 * This class extends DCS_UUID to provide app-specific UUIDs for different questionnaire types,
 * supporting both production and staging environments. It syncs the DCS domain
 * with the app's DQV mode setting whenever an instance is created.
 */
class DCS_UUID_QUMAGIE : DCS_UUID {
    private val stageUuid: String
    private val productionUuid: String

    /**
     * Private constructor for creating app-specific UUIDs.
     *
     * @param stage Staging environment UUID
     * @param production Production environment UUID
     */
    private constructor(stage: String, production: String) : super(stage, production) {
        // The values are kept here as well as passed to super so that the overrides and
        // writeToParcel rely only on this class's fields.
        stageUuid = stage
        productionUuid = production
        // Every construction, including each companion constant and each unparcelled copy, resets
        // the global DCS_Api domain from the current settings.
        syncDomainWithDqvMode()
    }

    override fun getStage(): String {
        return stageUuid
    }

    override fun getProduction(): String {
        return productionUuid
    }

    /**
     * Gets the appropriate UUID based on the current DCS domain setting.
     *
     * @return The UUID for the current environment
     * @throws RuntimeException if the domain is not recognized
     */
    override fun getUUID(): String {
        // The domain is read at call time, so a change to the DQV setting after construction
        // applies only once syncDomainWithDqvMode runs again.
        return when (DCS_Api.domain) {
            DOMAIN_STAGE -> getStage()
            DOMAIN_PRODUCTION -> getProduction()
            else -> throw RuntimeException("Unhandled domain!")
        }
    }

    /**
     * Writes stage before production; createFromParcel reads them back in the same order, so both
     * must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stageUuid)
        dest.writeString(productionUuid)
    }

    /**
     * Contains UUIDs for application-level events.
     */
    class APP {
        companion object {
            /**
             * These constants are built when their companion is first touched, which also runs the
             * domain sync at that moment.
             */
            @JvmField
            val QUMAGIE: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                "<APP_QUMAGIE_STAGE_UUID>",
                "<APP_QUMAGIE_PRODUCTION_UUID>"
            )
        }
    }

    /**
     * Contains UUIDs for questionnaire-related events and templates.
     */
    class Questionnaire {
        /**
         * Contains UUIDs for overall satisfaction questionnaire.
         */
        class OverallSatisfaction {
            companion object {
                @JvmField
                val UUID: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                    "<OVERALL_SATISFACTION_STAGE_UUID>",
                    "<OVERALL_SATISFACTION_PRODUCTION_UUID>"
                )

                @JvmField
                val RATING: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                    "<OVERALL_SATISFACTION_RATING_STAGE_UUID>",
                    "<OVERALL_SATISFACTION_RATING_PRODUCTION_UUID>"
                )

                @JvmField
                val FEEDBACK: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                    "<OVERALL_SATISFACTION_FEEDBACK_STAGE_UUID>",
                    "<OVERALL_SATISFACTION_FEEDBACK_PRODUCTION_UUID>"
                )
            }
        }

        /**
         * Contains UUIDs for edit share link satisfaction questionnaire.
         */
        class EditShareLinkSatisfaction {
            companion object {
                @JvmField
                val UUID: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                    "<EDIT_SHARE_LINK_SATISFACTION_STAGE_UUID>",
                    "<EDIT_SHARE_LINK_SATISFACTION_PRODUCTION_UUID>"
                )

                @JvmField
                val RATING: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                    "<EDIT_SHARE_LINK_SATISFACTION_RATING_STAGE_UUID>",
                    "<EDIT_SHARE_LINK_SATISFACTION_RATING_PRODUCTION_UUID>"
                )

                @JvmField
                val FEEDBACK: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                    "<EDIT_SHARE_LINK_SATISFACTION_FEEDBACK_STAGE_UUID>",
                    "<EDIT_SHARE_LINK_SATISFACTION_FEEDBACK_PRODUCTION_UUID>"
                )
            }
        }

        /**
         * Contains UUIDs for labs feature satisfaction questionnaire.
         */
        class LabsSatisfaction {
            companion object {
                @JvmField
                val UUID: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                    "<LABS_SATISFACTION_STAGE_UUID>",
                    "<LABS_SATISFACTION_PRODUCTION_UUID>"
                )

                @JvmField
                val RATING: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                    "<LABS_SATISFACTION_RATING_STAGE_UUID>",
                    "<LABS_SATISFACTION_RATING_PRODUCTION_UUID>"
                )

                @JvmField
                val RETENTION_INTENT: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                    "<LABS_SATISFACTION_RETENTION_INTENT_STAGE_UUID>",
                    "<LABS_SATISFACTION_RETENTION_INTENT_PRODUCTION_UUID>"
                )

                @JvmField
                val FEEDBACK: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                    "<LABS_SATISFACTION_FEEDBACK_STAGE_UUID>",
                    "<LABS_SATISFACTION_FEEDBACK_PRODUCTION_UUID>"
                )

                @JvmField
                val LABS_FUNC_NAME: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                    "<LABS_SATISFACTION_FUNC_NAME_STAGE_UUID>",
                    "<LABS_SATISFACTION_FUNC_NAME_PRODUCTION_UUID>"
                )
            }
        }
    }

    /**
     * Contains UUIDs for event-related tracking.
     */
    class Event {
        companion object {
            @JvmField
            val CONNECTION_FAIL: DCS_UUID_QUMAGIE = DCS_UUID_QUMAGIE(
                "<EVENT_CONNECTION_FAIL_STAGE_UUID>",
                "<EVENT_CONNECTION_FAIL_PRODUCTION_UUID>"
            )
        }
    }

    companion object {
        private const val DOMAIN_STAGE = "https://stage-dcs.vendor.example"
        private const val DOMAIN_PRODUCTION = "https://dcs.vendor.example"

        /**
         * Parcelable Creator for deserializing DCS_UUID_QUMAGIE objects from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DCS_UUID_QUMAGIE> = object : Parcelable.Creator<DCS_UUID_QUMAGIE> {
            /**
             * Creates a new instance of DCS_UUID_QUMAGIE from a parcel.
             *
             * @param parcel The parcel containing the serialized UUID data
             * @return The deserialized DCS_UUID_QUMAGIE object
             */
            override fun createFromParcel(parcel: Parcel): DCS_UUID_QUMAGIE {
                // The order of the reads must match writeToParcel. A null string in the parcel
                // throws here instead of building an instance with a null UUID.
                return DCS_UUID_QUMAGIE(parcel.readString()!!, parcel.readString()!!)
            }

            /**
             * Creates an array of DCS_UUID_QUMAGIE objects.
             *
             * @param size The size of the array to create
             * @return An array of DCS_UUID_QUMAGIE objects
             */
            override fun newArray(size: Int): Array<DCS_UUID_QUMAGIE?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Synchronizes the DCS API domain with the app's DQV mode setting.
         * Updates the API domain to either staging or production endpoint.
         */
        @JvmStatic
        fun syncDomainWithDqvMode() {
            // A new Settings is created on each call, so the domain follows whatever the stored
            // DQV mode is at that time.
            val settings = Settings()
            val enableDQVMode = settings.isEnableDQVMode
            if (enableDQVMode) {
                // DQV mode selects the staging endpoint, and any other state selects production.
                DCS_Api.domain = DOMAIN_STAGE
            } else {
                DCS_Api.domain = DOMAIN_PRODUCTION
            }
        }
    }
}
