/*
 * Posted on the EventBus when a device was moved to another space (room): the space's id and name and the device's system number.
 */
package event;

public class SpaceChangedEvent {
    private final String spaceId;
    private final String spaceName;
    private final String systemNo;

    public SpaceChangedEvent(String spaceId, String spaceName, String systemNo) {
        this.spaceId = spaceId;
        this.spaceName = spaceName;
        this.systemNo = systemNo;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public String getSystemNo() {
        return systemNo;
    }
}
