/*
 * Robolectric shadow of the Places SDK's entry point: initialising keeps the maps key, and
 * createClient hands out the stand-in Places service's client (stubs/standin/places/StandInPlaces)
 * instead of one that calls Google's servers; it refuses, as the SDK does, before initialising.
 * Applied to every test by robolectric.properties.
 */
package standin.places;

import android.content.Context;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Places.class)
public class ShadowPlaces {
    private static String apiKey;

    @Implementation
    protected static void initializeWithNewPlacesApiEnabled(Context context, String key) {
        apiKey = key;
    }

    @Implementation
    protected static boolean isInitialized() {
        return apiKey != null;
    }

    @Implementation
    protected static PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return StandInPlaces.client();
    }
}
