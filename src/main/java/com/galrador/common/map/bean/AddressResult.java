/*
 * One address the geocoding service found for a point: its full formatted address, its parts (each
 * with long and short names and its types, e.g. "locality"), its place id and its coordinates.
 * mainAddress is the first part of the formatted address (up to the first comma), subAddress the
 * rest, or the whole address when it has one part.
 */
package com.galrador.common.map.bean;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AddressResult {
    /** One part of an address: e.g. long name "Berlin", short name "Berlin", types ["locality"]. */
    public static class Component {
        public final String longName;
        public final String shortName;
        public final List<String> types;

        public Component(String longName, String shortName, List<String> types) {
            this.longName = longName;
            this.shortName = shortName;
            this.types = types;
        }
    }

    private final String formattedAddress;
    private final String placeId;
    private final List<Component> addressComponents;
    @Nullable
    private final LatLng latLng;

    public AddressResult(String formattedAddress, String placeId, List<Component> addressComponents, @Nullable LatLng latLng) {
        this.formattedAddress = formattedAddress == null ? "" : formattedAddress;
        this.placeId = placeId;
        this.addressComponents = addressComponents;
        this.latLng = latLng;
    }

    /** One entry of the geocoding answer's "results". */
    public static AddressResult fromJson(JSONObject json) {
        List<Component> components = new ArrayList<>();
        JSONArray parts = json.optJSONArray("address_components");
        for (int i = 0; parts != null && i < parts.length(); i++) {
            JSONObject part = parts.optJSONObject(i);
            List<String> types = new ArrayList<>();
            JSONArray t = part.optJSONArray("types");
            for (int j = 0; t != null && j < t.length(); j++) {
                types.add(t.optString(j));
            }
            components.add(new Component(part.optString("long_name"), part.optString("short_name"), types));
        }
        JSONObject location = json.optJSONObject("geometry") == null ? null
                : json.optJSONObject("geometry").optJSONObject("location");
        LatLng latLng = location == null ? null : new LatLng(location.optDouble("lat"), location.optDouble("lng"));
        return new AddressResult(json.optString("formatted_address"), json.optString("place_id", null), components, latLng);
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<Component> getAddressComponents() {
        return addressComponents;
    }

    @Nullable
    public LatLng getLatLng() {
        return latLng;
    }

    /** The long name of the first part of the given type (e.g. "country"), or null. */
    @Nullable
    public String getComponent(String type) {
        for (Component c : addressComponents) {
            if (c.types.contains(type)) {
                return c.longName;
            }
        }
        return null;
    }

    public String getMainAddress() {
        int comma = formattedAddress.indexOf(',');
        return comma < 0 ? formattedAddress : formattedAddress.substring(0, comma).trim();
    }

    public String getSubAddress() {
        int comma = formattedAddress.indexOf(',');
        return comma < 0 ? formattedAddress : formattedAddress.substring(comma + 1).trim();
    }
}
