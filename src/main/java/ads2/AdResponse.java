package ads2;

/** The answer to an ad request: the ad unit and the ad's markup. */
public final class AdResponse {
  public final String adUnitId;
  public final String markup;

  public AdResponse(String adUnitId, String markup) {
    this.adUnitId = adUnitId;
    this.markup = markup;
  }
}
