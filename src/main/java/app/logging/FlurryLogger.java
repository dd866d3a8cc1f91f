/*
 * Starts the Flurry SDK when first constructed and then forwards events and errors to it. In the
 * constructor the version and setup blocks are each guarded by k5.a_2.y(); one-time setup runs
 * only while the o4.b_2.z flag is unset, hands its steps in a fixed order to the object from
 * o4.b_2.k(), and sets the flag last. onEvent reshapes and trims an event's data to at most ten
 * parameters before sending it with the event id, and onError passes the error's id, message and
 * throwable on.
 */
package app.logging;

import aa.q_2;

import android.app.Application;
import android.text.TextUtils;

import config.FlavorBuildConfig;

import ja.j_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

import no.pririno.newsapp.api.logging.LogError;
import no.pririno.newsapp.api.logging.LogEvent;

import app.analytics.a0_2;
import app.analytics.a3_2;
import o4.b_2$a;
import o4.b_2$c;
import o4.b_2$d;
import o4.b_2$e;
import o4.b_2$f;
import o4.b_2$g;
import app.analytics.c5_2;
import app.analytics.o6;
import app.analytics.w0_2;
import app.analytics.w2_2;
import app.analytics.x0_2;
import app.analytics.z_2;

import qa.k_2;

public final class FlurryLogger implements LogListener {

    /**
     * Construct an instance of the listener and starts Flurry logging.
     **/
    public FlurryLogger(Application application, final FlavorBuildConfig flavorBuildConfig) {
        j_2.f(application, "application");
        j_2.f(flavorBuildConfig, "flavorBuildConfig");
        flavorBuildConfig.validate();
        if (k5.a_2.y()) {
            a3_2 versionHandler = o4.b_2.k();
            if (!o4.b_2.z.get()) {
                x0_2.C(2, "Invalid call to setVersionName. Flurry is not initialized");
            } else {
                versionHandler.e(new b_2$g("2.2.6"));
            }
        }
        // Empty list handed to the b_2$c step together with the application.
        ArrayList list = new ArrayList();
        int assertLimit = x0_2.y0;
        flavorBuildConfig.prepare();
        if (k5.a_2.y()) {
            if (TextUtils.isEmpty("FLURRY")) {
                throw new IllegalArgumentException("API key not specified");
            }
            k5.a_2.y = application.getApplicationContext();
            w0_2.a().b = "FLURRY";
            a3_2 handler = o4.b_2.k();
            AtomicBoolean initialized = o4.b_2.z;
            // Once the flag is set, a later construction skips all setup and only logs the
            // already-initialized message, so creating more loggers does not restart the SDK.
            if (initialized.get()) {
                x0_2.C(2, "Invalid call to Init. Flurry is already initialized");
            } else {
                x0_2.C(2, "Initializing Flurry SDK");
                if (initialized.get()) {
                    x0_2.C(2, "Overridden call to register. Flurry is already initialized");
                }
                w2_2.a();
                handler.e(new b_2$c(application, list));
                c5_2 state;
                // Creates the shared c5_2 object at most once under the class lock, so concurrent
                // setups see the same instance.
                synchronized (c5_2.class) {
                    if (c5_2.p == null) {
                        c5_2.p = new c5_2();
                    }
                    state = c5_2.p;
                }
                o6 registry = o6.a();
                // When o6.a() returns null the fifteen l() calls are skipped; otherwise each
                // registry field gets the matching field of the shared state.
                if (registry != null) {
                    registry.a.l(state.g);
                    registry.b.l(state.h);
                    registry.c.l(state.e);
                    registry.d.l(state.f);
                    registry.e.l(state.k);
                    registry.f.l(state.c);
                    registry.g.l(state.d);
                    registry.h.l(state.j);
                    registry.i.l(state.a);
                    registry.j.l(state.i);
                    registry.k.l(state.b);
                    registry.l.l(state.l);
                    registry.m.l(state.m);
                    registry.n.l(state.n);
                    registry.o.l(state.o);
                }
                w0_2 identity = w0_2.a();
                // An empty a falls back to b, which was just set to "FLURRY" above.
                if (TextUtils.isEmpty(identity.a)) {
                    identity.a = identity.b;
                }
                o6.a().i.i();
                z_2 locationTracker = o6.a().a;
                locationTracker.A = false;
                x0_2.C(5, "Location analytics report is disabled, please enable it to improve your Flurry analytics metrics.");
                locationTracker.e(new a0_2(locationTracker));
                o6.a().f.B = false;
                x0_2.z0 = false;
                x0_2.A0 = 6;
                handler.e(new b_2$a(10000L));
                handler.e(new b_2$f(true));
                handler.e(new b_2$d(assertLimit, application));
                handler.e(new b_2$e());
                // Set only after every step is handed over, so a throw midway leaves it unset and
                // the next construction repeats setup.
                initialized.set(true);
            }
        }
    }

    @Override
    public final void onEvent(LogEvent e) {
        Map data = e.getData();
        j_2.f(data, "<this>");
        // Works on a copy, leaving the event's map untouched; the copy keeps the source map's
        // order, which decides what the trimming loop drops.
        LinkedHashMap props = new LinkedHashMap(data);
        props.remove("deviceModel");
        props.remove("deviceSystemName");
        props.remove("bundleId");
        props.remove("publication");
        // E.g. appVersion "5.1" and appBuild "312" become "5.1 (312)" under the appVersion key,
        // which keeps its place; a missing appBuild gives "5.1 (null)".
        if (props.containsKey("appVersion")) {
            Object v = String.format("%s (%s)", Arrays.copyOf(new Object[]{props.get("appVersion"), props.get("appBuild")}, 2));
            j_2.e(v, "format(format, *args)");
            props.put("appVersion", v);
            props.remove("appBuild");
        }

        if (props.containsKey("deviceSystemVersion")) {
            Object systemVersion = props.get("deviceSystemVersion");
            j_2.c(systemVersion);
            props.put("deviceSystemVersion", k_2.U(k_2.T((String) systemVersion, "(")).toString());
        }

        if (props.containsKey("deviceModelName")) {
            Object modelName = props.get("deviceModelName");
            j_2.c(modelName);
            props.put("deviceModelName", k_2.U(k_2.T((String) modelName, "(")).toString());
        }

        // Drop the last key until at most ten parameters remain
        while (props.size() > 10) {
            Iterable keys = props.keySet();
            j_2.f(keys, "<this>");
            Object key;
            // A LinkedHashMap key set is not a List, so this branch walks the iterator to the
            // final key on every pass.
            if (!(keys instanceof List)) {
                Iterator iterator = keys.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection is empty.");
                }
                do {
                    key = iterator.next();
                } while (iterator.hasNext());
            } else {
                key = q_2.y1((List) keys);
            }
            // E.g. 13 parameters left after the removals above lose their last three keys in
            // insertion order.
            props.remove(key);
        }

        String id = e.getId();
        // Nothing is sent when k5.a_2.y() is false; a null id only reaches the x0_2.C call with
        // its message.
        if (k5.a_2.y()) {
            if (id == null) {
                x0_2.C(6, "String eventId passed to logEvent was null.");
            } else {
                o4.b_2.k().l(id, 2, props, false, false);
            }
        }
    }

    @Override
    public final void onError(LogError error) {
        k5.a_2.F0(error.getId(), error.getMessage(), error.getThrowable(), null);
    }
}
