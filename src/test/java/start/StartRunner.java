package start;

import android.app.Application;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric's runner with the Application taken from -Dstart.app (a class name), so one start
 * serves each app of the project; without it the manifest's Application is used.
 */
public class StartRunner extends RobolectricTestRunner {

    static {
        // Robolectric 4.18 reads the global config from this provider's static field, which it
        // fills with defaults when the class loads, so buildGlobalConfig below is never asked:
        // the -Dstart.app Application is put there instead.
        String app = System.getProperty("start.app");
        if (app != null && !app.isEmpty()) {
            try {
                java.lang.reflect.Field global = RobolectricTestRunner.DeprecatedTestRunnerDefaultConfigProvider.class
                        .getDeclaredField("globalConfig");
                global.setAccessible(true);
                global.set(null, new Config.Builder((Config) global.get(null))
                        .setApplication(Class.forName(app, false, StartRunner.class.getClassLoader())
                                .asSubclass(Application.class)).build());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("start.app: " + app, e);
            }
        }
    }

    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Config buildGlobalConfig() {
        Config config = super.buildGlobalConfig();
        String app = System.getProperty("start.app");
        if (app == null || app.isEmpty()) {
            return config;
        }
        try {
            return new Config.Builder(config).setApplication(Class.forName(app).asSubclass(Application.class)).build();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("start.app: no class " + app, e);
        }
    }
}
