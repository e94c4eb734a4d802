/*
 * The geocoding service's answer for one request: its status ("OK" when it found addresses), the
 * addresses found, and, for a request that asked for it, whether the picker's marker should move to
 * the first address's coordinates (getLatLng).
 */
package com.galrador.common.map.bean;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
    private final String status;
    private final List<AddressResult> results;
    private final boolean needRefreshMarker;

    public GeocodeResult(String status, List<AddressResult> results, boolean needRefreshMarker) {
        this.status = status;
        this.results = results;
        this.needRefreshMarker = needRefreshMarker;
    }

    /** Reads the service's JSON answer; text that is no such answer gives a failed result. */
    public static GeocodeResult fromJson(String body, boolean needRefreshMarker) {
        List<AddressResult> results = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(body);
            JSONArray list = json.optJSONArray("results");
            for (int i = 0; list != null && i < list.length(); i++) {
                results.add(AddressResult.fromJson(list.getJSONObject(i)));
            }
            return new GeocodeResult(json.optString("status"), results, needRefreshMarker);
        } catch (Exception e) {
            return failed(e.getMessage());
        }
    }

    public static GeocodeResult failed(String status) {
        return new GeocodeResult(status == null ? "ERROR" : status, new ArrayList<>(), false);
    }

    public boolean isSucceed() {
        return "OK".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public List<AddressResult> getResults() {
        return results;
    }

    public boolean getNeedRefreshMarker() {
        return needRefreshMarker;
    }

    /** The first address's coordinates, or null. */
    @Nullable
    public LatLng getLatLng() {
        return results.isEmpty() ? null : results.get(0).getLatLng();
    }
}
