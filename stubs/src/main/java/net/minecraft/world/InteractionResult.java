// Stand-in for Minecraft's net.minecraft.world.InteractionResult, written from the mod's calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    /** sidedSuccess: SUCCESS on the client, CONSUME on the server */
    public static InteractionResult m_19078_(boolean client) { return client ? SUCCESS : CONSUME; }

    /** consumesAction */
    public boolean m_19077_() { return this == SUCCESS || this == CONSUME; }
}
