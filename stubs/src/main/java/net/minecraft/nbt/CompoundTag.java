// Stand-in for Minecraft's CompoundTag (not the real game): a keyed store of values, under the SRG names the mod calls.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Saved with Java serialization here, whereas Minecraft writes its own NBT format through NbtIo.
 */
public class CompoundTag implements Serializable {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128379_(String key, boolean v) { values.put(key, v); }
    public void m_128350_(String key, float v) { values.put(key, v); }
    public void m_128347_(String key, double v) { values.put(key, v); }
    public void m_128365_(String key, CompoundTag v) { values.put(key, v); }

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    public float m_128457_(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0f; }
    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0d; }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
}
