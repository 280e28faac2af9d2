// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTest, written from the mod's calls.
package net.minecraft.gametest.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A game test method. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
    /** template: the structure the test stands on */
    String m_177046_() default "";

    /** timeoutTicks */
    int m_177042_() default 100;
}
