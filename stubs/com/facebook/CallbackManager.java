/*
 * Stand-in for the Facebook SDK's callback manager (see FacebookSdk): an Activity hands it its
 * results, and it passes each to what was registered for that request code (the sign-in's).
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Registry();
        }
    }

    /** Takes an Activity result for one request code. */
    interface Receiver {
        void onResult(int resultCode, Intent data);
    }

    class Registry implements CallbackManager {
        private final Map<Integer, Receiver> receivers = new HashMap<>();

        public void register(int requestCode, Receiver receiver) {
            receivers.put(requestCode, receiver);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Receiver receiver = receivers.get(requestCode);
            if (receiver == null) return false;
            receiver.onResult(resultCode, data);
            return true;
        }
    }
}
