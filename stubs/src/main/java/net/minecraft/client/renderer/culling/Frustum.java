// Stand-in for Minecraft's view frustum: 70 degrees vertical field of view at the window's aspect, tested with JOML.
package net.minecraft.client.renderer.culling;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class Frustum {

    private final FrustumIntersection planes;

    public Frustum(Matrix4f view, float aspect) {
        // The view is fixed at 70 degrees, while the game uses the player's field of view setting.
        this.planes = new FrustumIntersection(new Matrix4f().perspective((float) Math.toRadians(70), aspect, 0.05f, 1000f).mul(view));
    }

    public boolean pointInFrustum(double x, double y, double z) {
        return this.planes.testPoint((float) x, (float) y, (float) z);
    }
}
