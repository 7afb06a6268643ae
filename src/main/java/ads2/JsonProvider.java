package ads2;

import org.json.JSONObject;

/** Gives the JSON an ad view reports about itself, if any. */
public interface JsonProvider {
  JSONObject getJson();

  JSONObject getExtraJson();
}
