package unnamed;

public class ZigbeeSubDevDpData {
}
