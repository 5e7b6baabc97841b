package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name (the data binding compiler writes it for the app):
 * it merges the app's own mapper, which in turn brings in the library adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so it is created only from within androidx.databinding.
   */
  DataBinderMapperImpl() {
    // Only the app's mapper is added here; the library mappers come in through it.
    addMapper(new com.garnolio.icommunity.DataBinderMapperImpl());
  }
}
