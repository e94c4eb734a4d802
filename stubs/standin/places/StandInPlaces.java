/*
 * Stand-in for the Places web service behind the Places SDK's PlacesClient (a host: Google's
 * servers can't be reached here). It keeps the places it is told about (add) and answers from what
 * it is asked: an autocomplete query gives the known places whose name or address contains the
 * query (ignoring case), as predictions; fetchPlace gives the known place with that id (id, name,
 * address, location), or fails with NOT_FOUND. It keeps every query it was sent (queries). client()
 * is the PlacesClient that Places.createClient hands out under Robolectric (see the test shadow
 * standin.places.ShadowPlaces); the client's other calls fail as unsupported.
 */
package standin.places;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInPlaces {
    /** The service's status code for an unknown place id. */
    public static final int NOT_FOUND = 9011;

    private static final Map<String, Place> PLACES = new ConcurrentHashMap<>();
    private static final List<String> QUERIES = new CopyOnWriteArrayList<>();

    private StandInPlaces() {
    }

    /** Makes a place known to the service. */
    public static void add(String id, String name, String address, double latitude, double longitude) {
        PLACES.put(id, Place.builder().setId(id).setDisplayName(name).setFormattedAddress(address)
                .setLocation(new LatLng(latitude, longitude)).build());
    }

    public static void clear() {
        PLACES.clear();
        QUERIES.clear();
    }

    /** The autocomplete queries sent so far, oldest first. */
    public static List<String> queries() {
        return new ArrayList<>(QUERIES);
    }

    public static PlacesClient client() {
        return (PlacesClient) Proxy.newProxyInstance(PlacesClient.class.getClassLoader(),
                new Class<?>[]{PlacesClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "findAutocompletePredictions":
                            return find((FindAutocompletePredictionsRequest) args[0]);
                        case "fetchPlace":
                            return fetch((FetchPlaceRequest) args[0]);
                        case "toString":
                            return "StandInPlaces.client";
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            if (Task.class.isAssignableFrom(method.getReturnType())) {
                                return Tasks.forException(new UnsupportedOperationException(method.getName()));
                            }
                            return null;
                    }
                });
    }

    private static Task<FindAutocompletePredictionsResponse> find(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery();
        QUERIES.add(query);
        String needle = query.toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : PLACES.values()) {
            String name = place.getDisplayName() == null ? "" : place.getDisplayName();
            String address = place.getFormattedAddress() == null ? "" : place.getFormattedAddress();
            if (!needle.isEmpty() && (name.toLowerCase(Locale.ROOT).contains(needle)
                    || address.toLowerCase(Locale.ROOT).contains(needle))) {
                predictions.add(AutocompletePrediction.builder(place.getId()).setPrimaryText(name)
                        .setSecondaryText(address).setFullText(name + ", " + address).build());
            }
        }
        predictions.sort((a, b) -> a.getPlaceId().compareTo(b.getPlaceId()));
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    private static Task<FetchPlaceResponse> fetch(FetchPlaceRequest request) {
        Place place = PLACES.get(request.getPlaceId());
        if (place == null) {
            return Tasks.forException(new ApiException(new Status(NOT_FOUND, "No place " + request.getPlaceId())));
        }
        return Tasks.forResult(FetchPlaceResponse.newInstance(place));
    }
}
