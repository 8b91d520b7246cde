package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Maps SDK's marker (see com.google.android.gms.maps.GoogleMap, the map stand-in): the marker's
 * state as the app set it through its MarkerOptions and setters; remove() takes it off its map. In Java, as the
 * app calls it both by its setters and as Kotlin properties.
 */
public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private Object tag;
    private BitmapDescriptor icon;
    private float zIndex;
    private boolean visible;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        position = options.getPosition();
        icon = options.getIcon();
        zIndex = options.getZIndex();
        visible = options.isVisible();
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public void remove() { owner.remove(this); }
}
