// A small stand-in for the AndroidX data-binding runtime, which no registry serves.
package androidx.databinding;

/** The application's root mapper: the app module's mapper and, through it, all its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.brareto.magicimage.DataBinderMapperImpl());
    }
}
