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
