package unnamed;

/**
 * The geocoder of the Amap map service; the platform's geocoder answers it.
 */
public class AmapGeocoder extends AddressGeocoder {
}
