// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer, written from the mod's calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Receives vertices one attribute at a time; m_5752_ ends each vertex. */
public interface VertexConsumer {
    /** position, already transformed */
    VertexConsumer vertex(double x, double y, double z);

    /** colour, 0..255 each */
    VertexConsumer m_6122_(int r, int g, int b, int a);

    /** texture coordinates */
    VertexConsumer m_7421_(float u, float v);

    /** overlay coordinates (hurt flash), packed */
    VertexConsumer m_86008_(int overlay);

    /** light coordinates (uv2), packed */
    VertexConsumer m_85969_(int light);

    /** normal, already transformed */
    VertexConsumer normal(float x, float y, float z);

    /** endVertex */
    void m_5752_();

    /** vertex through the pose matrix */
    default VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
        Vector4f v = m.transform(new Vector4f(x, y, z, 1f));
        return vertex(v.x, v.y, v.z);
    }

    /** colour from 0..1 floats */
    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        return m_6122_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }

    /** normal through the normal matrix */
    default VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) {
        Vector3f n = m.transform(new Vector3f(x, y, z));
        return normal(n.x, n.y, n.z);
    }
}
