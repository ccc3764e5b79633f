/*
 * Supplies the Labs feature, feedback and changelog interfaces by asking the QuMagieLabs factory
 * for each one with the application Context. Every provider is @Singleton, so each object is built
 * once per application component and shared by all injection sites.
 */
package com.zendavel.mobile.qumagie.di

import android.content.Context
import com.zendavel.mobile.qumagieV2.repository.labs.QuMagieLabs
import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogProvider
import com.lanmetro.base.uiv2.labs.QBU_LabsFeatureSource
import com.lanmetro.base.uiv2.labs.QBU_LabsFeedbackGateway
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object LabsModule {

    @Provides
    @Singleton
    fun provideLabsFeatureSource(@ApplicationContext context: Context): QBU_LabsFeatureSource {
        // The application Context outlives any Activity, so a singleton that holds it keeps no
        // screen alive.
        return QuMagieLabs.featureRepository(context)
    }

    @Provides
    @Singleton
    fun provideLabsFeedbackGateway(@ApplicationContext context: Context): QBU_LabsFeedbackGateway {
        return QuMagieLabs.feedbackRepository(context)
    }

    @Provides
    @Singleton
    fun provideLabsChangelogProvider(@ApplicationContext context: Context): QBU_LabsChangelogProvider {
        return QuMagieLabs.changelogRepository(context)
    }
}
