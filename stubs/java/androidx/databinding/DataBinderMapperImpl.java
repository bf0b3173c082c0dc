package androidx.databinding;

/**
 * The app-wide mapper (normally generated per app): one addMapper per module that has bindings.
 * The modules are named, not linked, so that a module whose files are left out of the build is skipped.
 * Stand-in for the AndroidX data binding runtime, which no registry here serves.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULES = {
        "com.oplus.studycenter.usercenter.DataBinderMapperImpl",
        "com.oplus.studycenter.usercenter.BuiltLayoutsDataBinderMapper",
        "com.oplus.studycenter.study_service.DataBinderMapperImpl",
        "com.oplus.studycenter.main.DataBinderMapperImpl",
        "com.oplus.studycenter.schedule.DataBinderMapperImpl",
        "com.oplus.studycenter.discover.DataBinderMapperImpl",
        "com.garsavel.oppo.sdk.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        for (String module : MODULES) {
            try {
                addMapper((DataBinderMapper) Class.forName(module).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException notBuilt) {
                // module left out of the build
            }
        }
    }
}
