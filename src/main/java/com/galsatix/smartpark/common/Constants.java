package com.galsatix.smartpark.common;

public class Constants {

    public static final String APP_VERSION_NAME = "1.0.0";

    /**
     * Stored search radius in metres.
     */
    public static final String LOCATION_RANGE_KEY = "LOCATION_RANGE";

    /**
     * The parking server, set with the system property smartpark.server.
     */
    public static final String SERVER_URL = System.getProperty("smartpark.server", "http://localhost:8080/");

    public static final String QUERY_PARKING_LIST = SERVER_URL + "park/queryParkList";

    public static final String PARK_PARK_INFO = SERVER_URL + "h5/parkInfo";
}
