package androidx.databinding;

/**
 * The merged root mapper that DataBindingUtil loads: the app's mapper, which collects the
 * libraries' mappers in turn. The app's mapper is named by its package and loaded when first
 * needed (the form the data-binding compiler uses for feature modules), so the libraries that
 * share this folder also build without the app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.zendavel.mobile.qumagie");
  }
}
