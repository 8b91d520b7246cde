package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

/**
 * Stand-in for Play services' location entry point, whose fused location provider needs Google Play services: it
 * takes the place of the library's LocationServices on the class path (the app's classes come before the
 * libraries'). Its fused client hands the app's calls over to the host's own LocationManager: the last location is the
 * tightest last known fix of the enabled providers, updates come from those providers at the request's fastest interval.
 * Only the client calls that the app makes are answered; any other throws UnsupportedOperationException.
 */
object LocationServices {

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
        val manager = context.getSystemService(LocationManager::class.java)
        val listeners = HashMap<LocationCallback, LocationListener>()
        val providers = { manager.getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER } }
        return Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { proxy, method, args ->
            @SuppressLint("MissingPermission")
            when (method.name) {
                "getLastLocation" -> Tasks.forResult(providers().mapNotNull { manager.getLastKnownLocation(it) }.minByOrNull { it.accuracy })
                "requestLocationUpdates" -> {
                    val request = args[0] as LocationRequest
                    val callback = args[1] as LocationCallback
                    val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                    synchronized(listeners) { listeners.put(callback, listener) }?.let { manager.removeUpdates(it) }
                    providers().forEach { manager.requestLocationUpdates(it, request.minUpdateIntervalMillis, 0f, listener, args[2] as Looper) }
                    Tasks.forResult<Void>(null)
                }
                "removeLocationUpdates" -> {
                    synchronized(listeners) { listeners.remove(args[0]) }?.let { manager.removeUpdates(it) }
                    Tasks.forResult<Void>(null)
                }
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "FusedLocationProviderClient(LocationManager)"
                else -> throw UnsupportedOperationException("FusedLocationProviderClient.${method.name} is not in the stand-in")
            }
        } as FusedLocationProviderClient
    }
}
