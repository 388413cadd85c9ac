// Stand-in for Play Games Services: events are not recorded without a player.
package com.google.android.gms.games;

public final class EventsClient {

    EventsClient() {
    }

    public void increment(String eventId, int incrementAmount) {
    }
}
