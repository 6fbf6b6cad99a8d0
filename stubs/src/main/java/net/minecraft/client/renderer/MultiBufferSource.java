// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (plain host for the mod; the buffer source counts vertices per render type).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType); // getBuffer

    /** Counts every vertex per render type (name and texture) and keeps the quads for the host's frame drawing. */
    class BufferSource implements MultiBufferSource {
        public record Quad(RenderType type, float[] xyz, float alpha) {
        }

        private final Map<RenderType, Integer> counts = new LinkedHashMap<>();
        private final List<Quad> quads = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) { // getBuffer
            counts.putIfAbsent(renderType, 0);
            float[] pending = new float[12];
            int[] index = {0};
            return (x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz) -> {
                counts.merge(renderType, 1, Integer::sum);
                int i = index[0]++;
                pending[i * 3] = x;
                pending[i * 3 + 1] = y;
                pending[i * 3 + 2] = z;
                if (index[0] == 4) {
                    quads.add(new Quad(renderType, pending.clone(), a));
                    index[0] = 0;
                }
            };
        }

        public Map<RenderType, Integer> getVertexCounts() {
            return counts;
        }

        public List<Quad> getQuads() {
            return quads;
        }

        public void endBatch() {
        }
    }
}
