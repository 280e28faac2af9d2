package dev.bratavio.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Per-entity, per-memory cooldowns. JVM state keyed weakly by the entity, so it needs
 * no save handling and is forgotten once the Hearthling is no longer referenced —
 * which is the right amount of persistence for "do not repeat this observation for a while."
 */
final class HearthMemoryCooldowns {
   /**
    * The map is not synchronized, so it is meant for use from the server thread only.
    */
   private static final Map<HearthlingEntity, HearthMemoryCooldowns> ALL = new WeakHashMap<>();

   private final Map<String, Integer> nextTick = new HashMap<>();

   static HearthMemoryCooldowns of(HearthlingEntity h) {
      return ALL.computeIfAbsent(h, k -> new HearthMemoryCooldowns());
   }

   /**
    * A successful check also arms the cooldown. Calling ready at tick 100 with 200 returns true,
    * then false until tick 300.
    */
   boolean ready(String key, int cooldownTicks, HearthlingEntity h) {
      Integer next = nextTick.get(key);
      if (next != null && h.f_19797_ < next) return false;
      nextTick.put(key, h.f_19797_ + cooldownTicks);
      return true;
   }

   /**
    * Overwrites any pending cooldown, whether that makes it shorter or longer.
    */
   void delay(String key, int ticks, HearthlingEntity h) {
      nextTick.put(key, h.f_19797_ + ticks);
   }
}
