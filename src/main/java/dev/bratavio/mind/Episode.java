/*
 * Immutable record of one remembered event, which makes an NBT round trip through save and load
 * under short keys.
 */
package dev.bratavio.mind;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;

/**
 * One remembered moment; each is rendered as a translated line in the journal.
 */
public record Episode(Episode.Type type, long day, BlockPos pos, String dim, String detail) {
    public enum Type {
        AWAKENED, REBORN, LEARNED_WORD, SCARRED, TEMPERED, MENDED, FRIEND_DIED,
        SHATTERED, FIRED, GLAZED, GIFT, SULKED, REUNION, RUINS, NIGHT_AT_HEARTH, BIG_FIGHT
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // The type is stored by constant name, so renaming a constant makes saved episodes of that
        // type load as AWAKENED.
        tag.m_128359_("ty", type.name());
        tag.m_128356_("d", day);
        tag.m_128365_("p", NbtUtils.m_129224_(pos));
        tag.m_128359_("dim", dim);
        tag.m_128359_("x", detail);
        return tag;
    }

    /**
     * A saved type name that matches no Type constant loads as AWAKENED instead of throwing; the
     * other fields are read as stored.
     */
    public static Episode load(CompoundTag tag) {
        Type loadedType;
        try {
            loadedType = Type.valueOf(tag.m_128461_("ty"));
        } catch (IllegalArgumentException e) {
            loadedType = Type.AWAKENED;
        }
        return new Episode(loadedType,
                tag.m_128454_("d"), NbtUtils.m_129239_(tag.m_128469_("p")), tag.m_128461_("dim"), tag.m_128461_("x"));
    }
}
