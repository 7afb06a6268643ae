package ads2;

/** One ad request: the ad unit it asks for. */
public final class AdRequest {
  public final String adUnitId;

  public AdRequest(String adUnitId) {
    this.adUnitId = adUnitId;
  }
}
