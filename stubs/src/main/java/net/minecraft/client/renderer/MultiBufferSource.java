// Stand-in for Minecraft's MultiBufferSource (counts vertices per render type, keeps quads and name tags).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType); // getBuffer

    class BufferSource implements MultiBufferSource {
        public record Quad(RenderType type, float[] xyz) {
        }

        public record NameTag(String text, Vector3f anchor) {
        }

        private final Map<String, Integer> counts = new LinkedHashMap<>();
        private final List<Quad> quads = new ArrayList<>();
        private final List<NameTag> nameTags = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) { // getBuffer
            counts.putIfAbsent(renderType.toString(), 0);
            float[] pending = new float[12];
            int[] index = {0};
            // Only positions are kept, twelve floats to a quad; colour, UV, overlay, light and
            // normal are dropped, while Minecraft writes every attribute into a vertex buffer.
            return (x, y, z, red, green, blue, alpha, u, v, overlay, light, normalX, normalY, normalZ) -> {
                counts.merge(renderType.toString(), 1, Integer::sum);
                pending[index[0]++] = x;
                pending[index[0]++] = y;
                pending[index[0]++] = z;
                if (index[0] == 12) {
                    quads.add(new Quad(renderType, pending.clone()));
                    index[0] = 0;
                }
            };
        }

        public Map<String, Integer> getVertexCounts() {
            return counts;
        }

        public List<Quad> getQuads() {
            return quads;
        }

        public void addNameTag(String text, Vector3f anchor) {
            counts.merge("name_tag[" + text + "]", 4, Integer::sum); // its background quad
            nameTags.add(new NameTag(text, anchor));
        }

        public List<NameTag> getNameTags() {
            return nameTags;
        }
    }
}
