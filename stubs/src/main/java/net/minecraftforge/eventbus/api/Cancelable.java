// Stand-in for Forge's net.minecraftforge.eventbus.api.Cancelable (plain host for the mod; written from the mod's calls).
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface Cancelable {
}
