package unnamed;

public class DpUpdateData {
}
