/*
 * Stand-in for the deep-link library's router (obfuscated as com.hokolinks.a_2): matches an
 * activity's intent data against the route of its @f annotation and fills its @g fields.
 */
package com.hokolinks;

import android.app.Activity;
import android.net.Uri;

import com.hokolinks.deeplinking.a.f;
import com.hokolinks.deeplinking.a.g;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a_2 {

    private static final a_2 ROUTER = new a_2();

    /** The router. */
    public static a_2 a() {
        return ROUTER;
    }

    /**
     * Routes the activity's intent data (host and path, such as live/news) with the activity's
     * route (such as live/:mChannelCmd); true when it matched and the fields were set.
     */
    public boolean a(Activity activity) {
        Uri data = activity.getIntent().getData();
        f route = activity.getClass().getAnnotation(f.class);
        if (data == null || route == null || data.getHost() == null) {
            return false;
        }
        List<String> path = data.getPathSegments();
        String[] routeSegments = route.a().split("/");
        if (routeSegments.length != path.size() + 1 || !routeSegments[0].equals(data.getHost())) {
            return false;
        }
        Map<String, String> values = new HashMap<>();
        for (int i = 1; i < routeSegments.length; i++) {
            if (routeSegments[i].startsWith(":")) {
                values.put(routeSegments[i].substring(1), path.get(i - 1));
            } else if (!routeSegments[i].equals(path.get(i - 1))) {
                return false;
            }
        }
        for (Field field : activity.getClass().getDeclaredFields()) {
            g parameter = field.getAnnotation(g.class);
            if (parameter != null && values.containsKey(parameter.a())) {
                try {
                    field.setAccessible(true);
                    field.set(activity, values.get(parameter.a()));
                } catch (IllegalAccessException e) {
                    return false;
                }
            }
        }
        return true;
    }
}
