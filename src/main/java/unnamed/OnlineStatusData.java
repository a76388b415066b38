package unnamed;

public class OnlineStatusData {
}
