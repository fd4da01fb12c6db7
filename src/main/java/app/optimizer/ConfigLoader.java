/*
 * Loads the ad configuration JSON from shared preferences, a bundled asset or the network, and
 * routes it through parseConfig into the manager's configs. loadConfig tries the saved copy first
 * and falls back to the asset. fetchFromNetwork sends a conditional request with the stored ETag,
 * and saves the body and ETag only after parsing succeeds. The three loading methods are
 * synchronized on the loader, so they never overlap on one instance.
 */
package app.optimizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import app.config.ConfigNotModifiedException;
import app.http.HttpClients;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ConfigLoader {

  public AssetManager assets;
  public SharedPreferences prefs;

  /**
   * Uptime in milliseconds. It stays zero until a fetch either succeeds or finds nothing new, and
   * the manager reads zero as never fetched.
   */
  public long lastFetchTime;
  public Gson gson;

  public OptimizerConfigManager manager;

  public ConfigLoader(Context context, OptimizerConfigManager manager) {
    assets = context.getAssets();
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
    this.manager = manager;

    // The manager's configs must already exist here, because each one supplies the value class and
    // deserializer that Gson uses for its section.
    gson =
        new GsonBuilder()
            .registerTypeAdapter(manager.globalConfig.getValueClass(), manager.globalConfig.getDeserializer())
            .registerTypeAdapter(manager.bannerConfig.getValueClass(), manager.bannerConfig.createDeserializer())
            .registerTypeAdapter(manager.nativeConfig.getValueClass(), manager.nativeConfig.createDeserializer())
            .registerTypeAdapter(manager.interstitialConfig.getValueClass(), manager.interstitialConfig
                .getDeserializer())
            .registerTypeAdapter(manager.rewardedConfig.getValueClass(), manager.rewardedConfig.createDeserializer())
            .create();
  }

  public synchronized void fetchFromNetwork(String url) throws Exception {
    OkHttpClient client = HttpClients.getClient();
    Response response = null;

    try {
      // FORCE_NETWORK bypasses the HTTP cache, so change detection rests only on the saved ETag.
      Request.Builder builder =
          new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK);

      String etagFromCache = prefs.getString("opti_etag", null);

      if (etagFromCache != null) {
        builder.addHeader("If-None-Match", etagFromCache);
      }

      response = client.newCall(builder.build()).execute();

      String latestEtag = response.header("ETag");

      // Counts as unchanged for either a 304 or a response carrying the saved ETag. The fetch time
      // is still refreshed so the hourly wait restarts, and the exception tells the caller nothing
      // new arrived.
      if (response.code() == 304
          || (etagFromCache != null && etagFromCache.equals(latestEtag))) {
        lastFetchTime = SystemClock.uptimeMillis();
        throw new ConfigNotModifiedException();
      }

      if (!response.isSuccessful()) {
        throw new IOException("Unexpected HTTP status " + response.code());
      }

      // The body is parsed before anything is saved, so a body that fails to parse throws before
      // it can replace the saved copy or ETag.
      String configJson = response.body().string();
      parseConfig(configJson);

      lastFetchTime = SystemClock.uptimeMillis();

      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("opti_cache", configJson);
      editor.putString("opti_etag", latestEtag);
      editor.apply();
    } finally {
      if (response != null) {
        // Closing here releases the connection on every path, including the not-modified and
        // bad-status throws.
        response.close();
      }
    }
  }


  public final synchronized void loadFromAssets(String assetPath) throws Exception {

    InputStream i = assets.open(assetPath);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] b = new byte[1024];

    int c;
    while ((c = i.read(b)) != -1) {
      out.write(b, 0, c);
    }

    i.close();

    // Bytes are gathered in 1024-byte chunks and decoded once as UTF-8, so a multibyte character
    // split across chunks still decodes correctly.
    parseConfig(out.toString("UTF-8"));
  }

  public synchronized void loadConfig(String assetPath) throws Exception {

    if (prefs.contains("opti_cache")) {
      try {
        parseConfig(prefs.getString("opti_cache", null));
      } catch (Error | Exception e) {
        loadFromAssets(assetPath);
      }
    } else {
      loadFromAssets(assetPath);
    }
  }

  /**
   * Parses the whole document leniently, then hands the root and each known section
   * to its config.
   */
  public final void parseConfig(String json)
      throws JsonSyntaxException {
    JsonElement jsonElement;
    try {
      JsonReader reader = new JsonReader(new StringReader(json));
      boolean oldLenient = reader.isLenient();
      reader.setLenient(true);
      try {

        jsonElement = Streams.parse(reader);

      } catch (StackOverflowError e) {
        throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
      } catch (OutOfMemoryError e) {
        throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
      } finally {
        reader.setLenient(oldLenient);
      }
      // A JSON null root skips the trailing-content check; any other root must be followed by the
      // end of the document.
      if (!jsonElement.isJsonNull()) {
        if (reader.peek() != JsonToken.END_DOCUMENT) {
          throw new JsonSyntaxException("Did not consume the entire document.");
        }
      }
    } catch (MalformedJsonException e) {
      throw new JsonSyntaxException(e);
    } catch (IOException e) {
      throw new JsonIOException(e);
    } catch (NumberFormatException e) {
      throw new JsonSyntaxException(e);
    }

    // The root must be a JsonObject; any other root makes this cast throw ClassCastException.
    JsonObject root = (JsonObject) jsonElement;

    // The global config reads the whole root. Each section below is decoded only when its key is
    // present, so a missing section keeps that config's current value.
    manager.globalConfig.setValue(gson.fromJson(root, manager.globalConfig.getValueClass()));

    if (root.has("banner_config")) {
      manager.bannerConfig.setValue(gson.fromJson(root.get("banner_config"), manager.bannerConfig
          .getValueClass()));
    }

    if (root.has("native_config")) {
      manager.nativeConfig.setValue(gson.fromJson(root.get("native_config"), manager.nativeConfig
          .getValueClass()));
    }

    if (root.has("inter_config")) {
      manager.interstitialConfig.setValue(gson.fromJson(root.get("inter_config"), manager.interstitialConfig
          .getValueClass()));
    }

    if (root.has("rewarded_config")) {
      manager.rewardedConfig.setValue(gson.fromJson(root.get("rewarded_config"),
          manager.rewardedConfig.getValueClass()));
    }
  }
}
