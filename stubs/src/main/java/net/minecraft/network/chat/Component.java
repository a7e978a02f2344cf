// Stand-in for Minecraft's chat Component (not the real game): a plain text message.
package net.minecraft.network.chat;

public record Component(String getString) {
    public static Component literal(String text) { return new Component(text); }
    public static Component m_237113_(String text) { return literal(text); }
}
