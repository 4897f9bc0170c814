package androidx.databinding;

/**
 * The app's mapper as the data binding runtime finds it: the mappers of the app and of the
 * libraries it depends on, merged.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.welvatia.gamora.DataBinderMapperImpl());
  }
}
