// A small stand-in for the AndroidX data-binding runtime, which no registry serves.
package androidx.databinding;

/** The application's root mapper: the app module's mapper and, through it, all its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Looked up by name while the build compiles only part of the app (build/sources.txt).
        try {
            addMapper((DataBinderMapper) Class.forName("com.brareto.magicimage.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            // the app mapper is not in the compiled set yet
        }
    }
}
