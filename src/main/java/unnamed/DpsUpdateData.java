package unnamed;

public class DpsUpdateData {
}
