package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: merges the app's mapper (which brings its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garrivo.jiachebaodian.DataBinderMapperImpl());
  }
}
