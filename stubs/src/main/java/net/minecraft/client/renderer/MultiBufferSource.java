// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource, written from the mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Hands out one vertex consumer per render type. */
public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** A buffer source that keeps everything drawn into it, so the host can list it. */
    final class Recording implements MultiBufferSource {
        /** One finished vertex, in the coordinates the pose put it. */
        public record Vertex(float x, float y, float z, int argb, float u, float v, int overlay, int light,
                             float nx, float ny, float nz) {
        }

        /** A line of text drawn by a font, with its colour and where it starts. */
        public record Text(String text, int argb, float x, float y, float z) {
        }

        /** An item drawn in a hand, and where. */
        public record Item(String id, String arm, float x, float y, float z) {
        }

        private final Map<RenderType, Buffer> buffers = new LinkedHashMap<>();
        public final List<Text> texts = new ArrayList<>();
        public final List<Item> items = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new Buffer());
        }

        /** The render types drawn to, in first-use order. */
        public Set<RenderType> types() {
            return buffers.keySet();
        }

        public List<Vertex> vertices(RenderType type) {
            Buffer b = buffers.get(type);
            return b == null ? List.of() : b.vertices;
        }

        public int quads(RenderType type) {
            return vertices(type).size() / 4;
        }

        /** What was drawn, one line per render type, text and item. */
        public List<String> describe() {
            List<String> out = new ArrayList<>();
            buffers.forEach((type, b) -> {
                Set<String> colours = new LinkedHashSet<>();
                for (Vertex v : b.vertices) colours.add(String.format("%08x", v.argb()));
                out.add(type + ": " + b.vertices.size() / 4 + " quads, colour " + String.join(" ", colours));
            });
            for (Text t : texts) out.add(String.format("text \"%s\" colour %08x", t.text(), t.argb()));
            for (Item i : items) out.add("item " + i.id() + " in " + i.arm() + " hand");
            return out;
        }

        private static final class Buffer implements VertexConsumer {
            final List<Vertex> vertices = new ArrayList<>();
            private float x, y, z, u, v, nx, ny, nz;
            private int argb = -1, overlay, light;

            @Override
            public VertexConsumer vertex(double x, double y, double z) {
                this.x = (float) x; this.y = (float) y; this.z = (float) z;
                return this;
            }

            @Override
            public VertexConsumer m_6122_(int r, int g, int b, int a) {
                argb = (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
                return this;
            }

            @Override
            public VertexConsumer m_7421_(float u, float v) {
                this.u = u; this.v = v;
                return this;
            }

            @Override
            public VertexConsumer m_86008_(int overlay) {
                this.overlay = overlay;
                return this;
            }

            @Override
            public VertexConsumer m_85969_(int light) {
                this.light = light;
                return this;
            }

            @Override
            public VertexConsumer normal(float x, float y, float z) {
                nx = x; ny = y; nz = z;
                return this;
            }

            @Override
            public void m_5752_() {
                vertices.add(new Vertex(x, y, z, argb, u, v, overlay, light, nx, ny, nz));
                argb = -1; u = v = nx = ny = nz = 0; overlay = light = 0;
            }
        }
    }
}
