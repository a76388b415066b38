package unnamed;

public class MeshRelationData {
}
