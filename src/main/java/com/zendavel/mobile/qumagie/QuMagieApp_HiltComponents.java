/*
 * Declares the Dagger component tree that Hilt uses for the app, held inside a class that cannot
 * be instantiated. The singleton root owns the activity-retained and service subcomponents. The
 * activity-retained component owns the activity and ViewModel subcomponents, the activity
 * component owns the fragment and view subcomponents, and the fragment component owns the
 * view-with-fragment subcomponent. Each parent-child link is a small module that lists the child
 * and binds Hilt's generic builder interface to the child's Builder, so Hilt's component managers
 * can create children through their entry points.
 */
package com.zendavel.mobile.qumagie;

import com.zendavel.mobile.qumagie.di.DispatcherModule;
import com.zendavel.mobile.qumagie.di.LabsModule;
import com.zendavel.mobile.qumagie.di.MyPhoneModule;
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.BaseEditTagsFragment_GeneratedInjector;
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.BulkEditTagsActivity_GeneratedInjector;
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.BulkEditTagsFragment_GeneratedInjector;
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.SearchAddTagFragment_GeneratedInjector;
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.SingleEditTagsFragment_GeneratedInjector;
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel_HiltModules;
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.MyPhoneViewModel_HiltModules;
import com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch.QuMagieAISearchSourceHostActivity_GeneratedInjector;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity_GeneratedInjector;
import com.zendavel.mobile.qumagieV2.ui.album.myphone.QuMagieMyPhoneFragmentV3_GeneratedInjector;
import com.zendavel.mobile.qumagieV2.ui.labs.LabsChangelogFragment_GeneratedInjector;
import com.zendavel.mobile.qumagieV2.ui.labs.LabsFragment_GeneratedInjector;
import com.zendavel.mobile.qumagieV2.ui.labs.LabsRatingBottomSheetDialogFragment_GeneratedInjector;
import com.zendavel.mobile.qumagieV2.ui.labs.LabsRatingViewModel_HiltModules;
import com.zendavel.mobile.qumagieV2.ui.labs.LabsViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class QuMagieApp_HiltComponents {
  /**
   * The class only groups the nested component types and is never instantiated.
   */
  private QuMagieApp_HiltComponents() {
  }

  /**
   * Listing ServiceC under subcomponents makes its Builder available in the component that
   * installs this module, which is SingletonC.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Code that asks for the generic ServiceComponentBuilder, such as ServiceComponentManager
     * through SingletonC's entry point, receives ServiceC's builder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so each activity-retained component is a child of the application
   * singleton and can see its bindings.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * SingletonC hands out this builder through the activity-retained builder entry point that it
     * implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so activity components are created beneath the retained
   * component, which outlives configuration changes.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager reaches this builder through ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so ViewModel components are siblings of activity components,
   * not children of them. They see retained-scope bindings but not activity ones.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory uses this builder to create a ViewModelC for the ViewModels it builds.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views attached to a Hilt activity get a component beneath that
   * activity.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC. FragmentComponentManager reaches this builder through ActivityC's
   * FragmentComponentBuilderEntryPoint.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views built with a fragment context get a component beneath that
   * fragment instead of beneath the activity.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Each BindsModule puts its ViewModel into the map that HiltViewModelFactory reads through
   * ViewModelFactoriesEntryPoint. MyPhoneModule is installed only here, so its bindings exist only
   * for ViewModels. A new Hilt ViewModel needs its BindsModule here and its KeyModule in
   * ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          BulkEditTagsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LabsRatingViewModel_HiltModules.BindsModule.class,
          LabsViewModel_HiltModules.BindsModule.class,
          MyPhoneModule.class,
          MyPhoneViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules, so views inside fragments get only what FragmentC and its ancestors provide.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Has no modules either, so activity views see only the bindings of ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * The injector interfaces give inject methods for BulkEditTagsActivity,
   * QuMagieAISearchSourceHostActivity and QuMagieMainActivity. An activity missing from this list
   * cannot be field-injected through this component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements BulkEditTagsActivity_GeneratedInjector, QuMagieAISearchSourceHostActivity_GeneratedInjector, QuMagieMainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The KeyModule entries register which ViewModel classes Hilt may build, while each ViewModelC
   * supplies the bindings. SavedStateHandleModule and the lifecycle module provide state that is
   * retained across activity recreation.
   */
  @Subcomponent(
      modules = {
          BulkEditTagsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LabsRatingViewModel_HiltModules.KeyModule.class,
          LabsViewModel_HiltModules.KeyModule.class,
          MyPhoneViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * No modules and no service injector are listed, so no service class is field-injected through
   * this component.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          DispatcherModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          LabsModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements QuMagieApp_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * Implements the injectors for the tag-editing, My Phone and Labs fragments. The
   * ViewWithFragmentComponentBuilderEntryPoint lets ViewComponentManager build ViewWithFragmentC
   * children from this component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BaseEditTagsFragment_GeneratedInjector, BulkEditTagsFragment_GeneratedInjector, SearchAddTagFragment_GeneratedInjector, SingleEditTagsFragment_GeneratedInjector, QuMagieMyPhoneFragmentV3_GeneratedInjector, LabsChangelogFragment_GeneratedInjector, LabsFragment_GeneratedInjector, LabsRatingBottomSheetDialogFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }
}
