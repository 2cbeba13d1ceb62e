/*
 * Gson fills these fields by name from each element of queryParkListBeanList, so renaming a field
 * breaks the mapping for its key. Counts and distances arrive as strings and are parsed only where
 * they are shown.
 */
package com.galsatix.smartpark.bean;

/**
 * One parking of the parking-list reply; gps is "longitude,latitude".
 */
public class ParkingNewInfo {

    private String parkNo;
    private String parkName;
    private String address;
    /**
     * SearchParkingActivity splits this at the comma, and both parts must parse as doubles.
     */
    private String gps;
    /**
     * This is the distance in metres as a decimal string; MapParkingAdapter divides it by 1000 to
     * show kilometres.
     */
    private String range;
    private String parkType;
    private String parkAreaId;
    private String billRuleId;
    /**
     * These are boxed so that a missing key stays null rather than becoming 0.0.
     */
    private Double parkLatitude;
    private Double parkLongtitude;
    /**
     * MapParkingAdapter passes this and totalSpaceNum unchanged as format arguments of the
     * space-count string.
     */
    private String balanceSpaceNum;
    private String totalSpaceNum;
    private String freeTime;
    private String firstRoundFee;
    private String ifFav;
    private String ifHold;
    private String ifMonth;
    private String ifBook;
    private String ifRecommend;
    /**
     * This is not read here; only the setter writes it.
     */
    private int parkInListIndex;

    public String getParkNo() {
        return parkNo;
    }

    public String getParkName() {
        return parkName;
    }

    public String getAddress() {
        return address;
    }

    public String getGps() {
        return gps;
    }

    public String getRange() {
        return range;
    }

    public String getParkType() {
        return parkType;
    }

    public String getParkAreaId() {
        return parkAreaId;
    }

    public String getBillRuleId() {
        return billRuleId;
    }

    public Double getParkLatitude() {
        return parkLatitude;
    }

    public Double getParkLongtitude() {
        return parkLongtitude;
    }

    public String getBalanceSpaceNum() {
        return balanceSpaceNum;
    }

    public String getTotalSpaceNum() {
        return totalSpaceNum;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public String getFirstRoundFee() {
        return firstRoundFee;
    }

    public String getIfFav() {
        return ifFav;
    }

    public String getIfHold() {
        return ifHold;
    }

    public String getIfMonth() {
        return ifMonth;
    }

    public String getIfBook() {
        return ifBook;
    }

    public String getIfRecommend() {
        return ifRecommend;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setParkInListIndex(int parkInListIndex) {
        this.parkInListIndex = parkInListIndex;
    }
}
