package dev.bratavio.mind;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The temperaments a Sherd can carry.
 */
public enum Trait {
    /**
     * Declaration order must match the rows of Speech.NAMES. The values are RGB colors.
     */
    DEVOTED(0xE0607A),     // friend, heart
    MELANCHOLIC(0x6A7FB0), // mourner, heartbreak
    BRAVE(0xC0C0C8),       // skull, danger, archer, blade
    FIERY(0xE07030),       // howl, snort, burn
    THRIFTY(0xC8A040),     // shelter, plenty, sheaf
    CURIOUS(0x50B0A0),     // explorer, angler, miner, prize
    CHEERFUL(0xF0D050),    // arms_up, brewer
    PLAIN(0xA08070);       // any other item

    public final int color;

    Trait(int color) {
        this.color = color;
    }

    public String key() {
        return "trait.bratavio." + name().toLowerCase(Locale.ROOT);
    }

    /** Maps a Sherd item to its trait. Unknown addon Sherds read as {@link #PLAIN}. */
    public static Trait fromSherd(Item item) {
        // These items read as PLAIN before any registry lookup.
        if (item == null || item == Items.f_42460_ || item == Items.f_41852_) return PLAIN;
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
        // The pattern is whatever precedes the suffix, so "arms_up_pottery_sherd" gives "arms_up".
        // Unlisted patterns fall to PLAIN.
        if (!id.m_135815_().endsWith("_pottery_sherd")) return PLAIN;
        String pattern = id.m_135815_().substring(0, id.m_135815_().length() - "_pottery_sherd".length());
        return switch (pattern) {
            case "mourner", "heartbreak" -> MELANCHOLIC;
            case "skull", "danger", "archer", "blade" -> BRAVE;
            case "howl", "snort", "burn" -> FIERY;
            case "shelter", "plenty", "sheaf" -> THRIFTY;
            case "explorer", "angler", "miner", "prize" -> CURIOUS;
            case "arms_up", "brewer" -> CHEERFUL;
            case "friend", "heart" -> DEVOTED;
            default -> PLAIN;
        };
    }

    /** The gift this temperament likes best. */
    public Item favoriteGift() {
        // The switch has no default, so every new trait needs a case here.
        return switch (this) {
            case DEVOTED -> Items.f_41940_;
            case MELANCHOLIC -> Items.f_41941_;
            case BRAVE -> Items.f_42416_;
            case FIERY -> Items.f_42593_;
            case THRIFTY -> Items.f_42405_;
            case CURIOUS -> Items.f_151079_;
            case CHEERFUL -> Items.f_42784_;
            case PLAIN -> Items.f_42461_;
        };
    }
}
