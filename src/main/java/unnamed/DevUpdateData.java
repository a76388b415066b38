package unnamed;

public class DevUpdateData {
}
