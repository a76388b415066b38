package unnamed;

/**
 * What a camera's PTZ platform offers, as the cloud platform panel is set up with it. The model
 * contract names it; nothing sets it up yet, so it holds nothing.
 */
public class CloudPlatformConfig {
}
