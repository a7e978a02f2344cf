// Stand-in for Mojang's PoseStack (not the real game): a stack of JOML transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Position matrices only. Minecraft's also carries normals.
 */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>(java.util.List.of(new Matrix4f()));

    public void m_85836_() { stack.push(new Matrix4f(stack.peek())); }
    public void m_85849_() { stack.pop(); }
    public void m_252880_(float x, float y, float z) { stack.peek().translate(x, y, z); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_252781_(Quaternionf rotation) { stack.peek().rotate(rotation); }

    /** Where the current transform puts the origin. */
    public Vector3f position() { return stack.peek().getTranslation(new Vector3f()); }
}
