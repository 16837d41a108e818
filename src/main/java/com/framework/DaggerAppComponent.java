/*
 * Builds a Dagger object graph for the app: a root component holding app-wide singletons, with
 * child components for the main activity, the splash screen and four fragments. A caller gets a
 * builder, supplies the Application, the CPreference and the network manager module, and calls
 * build(); the root then wires the cached HTTP cache, OkHttp client, two Retrofit instances, Gson
 * and the scheduler. The root's inject sets the application's dispatching injector, and that
 * injector later creates a child for each activity from a class-keyed map of factories. The main
 * activity child holds one cached ErrorHandler that its fragment children reuse when they build
 * interactors, and it hands a wider injector map down to those fragments.
 */
package com.framework;

import android.app.Application;

import com.framework.network.ModuleNetworkManager;
import com.framework.network.ModuleNetworkManager_ProvidesNetworkManager$app_treasurebay_ms_ProFactory;
import com.framework.network.NetworkManager;
import com.framework.reactive.ErrorHandler;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.talrolin.BindingModuleFragments_BettingFragmentNew;
import com.talrolin.BindingModuleFragments_LandingFragment;
import com.talrolin.BindingModuleFragments_PermissionsFragment;
import com.talrolin.BindingModuleFragments_SettingsFragment;
import com.talrolin.api.ApiModule;
import com.talrolin.api.ApiModule_AcquireLicenceFactory;
import com.talrolin.api.ApiModule_InfoFactory;
import com.talrolin.api.ApiModule_TranslationServiceFactory;
import com.talrolin.api.ApiModule_UpdateServiceFactory;
import com.talrolin.api.ApiModule_ValidateGeolocationFactory;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractorModule;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractorModule_InteractorAcquireFactory;
import com.talrolin.api.acquire_licence.AcquireLicenceService;
import com.talrolin.api.translation.TranslationInteractor;
import com.talrolin.api.translation.TranslationInteractorModule;
import com.talrolin.api.translation.TranslationInteractorModule_InteractorTranslationFactory;
import com.talrolin.api.translation.TranslationService;
import com.talrolin.api.update_info.UpdateInfoInteractor;
import com.talrolin.api.update_info.UpdateInfoInteractorModule;
import com.talrolin.api.update_info.UpdateInfoInteractorModule_InteractorUpdateInfoFactory;
import com.talrolin.api.update_info.UpdateInfoService;
import com.talrolin.api.updater.MainPresenter;
import com.talrolin.api.updater.UpdaterInteractor;
import com.talrolin.api.updater.UpdaterInteractorModule;
import com.talrolin.api.updater.UpdaterInteractorModule_InteractorUpdaterFactory;
import com.talrolin.api.updater.UpdaterInteractorModule_MainPresenterFactory;
import com.talrolin.api.updater.UpdaterService;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory;
import com.talrolin.api.validate_geolocation.ValidateGeolocationService;
import com.talrolin.ui.Splash;
import com.talrolin.ui.Splash_MembersInjector;
import com.talrolin.ui.betting.BettingFragmentNew;
import com.talrolin.ui.betting.BettingFragmentNew_MembersInjector;
import com.talrolin.ui.betting.geostates.NGeoStateCheckContext;
import com.talrolin.ui.betting.geostates.NGeoStateCheckContextModule;
import com.talrolin.ui.betting.geostates.NGeoStateCheckContextModule_GeoNStateContextFactory;
import com.talrolin.ui.landing.LandingFragment;
import com.talrolin.ui.landing.LandingFragment_MembersInjector;
import com.talrolin.ui.permissions.PermissionsFragment;
import com.talrolin.ui.permissions.PermissionsFragment_MembersInjector;
import com.talrolin.ui.settings.SettingsFragment;
import com.talrolin.ui.settings.SettingsFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerApplication;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Raw casts to Provider are needed when the typed factory providers go into maps whose values are
 * Provider<AndroidInjector.Factory<?>>, so unchecked and raw-type warnings are silenced for the
 * whole class.
 */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class DaggerAppComponent {
  // No instances; builder() is the only way in.
  private DaggerAppComponent() {
  }

  // Each call returns a new, empty builder, so two components built this way share no singletons.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Collects the bound instances and modules; each setter rejects null at once through
  // checkNotNull, so a missing value fails in build() rather than a null one being accepted.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Required; wrapped as a provider so the HTTP cache factory can be given the application.
     */
    private Application application;

    /**
     * Required; given directly to presenters, interactor wiring and several fragments.
     */
    private CPreference preference;

    /**
     * Required; no default instance is made for this module.
     */
    private ModuleNetworkManager moduleNetworkManager;

    /**
     * Optional; build() creates a default RetrofitModule if none was set.
     */
    private RetrofitModule retrofitModule;

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder preference(CPreference preference) {
      this.preference = Preconditions.checkNotNull(preference);
      return this;
    }

    @Override
    public Builder network(ModuleNetworkManager moduleNetworkManager) {
      this.moduleNetworkManager = Preconditions.checkNotNull(moduleNetworkManager);
      return this;
    }

    @Override
    public Builder retrofit(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws if application() was never called, before any graph object is made.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(preference, CPreference.class);
      // The only defaulted module, which makes retrofit(...) optional while network(...) is not.
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      // Checked after the default is filled in; the order of these checks only changes which error
      // a caller sees first when several values are missing.
      Preconditions.checkBuilderRequirement(moduleNetworkManager, ModuleNetworkManager.class);
      // AppModule, ApiModule and NetworkModule are always new instances here; callers cannot
      // supply them through this builder.
      return new AppComponentImpl(new AppModule(), new ApiModule(), new NetworkModule(), moduleNetworkManager, retrofitModule, application, preference);
    }
  }

  // Root component; lives as long as the application holds it, and every provider wrapped in
  // DoubleCheck here gives one instance for that whole lifetime.
  private static final class AppComponentImpl implements AppComponent {
    private final AppModule appModule;

    private final CPreference preference;

    private final ApiModule apiModule;

    /**
     * Lets the anonymous Provider classes in initialize pass this component to the subcomponent
     * factories they create.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Returns the exact Application given to the builder on every get().
     */
    private Provider<Application> applicationProvider;

    private Provider<CPreference> preferenceProvider;

    /**
     * Cached once; scheduler() wraps its value through AppModule on every call.
     */
    private Provider<SchedulerProviderDefault> schedulerProviderDefaultProvider;

    /**
     * Single Gson instance shared by both Retrofit instances, the translation service and the
     * betting fragment.
     */
    private Provider<Gson> gsonProvider;

    /**
     * Not cached: each get() makes a new factory, which is cheap because the factory only holds a
     * reference to this component.
     */
    private Provider<BindingModuleActivities_MainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<BindingModuleActivities_SplashActivity.SplashSubcomponent.Factory> splashSubcomponentFactoryProvider;

    private Provider<Cache> cacheProvider;

    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    /**
     * Built lazily on first get() from the cache, the logging interceptor and the preference.
     */
    private Provider<OkHttpClient> okHttpProvider;

    /**
     * A separate Retrofit used only by updaterService(); every other service uses
     * retrofitProvider.
     */
    private Provider<Retrofit> retrofitUpdaterProvider;

    private Provider<NetworkManager> providesNetworkManager$app_treasurebay_ms_ProProvider;

    private Provider<Retrofit> retrofitProvider;

    /**
     * Keeps only the modules that later unscoped methods still need; all other modules are used
     * once inside initialize and then dropped.
     */
    private AppComponentImpl(AppModule appModuleParam, ApiModule apiModuleParam,
        NetworkModule networkModuleParam, ModuleNetworkManager moduleNetworkManagerParam,
        RetrofitModule retrofitModuleParam, Application applicationParam,
        CPreference preferenceParam) {
      this.appModule = appModuleParam;
      this.preference = preferenceParam;
      this.apiModule = apiModuleParam;
      // Must run in the constructor so every provider field is set before any inject or scheduler
      // call reads it.
      initialize(appModuleParam, apiModuleParam, networkModuleParam, moduleNetworkManagerParam, retrofitModuleParam, applicationParam, preferenceParam);

    }

    /**
     * Not cached: each call asks ApiModule for a new service object, though the Retrofit behind it
     * is the single updater instance.
     */
    private UpdaterService updaterService() {
      return ApiModule_UpdateServiceFactory.updateService(apiModule, retrofitUpdaterProvider.get());
    }

    /**
     * Like the other service methods here, builds a fresh service each call over the shared main
     * Retrofit.
     */
    private AcquireLicenceService acquireLicenceService() {
      return ApiModule_AcquireLicenceFactory.acquireLicence(apiModule, retrofitProvider.get());
    }

    private ValidateGeolocationService validateGeolocationService() {
      return ApiModule_ValidateGeolocationFactory.validateGeolocation(apiModule, retrofitProvider.get());
    }

    /**
     * Depends only on Gson, not on any Retrofit instance, so no HTTP client is created just to
     * build it.
     */
    private TranslationService translationService() {
      return ApiModule_TranslationServiceFactory.translationService(apiModule, gsonProvider.get());
    }

    private UpdateInfoService updateInfoService() {
      return ApiModule_InfoFactory.info(apiModule, retrofitProvider.get());
    }

    /**
     * Root-level map with exactly two keys, MainActivity and Splash; fragments have no entries at
     * this level, since their factories live in the main activity child.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The raw (Provider) casts turn each typed factory provider into the map's wildcard value
      // type; with the map's two type arguments the cast is unchecked but the values do implement
      // AndroidInjector.Factory.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider, Splash.class, (Provider) splashSubcomponentFactoryProvider);
    }

    /**
     * A new dispatching injector each call, built from the two-entry class map and an empty
     * string-keyed map, so lookups only ever match by class.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Order matters: each DoubleCheck factory captures the provider fields it is given at that
     * moment, so a field must be set before any later line passes it on, or the factory would hold
     * null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
        final NetworkModule networkModuleParam, final ModuleNetworkManager moduleNetworkManagerParam,
        final RetrofitModule retrofitModuleParam, final Application applicationParam,
        final CPreference preferenceParam) {
      // Instance providers only hand back the values given to the builder; they are not wrapped in
      // DoubleCheck because there is nothing to build.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.preferenceProvider = InstanceFactory.create(preferenceParam);
      // DoubleCheck makes the wrapped factory run at most once, on first get(), and returns that
      // same object afterwards.
      this.schedulerProviderDefaultProvider = DoubleCheck.provider(SchedulerProviderDefault_Factory.create());
      this.gsonProvider = DoubleCheck.provider(NetworkModule_GsonFactory.create(networkModuleParam));
      // Anonymous providers rather than cached ones: each injection of a MainActivity gets a fresh
      // factory, and the factory in turn makes a fresh child component per activity.
      this.mainActivitySubcomponentFactoryProvider = new Provider<BindingModuleActivities_MainActivity.MainActivitySubcomponent.Factory>() {
        @Override
        public BindingModuleActivities_MainActivity.MainActivitySubcomponent.Factory get() {
          return new MainActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.splashSubcomponentFactoryProvider = new Provider<BindingModuleActivities_SplashActivity.SplashSubcomponent.Factory>() {
        @Override
        public BindingModuleActivities_SplashActivity.SplashSubcomponent.Factory get() {
          return new SplashSubcomponentFactory(appComponentImpl);
        }
      };
      // Needs applicationProvider, which is why that field is set first.
      this.cacheProvider = DoubleCheck.provider(NetworkModule_CacheFactory.create(networkModuleParam, applicationProvider));
      this.loggingInterceptorProvider = DoubleCheck.provider(NetworkModule_LoggingInterceptorFactory.create(networkModuleParam));
      // Takes providers rather than values, so the cache, interceptor and preference are only
      // built when the client is first requested.
      this.okHttpProvider = DoubleCheck.provider(NetworkModule_OkHttpFactory.create(networkModuleParam, cacheProvider, loggingInterceptorProvider, preferenceProvider));
      // Both Retrofit providers take the same gsonProvider and okHttpProvider, so the updater and
      // main instances share one client and one Gson.
      this.retrofitUpdaterProvider = DoubleCheck.provider(RetrofitModule_RetrofitUpdaterFactory.create(retrofitModuleParam, gsonProvider, okHttpProvider));
      // Built from the module passed to the builder and then cached, so the main presenter and
      // every ErrorHandler receive the same network manager.
      this.providesNetworkManager$app_treasurebay_ms_ProProvider = DoubleCheck.provider(ModuleNetworkManager_ProvidesNetworkManager$app_treasurebay_ms_ProFactory.create(moduleNetworkManagerParam));
      // Last because it reads gsonProvider and okHttpProvider; it is the Retrofit behind the
      // licence, geolocation and update info services.
      this.retrofitProvider = DoubleCheck.provider(RetrofitModule_RetrofitFactory.create(retrofitModuleParam, gsonProvider, okHttpProvider));
    }

    /**
     * Entry point for the application object; it is the only place the root dispatching injector
     * is attached.
     */
    @Override
    public void inject(DaggerApplication app) {
      injectDaggerApplication(app);
    }

    @Override
    public SchedulerProvider scheduler() {
      return AppModule_ProviderSchedulerProvider$app_treasurebay_ms_ProFactory.providerSchedulerProvider$app_treasurebay_ms_Pro(appModule, schedulerProviderDefaultProvider.get());
    }

    /**
     * Sets the field that later lets MainActivity and Splash ask the application for their own
     * injection.
     */
    private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  // Each create makes a new child component bound to one MainActivity instance.
  private static final class MainActivitySubcomponentFactory implements BindingModuleActivities_MainActivity.MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BindingModuleActivities_MainActivity.MainActivitySubcomponent create(MainActivity activity) {
      // Rejects a null activity before any child state is made.
      Preconditions.checkNotNull(activity);
      // ErrorModule and UpdaterInteractorModule are new for each activity, so nothing from them
      // leaks between activity instances.
      return new MainActivitySubcomponentImpl(appComponentImpl, new ErrorModule(), new UpdaterInteractorModule(), activity);
    }
  }

  // Child of the root for one MainActivity; it owns the fragment factory providers and one
  // ErrorHandler shared by every fragment child created under it.
  private static final class MainActivitySubcomponentImpl implements BindingModuleActivities_MainActivity.MainActivitySubcomponent {
    private final UpdaterInteractorModule updaterInteractorModule;

    private final AppComponentImpl appComponentImpl;

    /**
     * Passed by the anonymous providers in initialize so each fragment factory can reach this
     * activity's ErrorHandler and injector map.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private Provider<BindingModuleFragments_PermissionsFragment.PermissionsFragmentSubcomponent.Factory> permissionsFragmentSubcomponentFactoryProvider;

    private Provider<BindingModuleFragments_LandingFragment.LandingFragmentSubcomponent.Factory> landingFragmentSubcomponentFactoryProvider;

    private Provider<BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent.Factory> bettingFragmentNewSubcomponentFactoryProvider;

    private Provider<BindingModuleFragments_SettingsFragment.SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

    /**
     * Returns the activity bound at creation; used only to build the ErrorHandler.
     */
    private Provider<MainActivity> activityProvider;

    /**
     * Cached per activity child: the updater interactor and all betting fragment interactors under
     * the same activity receive this one handler.
     */
    private Provider<ErrorHandler> provideErrorHandlerProvider;

    private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ErrorModule errorModuleParam, UpdaterInteractorModule updaterInteractorModuleParam,
        MainActivity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.updaterInteractorModule = updaterInteractorModuleParam;
      initialize(errorModuleParam, updaterInteractorModuleParam, activityParam);

    }

    /**
     * New interactor per call, combining the root's updater service and scheduler with this
     * activity's shared ErrorHandler.
     */
    private UpdaterInteractor updaterInteractor() {
      return UpdaterInteractorModule_InteractorUpdaterFactory.interactorUpdater(updaterInteractorModule, appComponentImpl.updaterService(), appComponentImpl.scheduler(), provideErrorHandlerProvider.get());
    }

    /**
     * Builds a fresh updater interactor inside, then joins it with the scheduler, the root's
     * cached network manager and the preference; called once per injection of the activity.
     */
    private MainPresenter mainPresenter() {
      return UpdaterInteractorModule_MainPresenterFactory.mainPresenter(updaterInteractorModule, appComponentImpl.scheduler(), updaterInteractor(), appComponentImpl.providesNetworkManager$app_treasurebay_ms_ProProvider.get(), appComponentImpl.preference);
    }

    /**
     * Merges the root's two activity factories with this child's four fragment factories, so
     * anything injected through this map can resolve either kind.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The expected size of 6 matches the six put calls; ImmutableMap's builder rejects duplicate
      // keys when build() runs, so adding a class already present here would throw.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(6).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(Splash.class, (Provider) appComponentImpl.splashSubcomponentFactoryProvider).put(PermissionsFragment.class, (Provider) permissionsFragmentSubcomponentFactoryProvider).put(LandingFragment.class, (Provider) landingFragmentSubcomponentFactoryProvider).put(BettingFragmentNew.class, (Provider) bettingFragmentNewSubcomponentFactoryProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Rebuilt each call; the activity and each of its fragments get their own dispatcher over the
     * same six-entry map.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ErrorModule errorModuleParam,
        final UpdaterInteractorModule updaterInteractorModuleParam,
        final MainActivity activityParam) {
      // Each get() creates a new factory bound to the root and this activity child; none of the
      // four fragment factories are cached.
      this.permissionsFragmentSubcomponentFactoryProvider = new Provider<BindingModuleFragments_PermissionsFragment.PermissionsFragmentSubcomponent.Factory>() {
        @Override
        public BindingModuleFragments_PermissionsFragment.PermissionsFragmentSubcomponent.Factory get() {
          return new PermissionsFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.landingFragmentSubcomponentFactoryProvider = new Provider<BindingModuleFragments_LandingFragment.LandingFragmentSubcomponent.Factory>() {
        @Override
        public BindingModuleFragments_LandingFragment.LandingFragmentSubcomponent.Factory get() {
          return new LandingFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.bettingFragmentNewSubcomponentFactoryProvider = new Provider<BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent.Factory>() {
        @Override
        public BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent.Factory get() {
          return new BettingFragmentNewSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.settingsFragmentSubcomponentFactoryProvider = new Provider<BindingModuleFragments_SettingsFragment.SettingsFragmentSubcomponent.Factory>() {
        @Override
        public BindingModuleFragments_SettingsFragment.SettingsFragmentSubcomponent.Factory get() {
          return new SettingsFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      // Wraps the activity given to the factory; set here so the next line can pass it in.
      this.activityProvider = InstanceFactory.create(activityParam);
      // Wrapped in DoubleCheck, so the handler is created on first use and then reused for this
      // activity child's lifetime.
      this.provideErrorHandlerProvider = DoubleCheck.provider(ErrorModule_ProvideErrorHandlerFactory.create(errorModuleParam, activityProvider, appComponentImpl.providesNetworkManager$app_treasurebay_ms_ProProvider));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets the dispatcher first, then the preference and a newly built presenter; the presenter
     * building is where the updater service, scheduler and ErrorHandler are first pulled.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectPreferences(instance, appComponentImpl.preference);
      MainActivity_MembersInjector.injectPresenter(instance, mainPresenter());
      return instance;
    }
  }

  // Creates one permissions fragment child, capturing both the root and the owning activity child.
  private static final class PermissionsFragmentSubcomponentFactory implements BindingModuleFragments_PermissionsFragment.PermissionsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private PermissionsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public BindingModuleFragments_PermissionsFragment.PermissionsFragmentSubcomponent create(PermissionsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PermissionsFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  // Gives the permissions fragment only the activity-level dispatcher and the preference; the
  // fragment object itself is not kept by the child.
  private static final class PermissionsFragmentSubcomponentImpl implements BindingModuleFragments_PermissionsFragment.PermissionsFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final PermissionsFragmentSubcomponentImpl permissionsFragmentSubcomponentImpl = this;

    /**
     * The fragment parameter is only null-checked by the factory before this constructor runs and
     * is not stored.
     */
    private PermissionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, PermissionsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(PermissionsFragment fragment) {
      injectPermissionsFragment(fragment);
    }

    /**
     * Using the activity child's dispatcher means a fragment nested inside this one is resolved
     * from the same six-entry map.
     */
    private PermissionsFragment injectPermissionsFragment(PermissionsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      PermissionsFragment_MembersInjector.injectPreferences(instance, appComponentImpl.preference);
      return instance;
    }
  }

  // Same shape as the other fragment factories: null-checks the fragment and builds a child tied
  // to this activity.
  private static final class LandingFragmentSubcomponentFactory implements BindingModuleFragments_LandingFragment.LandingFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private LandingFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public BindingModuleFragments_LandingFragment.LandingFragmentSubcomponent create(LandingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LandingFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  // Child for a landing fragment; like the permissions child it holds no modules and injects only
  // the dispatcher and the preference.
  private static final class LandingFragmentSubcomponentImpl implements BindingModuleFragments_LandingFragment.LandingFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final LandingFragmentSubcomponentImpl landingFragmentSubcomponentImpl = this;

    private LandingFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, LandingFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(LandingFragment fragment) {
      injectLandingFragment(fragment);
    }

    /**
     * The preference handed in is the builder's instance, shared with every other consumer in the
     * graph.
     */
    private LandingFragment injectLandingFragment(LandingFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      LandingFragment_MembersInjector.injectPreference(instance, appComponentImpl.preference);
      return instance;
    }
  }

  // Unlike the other fragment factories, creates four new modules per fragment, so each betting
  // fragment gets its own module instances.
  private static final class BettingFragmentNewSubcomponentFactory implements BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private BettingFragmentNewSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent create(BettingFragmentNew fragment) {
      Preconditions.checkNotNull(fragment);
      // The modules are passed in a fixed constructor order: geolocation, licence, translation,
      // then the geo state module.
      return new BettingFragmentNewSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, new ValidateGeolocationInteractorModule(), new AcquireLicenceInteractorModule(), new TranslationInteractorModule(), new NGeoStateCheckContextModule(), fragment);
    }
  }

  // Child for one betting fragment; builds the interactors behind the geo state context from the
  // root's services and scheduler and the activity's shared ErrorHandler.
  private static final class BettingFragmentNewSubcomponentImpl implements BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent {
    private final AcquireLicenceInteractorModule acquireLicenceInteractorModule;

    private final ValidateGeolocationInteractorModule validateGeolocationInteractorModule;

    private final TranslationInteractorModule translationInteractorModule;

    private final NGeoStateCheckContextModule nGeoStateCheckContextModule;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final BettingFragmentNewSubcomponentImpl bettingFragmentNewSubcomponentImpl = this;

    private BettingFragmentNewSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ValidateGeolocationInteractorModule validateGeolocationInteractorModuleParam,
        AcquireLicenceInteractorModule acquireLicenceInteractorModuleParam,
        TranslationInteractorModule translationInteractorModuleParam,
        NGeoStateCheckContextModule nGeoStateCheckContextModuleParam, BettingFragmentNew fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      this.acquireLicenceInteractorModule = acquireLicenceInteractorModuleParam;
      this.validateGeolocationInteractorModule = validateGeolocationInteractorModuleParam;
      this.translationInteractorModule = translationInteractorModuleParam;
      this.nGeoStateCheckContextModule = nGeoStateCheckContextModuleParam;

    }

    /**
     * Uses the Gson-backed translation service; its errors go to the activity-level ErrorHandler,
     * the same one the licence and geolocation interactors use.
     */
    private TranslationInteractor translationInteractor() {
      return TranslationInteractorModule_InteractorTranslationFactory.interactorTranslation(translationInteractorModule, appComponentImpl.translationService(), appComponentImpl.scheduler(), mainActivitySubcomponentImpl.provideErrorHandlerProvider.get());
    }

    /**
     * New interactor per call over a fresh licence service that sits on the shared main Retrofit.
     */
    private AcquireLicenceInteractor acquireLicenceInteractor() {
      return AcquireLicenceInteractorModule_InteractorAcquireFactory.interactorAcquire(acquireLicenceInteractorModule, appComponentImpl.acquireLicenceService(), appComponentImpl.scheduler(), mainActivitySubcomponentImpl.provideErrorHandlerProvider.get());
    }

    /**
     * Built the same way as the licence interactor, from the geolocation service and the shared
     * scheduler and handler.
     */
    private ValidateGeolocationInteractor validateGeolocationInteractor() {
      return ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory.interactorValidateGeolocation(validateGeolocationInteractorModule, appComponentImpl.validateGeolocationService(), appComponentImpl.scheduler(), mainActivitySubcomponentImpl.provideErrorHandlerProvider.get());
    }

    /**
     * Each call builds three new interactors and then the context from them plus the preference,
     * so calling it twice gives two independent context objects.
     */
    private NGeoStateCheckContext nGeoStateCheckContext() {
      return NGeoStateCheckContextModule_GeoNStateContextFactory.geoNStateContext(nGeoStateCheckContextModule, translationInteractor(), acquireLicenceInteractor(), validateGeolocationInteractor(), appComponentImpl.preference);
    }

    @Override
    public void inject(BettingFragmentNew fragment) {
      injectBettingFragmentNew(fragment);
    }

    /**
     * Called once per fragment injection; the context, preference and root Gson singleton are all
     * set on the fragment after the dispatcher.
     */
    private BettingFragmentNew injectBettingFragmentNew(BettingFragmentNew instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      // This single line causes three services and three interactors to be created for the
      // fragment.
      BettingFragmentNew_MembersInjector.injectGeoStateContextNew(instance, nGeoStateCheckContext());
      BettingFragmentNew_MembersInjector.injectPreference(instance, appComponentImpl.preference);
      BettingFragmentNew_MembersInjector.injectGson(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  // Builds a settings fragment child bound to this activity child and the root.
  private static final class SettingsFragmentSubcomponentFactory implements BindingModuleFragments_SettingsFragment.SettingsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private SettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public BindingModuleFragments_SettingsFragment.SettingsFragmentSubcomponent create(SettingsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingsFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  // Child for a settings fragment, injecting only the dispatcher and the preference.
  private static final class SettingsFragmentSubcomponentImpl implements BindingModuleFragments_SettingsFragment.SettingsFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final SettingsFragmentSubcomponentImpl settingsFragmentSubcomponentImpl = this;

    private SettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, SettingsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    /**
     * Like the other simple fragments, every value set here comes from the root or the activity
     * child; this child adds nothing of its own.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      SettingsFragment_MembersInjector.injectPreferences(instance, appComponentImpl.preference);
      return instance;
    }
  }

  // Each create makes a new splash child holding a fresh UpdateInfoInteractorModule.
  private static final class SplashSubcomponentFactory implements BindingModuleActivities_SplashActivity.SplashSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SplashSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public BindingModuleActivities_SplashActivity.SplashSubcomponent create(Splash splash) {
      Preconditions.checkNotNull(splash);
      return new SplashSubcomponentImpl(appComponentImpl, new UpdateInfoInteractorModule(), splash);
    }
  }

  // Child for the splash activity; it has no fragment factories and no ErrorHandler, unlike the
  // main activity child.
  private static final class SplashSubcomponentImpl implements BindingModuleActivities_SplashActivity.SplashSubcomponent {
    private final UpdateInfoInteractorModule updateInfoInteractorModule;

    private final AppComponentImpl appComponentImpl;

    private final SplashSubcomponentImpl splashSubcomponentImpl = this;

    private SplashSubcomponentImpl(AppComponentImpl appComponentImpl,
        UpdateInfoInteractorModule updateInfoInteractorModuleParam, Splash splash) {
      this.appComponentImpl = appComponentImpl;
      this.updateInfoInteractorModule = updateInfoInteractorModuleParam;

    }

    /**
     * Unlike the betting and updater interactors, takes no ErrorHandler, only the update info
     * service and the scheduler.
     */
    private UpdateInfoInteractor updateInfoInteractor() {
      return UpdateInfoInteractorModule_InteractorUpdateInfoFactory.interactorUpdateInfo(updateInfoInteractorModule, appComponentImpl.updateInfoService(), appComponentImpl.scheduler());
    }

    @Override
    public void inject(Splash splash) {
      injectSplash(splash);
    }

    /**
     * Uses the root-level dispatcher, whose map holds only the two activity keys, so a fragment
     * injected through this splash activity has no factory entry to match.
     */
    private Splash injectSplash(Splash instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      Splash_MembersInjector.injectUpdateInfo(instance, updateInfoInteractor());
      return instance;
    }
  }
}
