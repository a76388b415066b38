package unnamed;

/**
 * The geocoder of the Google map service; the platform's geocoder answers it.
 */
public class GoogleGeocoder extends AddressGeocoder {
}
