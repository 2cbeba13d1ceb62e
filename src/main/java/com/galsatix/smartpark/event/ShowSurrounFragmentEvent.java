package com.galsatix.smartpark.event;

/**
 * Asks the map screen to show recommended parkings only.
 */
public class ShowSurrounFragmentEvent {

    private final boolean recommendParking;

    public ShowSurrounFragmentEvent(boolean recommendParking) {
        this.recommendParking = recommendParking;
    }

    public boolean isRecommendParking() {
        return recommendParking;
    }
}
