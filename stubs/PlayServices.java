/*
 * Stand-in for Google Play services' map renderer and fused location provider, which this machine
 * lacks; the real client libraries are used everywhere else. Its Robolectric shadows (listed in
 * src/test/resources/robolectric.properties) hand MapView.getMapAsync's callback a real GoogleMap
 * over a Recorder, and answer getLastLocation() with the LocationManager's last known GPS location.
 */
package stubs;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

public final class PlayServices {

    /** Records the calls on a delegate interface; the delegates it returns record too (children). */
    public static final class Recorder implements InvocationHandler {
        public final Map<String, List<Object[]>> calls = new HashMap<>();
        public final Map<String, Recorder> children = new HashMap<>();

        static {
            // Each factory has one public (static) void method taking its delegate interface.
            for (Class<?> factory : new Class<?>[] {CameraUpdateFactory.class, BitmapDescriptorFactory.class}) {
                for (Method method : factory.getMethods()) {
                    Class<?>[] types = method.getParameterTypes();
                    if (method.getReturnType() == void.class && types.length == 1 && types[0].isInterface()) {
                        try {
                            method.invoke(null, new Recorder().proxy(types[0]));
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }

        public Object proxy(Class<?> type) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            Object[] values = args == null ? new Object[0] : args;
            this.calls.computeIfAbsent(name, key -> new ArrayList<>()).add(values);
            Class<?> type = method.getReturnType();
            if (type == IObjectWrapper.class) {
                List<Object> made = new ArrayList<>(Arrays.asList(values));
                made.add(0, name);
                return ObjectWrapper.wrap(made);
            }
            if (type.isInterface()) {
                Recorder child = new Recorder();
                this.children.put(name, child);
                return child.proxy(type);
            }
            return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
        }

        /** The arguments of the last call of that name, or null. */
        public Object[] last(String name) {
            List<Object[]> list = this.calls.get(name);
            return list == null ? null : list.get(list.size() - 1);
        }

        /** The app's listener inside the internal stub last passed to setter. */
        public <T> T listener(String setter, Class<T> type) throws IllegalAccessException {
            Object stub = last(setter)[0];
            for (Field field : stub.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (type.isInstance(field.get(stub))) {
                    return type.cast(field.get(stub));
                }
            }
            return null;
        }

        /** A factory's product as [method name, arguments...]. */
        public static List<?> made(Object wrapper) {
            return (List<?>) ObjectWrapper.unwrap((IObjectWrapper) wrapper);
        }
    }

    @Implements(MapView.class)
    public static class MapViewShadow extends ShadowViewGroup {
        public Recorder recorder;

        /**
         * The real MapView.onCreate starts its map's lifecycle; this shadow does nothing there.
         */
        @Implementation
        protected void onCreate(Bundle savedInstanceState) {
        }

        /**
         * The real MapView delivers the map once its renderer is ready. This shadow instead builds
         * a GoogleMap over a new Recorder at each call and only posts the callback to the main
         * looper, so the map is seen only after the looper is idled.
         */
        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            this.recorder = new Recorder();
            GoogleMap map = new GoogleMap((IGoogleMapDelegate) this.recorder.proxy(IGoogleMapDelegate.class));
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
    }

    @Implements(LocationServices.class)
    public static class LocationServicesShadow {

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Only getLastLocation with no arguments answers, giving the LocationManager's last
            // known GPS location. Every other client method returns null here, where the real
            // client returns a Task.
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> method.getName().equals("getLastLocation") && args == null
                            ? Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)) : null);
        }
    }
}
