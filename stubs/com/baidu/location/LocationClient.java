/*
 * Stand-in for the Baidu location SDK's LocationClient: start() reports Android's last known
 * location (LocationManager's network provider, or its GPS provider when the option opens GPS) to
 * the registered listeners on the main thread, as TypeNetWorkLocation or TypeGpsLocation, with
 * province and city from android.location.Geocoder when the option asks for the address ("all").
 * No fix means no callback. A scan span of 1000 ms or more repeats the report at that interval,
 * until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private final Context context;
	private final Geocoder geocoder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable locateTask = new Runnable() {
		@Override
		public void run() {
			BDLocation location = locate();
			if (location != null) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
		this.geocoder = new Geocoder(context, Locale.getDefault());
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(locateTask);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locateTask);
	}

	/**
	 * Reads Android's last known location; the SDK instead gets its fixes through its own location
	 * service.
	 */
	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		int type = BDLocation.TypeNetWorkLocation;
		Location fix = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
		if (fix == null && option.openGps) {
			fix = lastKnown(manager, LocationManager.GPS_PROVIDER);
			type = BDLocation.TypeGpsLocation;
		}
		if (fix == null) {
			return null;
		}
		String province = null;
		String city = null;
		if ("all".equals(option.addrType)) {
			try {
				List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					province = addresses.get(0).getAdminArea();
					city = addresses.get(0).getLocality();
				}
			} catch (IOException | IllegalArgumentException e) {
				Log.e("LocationClient", "geocoder failed", e);
			}
		}
		int satellites = fix.getExtras() != null ? fix.getExtras().getInt("satellites") : 0;
		return new BDLocation(type, fix.getSpeed(), satellites, province, city);
	}

	private static Location lastKnown(LocationManager manager, String provider) {
		try {
			return manager.getLastKnownLocation(provider);
		} catch (SecurityException | IllegalArgumentException e) {
			return null;
		}
	}
}
