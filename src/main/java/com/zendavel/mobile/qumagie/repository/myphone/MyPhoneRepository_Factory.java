/*
 * Builds MyPhoneRepository objects for Dagger. get() reads a Context and a CoroutineDispatcher
 * from the two providers stored at construction and passes them to newInstance, which calls the
 * repository constructor. create() wraps a pair of providers in a new factory. newInstance lets a
 * caller build a repository from values it already holds.
 */
package com.zendavel.mobile.qumagie.repository.myphone;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MyPhoneRepository_Factory implements Factory<MyPhoneRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  public MyPhoneRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public MyPhoneRepository get() {
    // Both providers are read on every call, so each get() builds a new repository from whatever
    // values the providers return at that moment.
    return newInstance(contextProvider.get(), defaultDispatcherProvider.get());
  }

  public static MyPhoneRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new MyPhoneRepository_Factory(contextProvider, defaultDispatcherProvider);
  }

  public static MyPhoneRepository newInstance(Context context,
      CoroutineDispatcher defaultDispatcher) {
    return new MyPhoneRepository(context, defaultDispatcher);
  }
}
