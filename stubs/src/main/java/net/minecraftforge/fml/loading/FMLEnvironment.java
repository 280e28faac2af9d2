// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment: the host runs a client with its own server.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {}

    public static final Dist dist = Dist.CLIENT;
}
