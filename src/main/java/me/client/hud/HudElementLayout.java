/*
 * Immutable HUD element position and scale, where each with-method returns a copy with one field
 * replaced.
 */
package me.client.hud;

public record HudElementLayout(int x, int y, float scale) {
    public HudElementLayout withX(int newX) {
        return new HudElementLayout(newX, y, scale);
    }

    public HudElementLayout withY(int newY) {
        return new HudElementLayout(x, newY, scale);
    }

    public HudElementLayout withScale(float newScale) {
        return new HudElementLayout(x, y, newScale);
    }
}
