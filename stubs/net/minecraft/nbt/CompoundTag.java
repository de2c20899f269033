// Stand-in for Minecraft's CompoundTag: a map of named values; a missing or other-typed key reads as false, 0, "" or an empty tag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Booleans stay apart from numbers here, but Minecraft stores them as bytes, so there a nonzero
 * number reads as true and true reads as 1.
 */
public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public void m_128473_(String key) { tags.remove(key); }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public void m_128365_(String key, CompoundTag tag) { tags.put(key, tag); }
    public boolean m_128471_(String key) { return tags.get(key) instanceof Boolean b && b; }
    public void m_128379_(String key, boolean value) { tags.put(key, value); }
    public int m_128451_(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }
    public void m_128405_(String key, int value) { tags.put(key, value); }
    public long m_128454_(String key) { return tags.get(key) instanceof Number n ? n.longValue() : 0L; }
    public void m_128356_(String key, long value) { tags.put(key, value); }
    public float m_128457_(String key) { return tags.get(key) instanceof Number n ? n.floatValue() : 0f; }
    public void m_128350_(String key, float value) { tags.put(key, value); }
    public String m_128461_(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public void m_128359_(String key, String value) { tags.put(key, value); }
}
