/*
 * A space (home) of the user: its id, name and type.
 */
package com.galrador.common.bean.common.space;

public class SpaceItem {
    private String spaceId;
    private String spaceName;
    private int spaceType;
    private String deviceSystemName;

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public int getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    /** The name of the system the device belongs to in the space. */
    public String getDeviceSystemName() {
        return deviceSystemName;
    }
}
