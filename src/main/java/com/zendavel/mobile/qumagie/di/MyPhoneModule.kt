/*
 * Tells Hilt to supply MyPhoneRepository wherever IMyPhoneRepository is injected in the app.
 */
package com.zendavel.mobile.qumagie.di

import com.zendavel.mobile.qumagie.repository.myphone.IMyPhoneRepository
import com.zendavel.mobile.qumagie.repository.myphone.MyPhoneRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class MyPhoneModule {

    @Binds
    abstract fun bindMyPhoneRepository(
        myPhoneRepository: MyPhoneRepository
    ): IMyPhoneRepository
}
