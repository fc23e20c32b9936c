// Stand-in for the analytics SDK's Tracker: sends nothing anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> hit) { }
}
