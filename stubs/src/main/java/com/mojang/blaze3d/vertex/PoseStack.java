// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack, written from the mod's calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of model transforms: a position matrix and the matching normal matrix per entry. */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** push */
    public void m_85836_() {
        Pose p = stack.getLast();
        stack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    /** pop */
    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("pop on an empty pose stack");
        stack.removeLast();
    }

    /** last: the current entry */
    public Pose m_85850_() {
        return stack.getLast();
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        Pose p = stack.getLast();
        p.pose.scale(x, y, z);
        if (x == 0 || y == 0 || z == 0) return;
        if (x == y && y == z) {
            if (x < 0) p.normal.scale(-1f);
            return;
        }
        // Normals scale by the inverse, kept at unit determinant.
        float ix = 1 / x, iy = 1 / y, iz = 1 / z;
        float f = (float) Math.cbrt(Math.abs(ix * iy * iz));
        p.normal.scale(ix / f, iy / f, iz / f);
    }

    /** translate (doubles) */
    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    /** translate (floats) */
    public void m_252880_(float x, float y, float z) {
        stack.getLast().pose.translate(x, y, z);
    }

    /** mulPose: rotate by the quaternion */
    public void m_252781_(Quaternionf q) {
        Pose p = stack.getLast();
        p.pose.rotate(q);
        p.normal.rotate(q);
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** the position matrix */
        public Matrix4f m_252922_() {
            return pose;
        }

        /** the normal matrix */
        public Matrix3f m_252943_() {
            return normal;
        }
    }
}
