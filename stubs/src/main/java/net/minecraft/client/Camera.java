// Stand-in for Minecraft's camera: a position and the point it faces.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class Camera {

    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 target = new Vec3(0, 0, 1);

    public Vec3 position() {
        return this.position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
        this.target = position.add(0, 0, 1);
    }

    public void lookAt(Vec3 target) {
        this.target = target;
    }

    public Frustum getCullFrustum() {
        Window window = Minecraft.getInstance().getWindow();
        return new Frustum(new Matrix4f().lookAt((float) this.position.x, (float) this.position.y, (float) this.position.z,
                (float) this.target.x, (float) this.target.y, (float) this.target.z, 0, 1, 0), (float) window.width / window.height);
    }
}
