package unnamed;

public class NormalControlRequest {
}
