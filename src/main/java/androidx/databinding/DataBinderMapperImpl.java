package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: it merges this app's mapper with its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solnenix.twowheeler.DataBinderMapperImpl());
    }
}
