/*
 * Stand-in for the IronSource ad SDK: the user segment that ads are served to.
 */
package com.ironsource.mediationsdk;

public class IronSourceSegment {

    private String segmentName;

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public String getSegmentName() {
        return segmentName;
    }
}
