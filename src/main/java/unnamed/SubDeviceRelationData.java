package unnamed;

public class SubDeviceRelationData {
}
