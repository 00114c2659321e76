// Stand-in for the old Google Tag Manager SDK's ContainerOpener: the container is read from the
// app's asset tagmanager/<containerId>.json (a JSON object of string values), not from a server.
package com.google.tagmanager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContainerOpener {

    public interface Notifier {
        void containerAvailable(Container container);
    }

    public static void openNonDefaultContainer(TagManager tagManager, String containerId,
            long timeoutMillis, Notifier notifier) {
        Map<String, String> values = new HashMap<String, String>();
        try {
            InputStream in = tagManager.getContext().getAssets().open("tagmanager/" + containerId + ".json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.getString(key));
            }
        } catch (IOException e) {
            android.util.Log.w("GoogleTagManager", "No container " + containerId, e);
        } catch (JSONException e) {
            android.util.Log.w("GoogleTagManager", "Bad container " + containerId, e);
        }
        notifier.containerAvailable(new Container(values));
    }

    private ContainerOpener() {
    }
}
